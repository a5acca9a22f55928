// Stand-in for QRGen's Android QRCode (net.glxn.qrgen.android, not on Maven Central): encodes the text with
// ZXing's QRCodeWriter and draws the modules into a Bitmap in the given colours, written to a PNG file.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import net.glxn.qrgen.core.scheme.VCard;

public class QRCode {
  private final String text;
  private int width = 125;
  private int height = 125;
  private int onColor = 0xFF000000;
  private int offColor = 0xFFFFFFFF;

  private QRCode(String text) {
    this.text = text;
  }

  public static QRCode from(String text) {
    return new QRCode(text);
  }

  public static QRCode from(VCard vcard) {
    return new QRCode(vcard.toString());
  }

  public QRCode withSize(int width, int height) {
    this.width = width;
    this.height = height;
    return this;
  }

  public QRCode withColor(int onColor, int offColor) {
    this.onColor = onColor;
    this.offColor = offColor;
    return this;
  }

  /** A temporary PNG file holding the code. */
  public File file() {
    try {
      Map<EncodeHintType, Object> hints = new HashMap<>();
      // This stub always asks ZXing for UTF-8, while QRGen by default sets no character-set hint,
      // so ZXing falls back to ISO-8859-1 unless withCharset is called.
      hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
      BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
      int w = matrix.getWidth();
      int h = matrix.getHeight();
      int[] pixels = new int[w * h];
      for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
          pixels[y * w + x] = matrix.get(x, y) ? onColor : offColor;
        }
      }
      Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
      File file = File.createTempFile("QRCode", ".png");
      try (OutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      return file;
    } catch (Exception e) {
      throw new RuntimeException("Failed to create QR image from: " + text, e);
    }
  }
}
