// Stand-in for PRDownloader's Error (com.downloader, not on Maven Central): the HTTP status of a refused
// download, or the exception that broke the connection or the file.
package com.downloader;

public class Error {
  private final int responseCode;
  private final Exception connectionException;

  Error(int responseCode, Exception connectionException) {
    this.responseCode = responseCode;
    this.connectionException = connectionException;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public Exception getConnectionException() {
    return connectionException;
  }
}
