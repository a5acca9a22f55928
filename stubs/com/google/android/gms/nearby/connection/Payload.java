// Stand-in for Nearby Connections' Payload: BYTES (the bytes) or FILE (an open file on the sending
// side, the received copy on the receiving side), each with an id unique in this process.
package com.google.android.gms.nearby.connection;

import android.os.ParcelFileDescriptor;

import java.util.concurrent.atomic.AtomicLong;

public final class Payload {
  private static final AtomicLong LAST_ID = new AtomicLong();

  private final long id;
  private final int type;
  private final byte[] bytes;
  private final File file;

  Payload(long id, int type, byte[] bytes, File file) {
    this.id = id;
    this.type = type;
    this.bytes = bytes;
    this.file = file;
  }

  public static Payload fromBytes(byte[] bytes) {
    return new Payload(LAST_ID.incrementAndGet(), Type.BYTES, bytes, null);
  }

  public static Payload fromFile(ParcelFileDescriptor descriptor) {
    return new Payload(LAST_ID.incrementAndGet(), Type.FILE, null,
        new File(null, descriptor));
  }

  public long getId() {
    return id;
  }

  public int getType() {
    return type;
  }

  public byte[] asBytes() {
    return bytes;
  }

  public File asFile() {
    return file;
  }

  public static final class Type {
    public static final int BYTES = 1;
    public static final int FILE = 2;

    private Type() {}
  }

  public static final class File {
    final java.io.File javaFile;
    final ParcelFileDescriptor descriptor;

    File(java.io.File javaFile, ParcelFileDescriptor descriptor) {
      this.javaFile = javaFile;
      this.descriptor = descriptor;
    }

    /** The received file; null on the sending side, which holds an open descriptor. */
    public java.io.File asJavaFile() {
      return javaFile;
    }
  }
}
