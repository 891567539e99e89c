// Stand-in for OkServer's DownloadTask (not on Maven Central): downloads one GET request into its folder (by default OkDownload's) on its thread pool.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.ResponseBody;

@SuppressWarnings("rawtypes")
public class DownloadTask implements Runnable {

    public final String tag;
    private final Request<File, ? extends Request> request;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String fileName;
    private volatile String folder;
    private volatile boolean running;
    private volatile boolean removed;
    private volatile Call call;
    private volatile Progress progress = new Progress(0, 0);

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.tag = tag;
        this.request = request;
    }

    /** Adds the listener in place of one registered before under the same tag. */
    public DownloadTask register(DownloadListener listener) {
        for (DownloadListener old : listeners) {
            if (old.tag == null ? listener.tag == null : old.tag.equals(listener.tag)) listeners.remove(old);
        }
        listeners.add(listener);
        return this;
    }

    /** The task is already kept by OkDownload for the life of the process; nothing more is written. */
    public DownloadTask save() {
        return this;
    }

    /** The name of the saved file; by default the last segment of the URL. */
    public DownloadTask fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /** The folder of the saved file; by default OkDownload's folder. */
    public DownloadTask folder(String folder) {
        this.folder = folder;
        return this;
    }

    /** Queues the download unless it is already queued or running. */
    public synchronized void start() {
        if (!running) {
            running = true;
            removed = false;
            OkDownload.getInstance().getThreadPool().execute(this);
        }
    }

    /** Stops the download; the listeners get onRemove. */
    public void remove() {
        removed = true;
        Call current = call;
        if (current != null) current.cancel();
        final Progress last = progress;
        main.post(() -> {
            for (DownloadListener listener : listeners) listener.onRemove(last);
        });
    }

    @Override
    public void run() {
        final Progress start = progress = new Progress(0, 0);
        main.post(() -> {
            for (DownloadListener listener : listeners) listener.onStart(start);
        });
        File file = null;
        try {
            okhttp3.Request raw = request.generateRequest();
            // The name comes only from the URL's last path segment (.../files/app.apk gives
            // app.apk), while OkDownload first tries the response's Content-Disposition header.
            String name = fileName != null ? fileName : raw.url().pathSegments().get(raw.url().pathSize() - 1);
            File dir = new File(folder != null ? folder : OkDownload.getInstance().getFolder());
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            file = new File(dir, name);
            call = OkGo.getInstance().getOkHttpClient().newCall(raw);
            try (okhttp3.Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                long total = body.contentLength();
                long current = 0;
                int lastPercent = -1;
                // Each run rewrites the file from its first byte, while OkDownload resumes from
                // the bytes already saved and asks for the rest with a Range header.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        final Progress now = progress = new Progress(current, total);
                        int percent = (int) (now.fraction * 100);
                        // Listeners hear of each new whole percent, where OkDownload paces
                        // progress by time.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            main.post(() -> {
                                for (DownloadListener listener : listeners) listener.onProgress(now);
                            });
                        }
                    }
                }
                final Progress done = progress = new Progress(current, current);
                final File saved = file;
                main.post(() -> {
                    for (DownloadListener listener : listeners) listener.onFinish(saved, done);
                });
            }
        } catch (IOException | RuntimeException e) {
            if (file != null) file.delete();
            if (!removed) {
                final Progress failed = progress;
                main.post(() -> {
                    for (DownloadListener listener : listeners) listener.onError(failed);
                });
            }
        } finally {
            call = null;
            running = false;
        }
    }
}
