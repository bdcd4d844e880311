/*
 * Streams an HTTP resource into a file on the shared background executor and posts every callback
 * to the main thread. Progress is reported only when the server sent a length, and only when the
 * whole percentage changes. Success ends in onDownloaded after the last progress. Any exception, a
 * status other than 200 included, ends in onError.
 */
package app.base.core.util.download;

import android.os.Handler;
import android.os.Looper;

import app.base.core.util.TaskExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file in the background; the callback runs on the main thread.
 */
public final class Downloader {

    private Downloader() {
    }

    public static void download(String url, File target, Callback callback) {
        // Built with the main looper, so its posts reach the main thread whatever thread called
        // download.
        Handler main = new Handler(Looper.getMainLooper());
        TaskExecutors.background.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("HTTP " + connection.getResponseCode());
                }
                // This is -1 when the length is unknown; the size > 0 check then skips all
                // progress reports.
                long size = connection.getContentLength();
                target.getParentFile().mkdirs();
                long downloaded = 0;
                long percent = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        downloaded += n;
                        // Copied into effectively final locals so the posted lambda can capture
                        // them.
                        long done = downloaded;
                        // percent starts at -1, so the first chunk always posts. Example: size
                        // 200000, first read 8192 bytes gives 819200 / 200000 = 4, so 4% is
                        // posted, and nothing more is posted until the total reaches 5%.
                        if (size > 0 && done * 100 / size != percent) {
                            percent = done * 100 / size;
                            long p = percent;
                            main.post(() -> {
                                callback.onProgress(p);
                                callback.onProgressUpdate(done, size);
                            });
                        }
                    }
                }
                main.post(() -> callback.onDownloaded(target));
            } catch (Exception e) {
                // String.valueOf turns a null message into "null".
                main.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    public interface Callback {

        void onProgress(long percent);

        void onProgressUpdate(long downloaded, long size);

        void onDownloaded(File file);

        void onError(String error);
    }
}
