// Stand-in for PRDownloader's download request (com.downloader, not on Maven Central): start() fetches the URL
// over HttpURLConnection on a background thread into dir/name (through a ".temp" file renamed at the end) and
// reports start, progress and the end on the main thread; it returns the download's id.
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
  private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

  private final Handler main = new Handler(Looper.getMainLooper());
  private final String url;
  private final String dirPath;
  private final String fileName;
  private OnStartOrResumeListener onStartOrResumeListener;
  private OnProgressListener onProgressListener;

  public static class Builder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    Builder(String url, String dirPath, String fileName) {
      this.url = url;
      this.dirPath = dirPath;
      this.fileName = fileName;
    }

    public DownloadRequest build() {
      return new DownloadRequest(url, dirPath, fileName);
    }
  }

  private DownloadRequest(String url, String dirPath, String fileName) {
    this.url = url;
    this.dirPath = dirPath;
    this.fileName = fileName;
  }

  public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
    onStartOrResumeListener = listener;
    return this;
  }

  public DownloadRequest setOnProgressListener(OnProgressListener listener) {
    onProgressListener = listener;
    return this;
  }

  public int start(OnDownloadListener listener) {
    // Ids here count up from 1 per request, while PRDownloader derives the id from url, dir and
    // name, so the same file gets the same id.
    int id = NEXT_ID.getAndIncrement();
    EXECUTOR.execute(() -> run(listener));
    return id;
  }

  private void run(OnDownloadListener listener) {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      int code = connection.getResponseCode();
      if (code >= 400) {
        Error error = new Error(code, null);
        main.post(() -> listener.onError(error));
        return;
      }
      long total = connection.getContentLengthLong();
      if (onStartOrResumeListener != null) main.post(onStartOrResumeListener::onStartOrResume);
      File dir = new File(dirPath);
      dir.mkdirs();
      File temp = new File(dir, fileName + ".temp");
      long done = 0;
      long lastReport = 0;
      // The temp file is always written from the start here, while PRDownloader can resume a
      // partial one.
      try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
        byte[] buffer = new byte[16384];
        for (int n; (n = in.read(buffer)) != -1; ) {
          out.write(buffer, 0, n);
          done += n;
          long now = System.currentTimeMillis();
          if (onProgressListener != null && now - lastReport >= 100) {
            lastReport = now;
            Progress progress = new Progress(done, total);
            main.post(() -> onProgressListener.onProgress(progress));
          }
        }
      }
      if (!temp.renameTo(new File(dir, fileName))) throw new IOException("Cannot rename " + temp);
      if (onProgressListener != null) {
        Progress progress = new Progress(done, total < 0 ? done : total);
        main.post(() -> onProgressListener.onProgress(progress));
      }
      main.post(listener::onDownloadComplete);
    } catch (Exception e) {
      Error error = new Error(0, e);
      main.post(() -> listener.onError(error));
    } finally {
      if (connection != null) connection.disconnect();
    }
  }
}
