/*
 * Installs itself as the process's default uncaught-exception handler and writes a crash report
 * under the cache Crash/CS folder. It then passes the throwable on to the handler that was
 * installed before it. Reports go to one file per day and account, and the folder is pruned like
 * the catch logs but keeps at most two entries. Failures while writing are handed to
 * CatchExceptionHandler, so that singleton should be initialized as well. The last report's path
 * is kept for uploadExceptionToServer.
 */
package com.melnovio.dida.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.melnovio.dida.MyApplication;
import com.melnovio.dida.R;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.ActivitySetting;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final static String TAG = "CrashExceptionHandler";
    private static CrashExceptionHandler instance = new CrashExceptionHandler();
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private Context mContext;
    private File localCatchFile;
    private String mProcessName;
    private String logPath = "";
    private DateFormat formatter = new SimpleDateFormat("MMdd", Locale.getDefault());

    private CrashExceptionHandler() {
    }

    public static CrashExceptionHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        StringBuilder csBuilder = new StringBuilder().append(context.getCacheDir().getAbsolutePath()).append(File.separator).append("Crash").append(File.separator).append("CS");
        logPath = csBuilder.toString();
        // The previous default handler is saved before this one replaces it, so crashes still
        // reach whatever handler was there before.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.mContext = context.getApplicationContext();
        this.mProcessName = context.getPackageName();
    }

    /**
     * The report is written before delegating because the delegate or killProcess can end the
     * process. The closing log line runs only if the delegate returns.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "---------------uncaughtException start---------------\r\n");
        formatter = new SimpleDateFormat("MMdd", Locale.getDefault());
        try {
            localCatchFile = dumpExceptionToLocalFile(thread, ex);
        } catch (IOException e) {
            Log.e(TAG, "uncaughtException," + "ex:" + e.getMessage());
            // An IOException from creating the file is recorded in the catch log under Crash/CE
            // instead.
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }

        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else {
            // With no previous handler, the process kills itself rather than continuing after an
            // uncaught exception.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        Log.e(TAG, "---------------uncaughtException end---------------\r\n");
    }

    private File dumpExceptionToLocalFile(Thread thread, Throwable ex) throws IOException {
        File dir = new File(logPath);
        if (dir.exists()) {
            clearExLogWhenMax(dir);
        } else {
            dir.mkdirs();
        }

        Date now = new Date();
        File file = new File(dir, getCacheFileName(now));
        // The return value is ignored. If the file already exists it is kept and FileWriter
        // appends, so a second crash on the same day and account adds a full report, header
        // included, to the same file.
        file.createNewFile();
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            pw.println("CRASH_EXCEPTION");
            pw.println();
            pw.println("Time stamp:" + now);
            pw.println();
            pw.println("USERINFO：" + file.getName());
            pw.println();
            pw.println("Process[" + mProcessName + "," + android.os.Process.myPid() + "]");
            pw.println();

            // Device details come after the process line here, and they are written for every
            // report rather than once per file.
            dumpPhoneInfo(pw);
            pw.println("MEMBERID: " + PreferencesUtils.getString(mContext, "memberid", ""));
            pw.println();
            ex.printStackTrace(pw);
            pw.close();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "dump info failed");
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is sent to the catch log and the method returns null.
            // localCatchFile then becomes null, so the upload falls back to today's name.
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return null;
    }

    private String getCacheFileName(Date now) {
        String userName = PreferencesUtils.getString(mContext, "accountid", "unlogin");
        if (!TextUtils.isEmpty(PreferencesUtils.getString(mContext, "memberid", ""))) {
            PreferencesUtils.getString(mContext, "memberid", "");
        }
        //替换特殊字符 @ 和 *
        userName = "PE_" + (userName).replace("@", "").replace("*", "");
        StringBuilder builder = new StringBuilder();
        builder.append("D_");
        builder.append(formatter.format(now));
        builder.append(userName);
        // Same naming scheme as the catch logs but ending in CS.txt, e.g. "D_0307PE_abcCS.txt" for
        // account "a@b*c" on 7 March.
        builder.append("CS.txt");
        return builder.toString();
    }

    private void clearExLogWhenMax(File dir) {
        File[] files = dir.listFiles();
        // Up to two entries are kept; with three or more, every entry in the folder is deleted.
        if (files == null || files.length == 0 || files.length <= 2) return;
        for (File f : files) {
            try {
                if (f.delete())
                Log.d(TAG, "clearExLogWhenMax:" + f.getName());
            } catch (Exception e) {
                Log.d(TAG, "clearExLogWhenMax:" + e);
            }
        }
    }

    private void dumpPhoneInfo(PrintWriter pw) throws IOException, PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.println("App Version:" + pi.packageName + "_" + pi.versionCode);
        pw.println("OS Version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        pw.println("Vendor:" + Build.MANUFACTURER);
        pw.println("Model:" + Build.MODEL);
        pw.println("CPU ABI:" + Build.CPU_ABI);

    }

    /**
     * Mirrors the catch handler's upload. Without a report from this process it looks for today's
     * file for the current account and shows no_log if that file is missing. The dialog is
     * dismissed on every outcome.
     */
    public void uploadExceptionToServer(ActivitySetting activitySetting) {
        if (localCatchFile == null) {
            File dir = new File(logPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Date now = new Date();
            localCatchFile = new File(dir, getCacheFileName(now));
        }
        if (!localCatchFile.exists()) {
            ToastUtil.showTextToast(mContext, mContext.getString(R.string.no_log));
            if (activitySetting != null) {
                activitySetting.dismissDialog();
            }
            return;
        }
        HttpRequest.uploadLogOss(MyApplication.getContext(), localCatchFile, new HttpListener() {
            @Override
            public void OnSuccess(String pinser, int runmode) {
                ToastUtil.showTextToast(mContext, mContext.getString(R.string.upload_success));
                if (activitySetting != null) {
                    activitySetting.dismissDialog();
                }
            }

            @Override
            public void OnFail(String pinser, int runmode) {
                if (activitySetting != null) {
                    activitySetting.dismissDialog();
                }
            }
        });
    }
}
