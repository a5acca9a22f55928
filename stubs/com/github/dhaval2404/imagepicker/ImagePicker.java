// Stand-in for ImagePicker (com.github.dhaval2404.imagepicker, not on Maven Central): start() opens the
// system picker (ACTION_GET_CONTENT, image/*) for the fragment's result; getFile/getFilePath turn the picked
// Uri into a file, copied into the cache (scaled down to the maxResultSize) unless it is a file small enough.
package com.github.dhaval2404.imagepicker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {
  public static final int RESULT_ERROR = 64;
  public static final String EXTRA_ERROR = "extra.error";

  private static Context appContext;
  private static int maxWidth;
  private static int maxHeight;
  private static Uri lastUri;
  private static File lastFile;

  public static Builder with(Fragment fragment) {
    return new Builder(fragment);
  }

  public static String getError(Intent data) {
    String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
    return error != null ? error : "Unknown Error!";
  }

  public static String getFilePath(Intent data) {
    File file = getFile(data);
    return file == null ? null : file.getAbsolutePath();
  }

  public static File getFile(Intent data) {
    Uri uri = data == null ? null : data.getData();
    if (uri == null || appContext == null) return null;
    if (uri.equals(lastUri)) return lastFile;
    try {
      ContentResolver resolver = appContext.getContentResolver();
      BitmapFactory.Options bounds = new BitmapFactory.Options();
      bounds.inJustDecodeBounds = true;
      try (InputStream in = resolver.openInputStream(uri)) {
        BitmapFactory.decodeStream(in, null, bounds);
      }
      boolean fits = maxWidth <= 0 || maxHeight <= 0
          || (bounds.outWidth <= maxWidth && bounds.outHeight <= maxHeight);
      File file;
      if (fits && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
        file = new File(uri.getPath());
      } else {
        File dir = new File(appContext.getCacheDir(), "image_picker");
        dir.mkdirs();
        file = new File(dir, "IMG_" + System.currentTimeMillis() + (fits ? "" : ".png"));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
          if (fits) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
          } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                || bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
              options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            if (scale < 1f) {
              bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                  Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
          }
        }
      }
      lastUri = uri;
      lastFile = file;
      return file;
    } catch (Exception e) {
      return null;
    }
  }

  public static class Builder {
    private final Fragment fragment;
    private int maxWidth;
    private int maxHeight;

    Builder(Fragment fragment) {
      this.fragment = fragment;
    }

    /** The system picker offers the gallery alone. */
    public Builder galleryOnly() {
      return this;
    }

    public Builder maxResultSize(int width, int height) {
      maxWidth = width;
      maxHeight = height;
      return this;
    }

    public void start(int requestCode) {
      // The library's start opens its own picker activity, which hands back the resized file. Here
      // the system picker is opened, and the resizing waits until getFile reads the result.
      appContext = fragment.requireContext().getApplicationContext();
      ImagePicker.maxWidth = maxWidth;
      ImagePicker.maxHeight = maxHeight;
      lastUri = null;
      lastFile = null;
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
          .addCategory(Intent.CATEGORY_OPENABLE);
      fragment.startActivityForResult(intent, requestCode);
    }
  }
}
