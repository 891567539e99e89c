/*
 * Debug logging helper: logDebug builds its tag with getClassTag, so a String argument becomes the
 * tag suffix directly and any other object contributes its simple class name.
 */
package com.seldenix.q0;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil extends Thread {
    public static final String TAG = "c";


    public static void logDebug(Object obj, String msg) {
        Log.d(getClassTag(obj), "" + msg);
    }

    /**
     * 获取日志标签，若传入是String类型，则返回"AD_ALLIANCE_SDK_" + obj.toString();
     * 其余的返回 "AD_ALLIANCE_SDK_" + 不含包名的类名
     */
    public static String getClassTag(Object obj) {
        // A null object logs an error under TAG and gives a null tag. dotIndex <= 0 covers class
        // names with no package, which are used whole.
        if(obj == null){
            Log.e(TAG, "getPureClassName() : object is null.");
            return null;
        }else{
            String fullClassName = obj.getClass().getName();

            if("java.lang.String".equals(fullClassName)){
                return "AD_ALLIANCE_SDK_" + obj.toString();
            }

            int dotIndex = fullClassName.lastIndexOf('.');
            return "AD_ALLIANCE_SDK_" + (dotIndex <= 0 ? fullClassName : fullClassName.substring(dotIndex + 1));
        }
    }

}
