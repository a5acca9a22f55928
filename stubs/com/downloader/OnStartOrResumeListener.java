// Stand-in for PRDownloader's OnStartOrResumeListener (com.downloader, not on Maven Central).
package com.downloader;

public interface OnStartOrResumeListener {
  void onStartOrResume();
}
