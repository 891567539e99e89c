/*
 * Instantiates classes named at run time through their public constructors.
 */
package com.seldenix.common;

/**
 * Creates objects by class name: with a constructor taking one String, or with the no-argument
 * constructor.
 */
public class ReflectionUtils {

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(String className, String arg) throws ReflectiveOperationException {
        // getConstructor finds only public constructors. A missing class or constructor, or an
        // exception inside the constructor, comes out as ReflectiveOperationException. The
        // unchecked cast means a wrong type fails at the caller's assignment.
        return (T) Class.forName(className).getConstructor(String.class).newInstance(arg);
    }

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(String className) throws ReflectiveOperationException {
        return (T) Class.forName(className).getConstructor().newInstance();
    }
}
