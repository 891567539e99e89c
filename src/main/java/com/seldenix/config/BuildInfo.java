/*
 * Fixed build constants: debugging off, a package name and the release build type.
 */
package com.seldenix.config;

public final class BuildInfo {

    public final static boolean debug = false;

    public static final String packageName = "com.example.templatesdk";

    public static final String buildType = "release";

}
