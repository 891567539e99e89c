/*
 * Holds process-wide SDK settings in the single INSTANCE: a weakly held Application, the log
 * switch and the version name, plus a factory for AdLoader.
 */
package com.seldenix.api;

import android.app.Application;

import com.seldenix.engine.Logger;
import com.seldenix.loader.DefaultAdLoader;

import java.lang.ref.WeakReference;

/**
 *<h2>临时版本</h2>
 */
public class TempVersion {

    public static final TempVersion INSTANCE = new TempVersion();

    /**
     * A weak reference does not keep the Application alive, so getApplication can later return
     * null.
     */
    private WeakReference<Application> applicationRef;

    private TempVersion(){

    }

    /**
     * 创建广告加载器
     * @return 广告加载器
     */
    public static AdLoader createLoader() {
        // Each call returns a new DefaultAdLoader; nothing is cached.
        return new DefaultAdLoader();
    }


    /**
     * 配置广告所需的应用程序上下文
     * @param application 应用程序的全局变量
     */
    public static void setApplication(Application application){
        INSTANCE.applicationRef = new WeakReference<>(application);
    }

    /**
     * 获取配置的全局应用程序
     * @return Application
     */
    public static Application getApplication() {
        // The result is null both when no application was ever set and when the reference has been
        // cleared.
        if(INSTANCE.applicationRef == null)
            return null;
        return INSTANCE.applicationRef.get();
    }

    /**
     * 是否在Logcat中打印广告日志
     * @param enable 是否启用广告日志
     */
    public static void setLogEnabled(boolean enable) {
        // Logging is either fully on (ALL) or fully off (OFF), with no level in between.
        Logger.setLevel(enable ? Logger.LogLevel.ALL : Logger.LogLevel.OFF);
    }

    /**
     * 广告SDK版本名称
     */
    public static String getVersionName() {
        return "1.1.0";
    }
}
