/*
 * Appends handled exceptions to a text log in the app cache under Crash/CE, one file per day and
 * account, and can upload the last file written. init must come first: it builds the folder path,
 * keeps the application context and registers on the default EventBus, so any Exception posted
 * there reaches handleCatchException. Each write prunes the folder, derives the file name from the
 * date and the stored "accountid", adds device details only when the file is new, then appends the
 * stack trace. The last written file is kept for uploadExceptionToServer, and
 * CrashExceptionHandler also sends its own write failures here.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CatchExceptionHandler {
    private final static String TAG = "CatchExceptionHandler";
    /**
     * Created eagerly with the class; the private constructor leaves this as the single instance,
     * reached through getInstance.
     */
    private static CatchExceptionHandler instance = new CatchExceptionHandler();
    private Context mContext;
    private String mProcessName;
    private File localCatchFile;
    private String logPath = "";
    /**
     * MMdd gives month and day only, so 7 March yields "0307". File names therefore change daily
     * but repeat each year.
     */
    private DateFormat formatter = new SimpleDateFormat("MMdd", Locale.getDefault());

    private CatchExceptionHandler() {

    }

    public static CatchExceptionHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        StringBuilder ceBuilder = new StringBuilder().append(context.getCacheDir().getAbsolutePath()).append(File.separator).append("Crash").append(File.separator).append("CE");
        logPath = ceBuilder.toString();
        this.mContext = context.getApplicationContext();
        this.mProcessName = context.getPackageName();
        EventBus.getDefault().register(this);
    }

    /**
     * Every Exception posted to the default bus is written here. No threadMode is given, so it
     * runs on the posting thread.
     */
    @Subscribe
    public void onException(Exception e) {
        handleCatchException(e);
    }

    /**
     * The formatter is rebuilt with the current default locale before each write. If the dump
     * throws IOException, localCatchFile keeps its previous value. If the dump returns null, the
     * upload later falls back to today's name.
     */
    public void handleCatchException(Throwable ex) {
        formatter = new SimpleDateFormat("MMdd", Locale.getDefault());
        Log.e(TAG, "---------------caughtException start---------------\r\n");
        try {
            localCatchFile = dumpExceptionToLocalFile(ex);
        } catch (IOException e) {
            Log.e(TAG, "caughtException," + "ex:" + e.getMessage());
        }
        Log.e(TAG, "---------------caughtException end---------------\r\n");
    }

    private File dumpExceptionToLocalFile(Throwable ex) throws IOException {
        File dir = new File(logPath);
        // Pruning runs before the name is chosen, so today's file can be deleted here and then
        // recreated with a fresh header.
        if (dir.exists()) {
            clearExLogWhenMax(dir);
        } else {
            dir.mkdirs();
        }

        Date now = new Date();
        File file = new File(dir, getCacheFileName(now));
        boolean isNewFile = false;
        // The header (device details and member id) is written only when this call created the
        // file; later exceptions on the same day append just the entry.
        if (!file.exists()) {
            file.createNewFile();
            isNewFile = true;
        }

        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            if (isNewFile) {
                dumpPhoneInfo(pw);
                pw.println("MEMBERID: " + PreferencesUtils.getString(mContext, "memberid", ""));
                pw.println();
            }

            pw.println("CATCH_EXCEPTION");
            pw.println();
            pw.println("Time stamp:" + now);
            pw.println();
            pw.println("USER INFO：" + file.getName());
            pw.println();
            pw.println("Process[" + mProcessName + "," + android.os.Process.myPid() + "]");
            pw.println();
            ex.printStackTrace(pw);
            pw.println();
            pw.close();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "dump info failed");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            getInstance().handleCatchException(e);
        }
        return null;
    }

    /**
     * Builds D_ + MMdd + PE_ + account id with '@' and '*' removed + CE.txt. Example: account
     * "a@b*c" on 7 March gives "D_0307PE_abcCE.txt". If the lookup falls back to its default, the
     * name becomes "D_0307PE_unloginCE.txt".
     */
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
        builder.append("CE.txt");
        return builder.toString();
    }

    /**
     * Leaves the folder alone while it holds three entries or fewer. With four or more it deletes
     * every entry, not just the oldest, and logs each name whose delete succeeded.
     */
    private void clearExLogWhenMax(File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length == 0 || files.length <= 3) return;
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
        // Looks up this app's own package; a NameNotFoundException from here propagates to the
        // caller.
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.println("App Version:" + pi.packageName + "_" + pi.versionCode);
        pw.println("OS Version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        pw.println("Vendor:" + Build.MANUFACTURER);
        pw.println("Model:" + Build.MODEL);
        pw.println("CPU ABI:" + Build.CPU_ABI);

    }

    /**
     * When nothing was written in this process, falls back to today's file name for the current
     * account, so a log written before a restart can still be sent. A missing file shows the
     * no_log toast and ends early. The dialog is dismissed on every path, and the success toast
     * appears only on success.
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
