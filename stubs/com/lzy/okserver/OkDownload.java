// Stand-in for OkServer's OkDownload (not on Maven Central): the download tasks by tag, their folder and their thread pool.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("rawtypes")
public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final XExecutor threadPool = new XExecutor();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * This is null until setFolder is called, so a task without its own folder then ends in
     * onError; OkDownload instead starts with a download folder on external storage.
     */
    private volatile String folder;

    private OkDownload() {
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task known under the tag, or a new one for the request. Tasks live as long as the process. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        DownloadTask task = INSTANCE.tasks.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            INSTANCE.tasks.put(tag, task);
        }
        return task;
    }

    /** Where the tasks save their files. */
    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public String getFolder() {
        return folder;
    }

    public XExecutor getThreadPool() {
        return threadPool;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.addOnAllTaskEndListener(listener);
    }

    /** Stops the task if it runs and forgets it; its listeners get onRemove. The file stays. */
    public void removeTask(String tag) {
        DownloadTask task = tasks.remove(tag);
        if (task != null) {
            task.remove();
        }
    }
}
