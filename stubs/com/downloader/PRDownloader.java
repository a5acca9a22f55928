// Stand-in for PRDownloader (com.downloader, not on Maven Central): download(url, dir, name).build() makes a
// request that start() runs over HttpURLConnection on a background thread (see DownloadRequest).
package com.downloader;

public final class PRDownloader {
  private PRDownloader() {
  }

  public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
    return new DownloadRequest.Builder(url, dirPath, fileName);
  }
}
