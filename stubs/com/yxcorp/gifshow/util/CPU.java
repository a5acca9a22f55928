// Stand-in for com.yxcorp.gifshow.util.CPU, a class of another app whose getClockData computes a request token
// in native code that cannot be had here. This plain stand-in returns a deterministic digest of its inputs
// instead: the lowercase hex SHA-256 of the data bytes followed by the int as four big-endian bytes. The
// downloader's replacement server accepts this token; a real server would not.
package com.yxcorp.gifshow.util;

import android.content.Context;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CPU {
  public static String getClockData(Context context, byte[] data, int flag) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(data);
      digest.update(ByteBuffer.allocate(4).putInt(flag).array());
      StringBuilder hex = new StringBuilder();
      for (byte b : digest.digest()) hex.append(String.format("%02x", b));
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
