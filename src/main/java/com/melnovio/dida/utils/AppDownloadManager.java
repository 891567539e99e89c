/*
 * Downloads a game package with OkDownload and, once finished, either unpacks an xapk or apks
 * archive and installs it, or announces a plain apk for installation elsewhere. down keys the task
 * by game zone id, registers a listener, saves the task, sets the file name and starts it; the
 * listener drives ProgressDownLoad and calls downFinish on completion. State is broadcast as
 * EventBus strings: "download_error", "333", "502", "300", and "301" plus the name. The colon-free
 * name built in down is used both for the downloaded file name and for the Constant.FNAPP paths
 * rebuilt in downFinish, so the two must stay in step.
 */
package com.melnovio.dida.utils;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.melnovio.dida.Constant;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.bean.GameDetialBean;
import com.melnovio.dida.install.XapkInstallerFactoryKt;
import com.melnovio.dida.view.ProgressDownLoad;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class AppDownloadManager {
    public static DownloadTask down(final Context context, GameDetialBean game_info, final ProgressDownLoad view) {
        final String download_url = game_info.getDownload_url();

        String s = game_info.getName();

        // Colons are removed from the game name, for example "Game: One" becomes "Game One".
        final String name = s.contains(":") ? s.replaceAll(":", "") : s;

        // The extension follows the URL suffix: a URL ending "xapk" gives name + ".xapk", "apks"
        // gives ".apks", and anything else, including URLs with a query string, gives ".apk".
        String fileName = download_url.endsWith("xapk") ? name + ".xapk" : download_url.endsWith("apks") ? name + ".apks" : name + ".apk";
        GetRequest<File> request = OkGo.get(download_url);
        // The game zone id is the task tag; downFinish removes the task by this same id after
        // installing.
        DownloadTask task = OkDownload.request(game_info.getGame_zone_id(), request);
        task.register(new DownloadListener(game_info.getGame_zone_id()) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
                // Progress is drawn only while the view is attached and visible.
                if (view != null && view.isShown()) {
                    // fraction runs 0 to 1, and the int cast truncates, so 0.999 gives 99 and the
                    // unpacking text appears only at exactly 1.0.
                    int a = (int) (progress.fraction * 100);
                    view.setProgress(progress.fraction);
                    if (download_url.endsWith("xapk") || download_url.endsWith("apks")) {
                        if (a == 100) {
                            view.setText("稍等片刻，正在解压中...");
                        }
                    }
                }
            }

            @Override
            public void onError(Progress progress) {
                // Only an event is posted; the task itself is left as it is.
                EventBus.getDefault().post("download_error");
            }

            @Override
            public void onFinish(File file, Progress progress) {
                downFinish(view, context, download_url, name, game_info);
            }

            @Override
            public void onRemove(Progress progress) {
            }
        }).save();
        // downFinish rebuilds the archive path as Constant.FNAPP plus this same name and
        // extension, so the download folder and this name must agree with it.
        task.fileName(fileName);
        task.start();
        return task;

    }

    /**
     * 下载完成：xapk/apks 解压后安装，普通 apk 发送事件交由外部安装
     */
    public static void downFinish(final ProgressDownLoad view, final Context context, String download_url, String name, GameDetialBean game_info) {
        // "333" is posted for every file type, before any unpacking begins.
        EventBus.getDefault().post("333");
        if (download_url.endsWith("xapk")) {
            // Unpacking and installation run on a fresh single-thread executor, off the thread
            // that delivered onFinish.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    File xapkFile = new File(Constant.FNAPP + name + ".xapk");
                    /*=== 解压目录路径===*/
                    String mApkFilePath = Constant.FNAPP + "xapk_" + name;
                    /*=== 已存在则先删除解压目录===*/
                    File mApkDirFile = new File(mApkFilePath);
                    // An existing unpack directory is deleted first so apks from an earlier unpack
                    // do not mix with the new ones.
                    if (mApkDirFile.exists()) {
                        FileUtils.removeFile(mApkFilePath);
                    }
                    FileUtils.unZip3(xapkFile, name, view, mApkFilePath);
                    /*=== 获取解压后的xapk下的apk ===*/
                    FileFilter filter = new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            if (pathname.isFile() && pathname.getName().endsWith(".apk")) {
                                return true;
                            }
                            return false;
                        }
                    };
                    mApkDirFile = new File(mApkFilePath);
                    File[] files = mApkDirFile.listFiles(filter);
                    // listFiles returns null when the directory is missing or unreadable; in that
                    // case, or with zero apks, "502" is posted and the archive and task are kept.
                    if (files == null || files.length == 0) {
                        EventBus.getDefault().post("502");
                        return;
                    }
                    String realApkPath = Constant.FNAPP + name + ".xapk";
                    // The installer is picked by how many apks were found and is given the
                    // original archive path and the unpack directory.
                    XapkInstallerFactoryKt.checkInstaller(files.length, realApkPath, mApkDirFile)
                            .installXapk(context);
                    // The archive is deleted only after installation has been started, then the
                    // task is dropped by game zone id.
                    if (xapkFile.exists()) {
                        xapkFile.delete();
                    }
                    if (game_info != null) {
                        OkDownload.getInstance().removeTask(game_info.getGame_zone_id());
                    }
                    EventBus.getDefault().post("300");
                    String myGames = PreferencesUtils.getString(MyApplication.getContext(), Constant.MYGAME, "");
                    // MYGAME is a "|"-terminated list that only grows, for example "" becomes "A|"
                    // and then "A|B|"; duplicates are not checked.
                    PreferencesUtils.putString(MyApplication.getContext(), Constant.MYGAME, myGames + name + "|");

                }
            });
        } else if (download_url.endsWith("apks")) {
            // Same steps as the xapk branch, using an "apks_" directory and the ".apks" archive.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    File xapkFile = new File(Constant.FNAPP + name + ".apks");
                    /*=== 解压目录路径===*/
                    String mApkFilePath = Constant.FNAPP + "apks_" + name;
                    /*=== 已存在则先删除解压目录===*/
                    File mApkDirFile = new File(mApkFilePath);
                    if (mApkDirFile.exists()) {
                        FileUtils.removeFile(mApkFilePath);
                    }
                    FileUtils.unZip3(xapkFile, name, view, mApkFilePath);
                    /*=== 获取解压后的apks下的apk ===*/
                    FileFilter filter = new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            if (pathname.isFile() && pathname.getName().endsWith(".apk")) {
                                return true;
                            }
                            return false;
                        }
                    };
                    mApkDirFile = new File(mApkFilePath);
                    File[] files = mApkDirFile.listFiles(filter);
                    if (files == null || files.length == 0) {
                        EventBus.getDefault().post("502");
                        return;
                    }
                    String realApkPath = Constant.FNAPP + name + ".apks";
                    XapkInstallerFactoryKt.checkInstaller(files.length, realApkPath, mApkDirFile)
                            .installXapk(context);
                    if (xapkFile.exists()) {
                        xapkFile.delete();
                    }
                    if (game_info != null) {
                        OkDownload.getInstance().removeTask(game_info.getGame_zone_id());
                    }
                    EventBus.getDefault().post("300");
                    String myGames = PreferencesUtils.getString(MyApplication.getContext(), Constant.MYGAME, "");
                    PreferencesUtils.putString(MyApplication.getContext(), Constant.MYGAME, myGames + name + "|");

                }
            });
        } else {
            // A plain apk is not installed here; the name after the "301" prefix, for example
            // "301Game One", identifies the downloaded file.
            EventBus.getDefault().post("301" + name);
        }
    }
}
