// Stand-in for ColorSeekBar (com.rtugeek, not on Maven Central): a horizontal bar of colours (black, the hues,
// white) with a thumb; dragging it picks the colour at that position and tells the listener.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
  public interface OnColorChangeListener {
    void onColorChangeListener(int colorBarPosition, int color);
  }

  private static final int MAX_POSITION = 100;
  private static final int[] COLORS = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
      0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF};

  private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bar = new RectF();
  private final float density;
  private int position;
  private OnColorChangeListener listener;

  public ColorSeekBar(Context context) {
    this(context, null);
  }

  public ColorSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    density = context.getResources().getDisplayMetrics().density;
    thumbPaint.setStrokeWidth(2 * density);
  }

  public void setOnColorChangeListener(OnColorChangeListener listener) {
    this.listener = listener;
  }

  public int getColorBarPosition() {
    return position;
  }

  public void setColorBarPosition(int position) {
    this.position = Math.max(0, Math.min(MAX_POSITION, position));
    invalidate();
    if (listener != null) listener.onColorChangeListener(this.position, getColor());
  }

  /** The colour at the thumb, between the two bar colours either side of it. */
  public int getColor() {
    float at = position * (COLORS.length - 1) / (float) MAX_POSITION;
    int i = Math.min((int) at, COLORS.length - 2);
    float f = at - i;
    int a = COLORS[i];
    int b = COLORS[i + 1];
    return Color.argb(255, mix(Color.red(a), Color.red(b), f), mix(Color.green(a), Color.green(b), f),
        mix(Color.blue(a), Color.blue(b), f));
  }

  private static int mix(int from, int to, float f) {
    return Math.round(from + (to - from) * f);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = resolveSize(Math.round(32 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    float radius = h / 2f - getPaddingTop();
    float barHeight = radius / 2;
    bar.set(getPaddingLeft() + radius, h / 2f - barHeight / 2, w - getPaddingRight() - radius,
        h / 2f + barHeight / 2);
    barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint);
    float x = bar.left + bar.width() * position / MAX_POSITION;
    float radius = bar.height();
    thumbPaint.setStyle(Paint.Style.FILL);
    thumbPaint.setColor(getColor());
    canvas.drawCircle(x, bar.centerY(), radius, thumbPaint);
    thumbPaint.setStyle(Paint.Style.STROKE);
    thumbPaint.setColor(Color.WHITE);
    canvas.drawCircle(x, bar.centerY(), radius, thumbPaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        getParent().requestDisallowInterceptTouchEvent(true);
        // fall through
      case MotionEvent.ACTION_MOVE:
        if (bar.width() > 0) {
          setColorBarPosition(Math.round((event.getX() - bar.left) * MAX_POSITION / bar.width()));
        }
        return true;
      case MotionEvent.ACTION_UP:
        performClick();
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }
}
