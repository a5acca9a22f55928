// Stand-in for PRDownloader's OnProgressListener (com.downloader, not on Maven Central).
package com.downloader;

public interface OnProgressListener {
  void onProgress(Progress progress);
}
