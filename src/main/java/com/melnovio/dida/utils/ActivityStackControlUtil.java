/*
 * Keeps static lists of activities so code can finish them together or end the whole process. add
 * keeps one entry per activity local class name by dropping earlier entries with that name before
 * appending, while mainActivity is a separate list filled only by addMainActivity and finished
 * only by finishMainActivity. Both are plain ArrayLists holding strong references until removed,
 * and no locking is done around them.
 */
package com.melnovio.dida.utils;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackControlUtil {

    public static List<Activity> activityList = new ArrayList();
    public static List<Activity> mainActivity = new ArrayList();


    /**
     * 移除某个Activity
     *
     * @param aty
     */
    public static void remove(Activity aty) {
        try {
            activityList.remove(aty);
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    /**
     * 向Activity栈中加入Activity
     *
     * @param aty
     */
    public static void add(Activity aty) {
        try {
            for (int i = 0; i < activityList.size(); i++) {
                // Matching is by local class name, so a new instance of a screen replaces the old
                // entry without finishing the old activity.
                if ((activityList.get(i)).getLocalClassName().equals(aty.getLocalClassName())) {
                    activityList.remove(i);
                }
            }
        } catch (Exception e) {

        }
        // Logs the class names still listed before the new activity is appended.
        for (int i = 0; i < activityList.size(); i++) {
            Log.i("lOG", "CLASSNAME------->" + (activityList.get(i)).getLocalClassName());
        }

        activityList.add(aty);
    }


    public static void addMainActivity(Activity a) {
        mainActivity.add(a);
    }

    /**
     * 结束程序
     */
    public static void finishProgram() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }

            // Activities are finished first, then the process is killed; System.exit follows the
            // kill call.
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }


    /**
     * 销毁所有Activity
     */
    public static void finishAllActivity() {
        try {
            // Finishes each activity but leaves the list intact; entries stay until remove is
            // called for them.
            for (Activity activity : activityList) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }


    /**
     * 销毁所有MainActivity
     */
    public static void finishMainActivity() {
        try {
            for (Activity activity : mainActivity) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }


}
