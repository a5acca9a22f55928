/*
 * Draws an animated radar face with three concentric blue rings, a horizontal axis, a vertical
 * axis and a translucent 60-degree wedge whose start angle moves one degree each frame. Each
 * onDraw call rebuilds the sweep gradient around the current angle, draws the shapes, then asks
 * for another draw, so the animation runs for as long as the view is drawn. All geometry comes
 * from the current size and a fixed side margin.
 */
package com.calvetec.shareme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.calvetec.shareme.util.Point;

public class RadarScanView extends View {

    /**
     * Current wedge start in degrees; onDraw steps it 1, 2, … 359, then back to 0.
     */
    int startAngle = 0;
    /**
     * Gradient stops as fractions of a full turn, recomputed every frame.
     */
    float[] position = new float[2];
    int[] colors = new int[]{Color.parseColor("#80ffffff"), Color.parseColor("#eeeeee")};
    SweepGradient sweepGradient = new SweepGradient(0, 0, colors, position);
    Paint mPaint = new Paint();
    Paint mPaint2 = new Paint();
    Paint mPaint3 = new Paint();
    Paint mPaint4 = new Paint();
    int radius;
    /**
     * Sweep of the wedge in degrees; the gradient's second stop is placed 60 degrees after the
     * start by its own literal.
     */
    int endAngle = 60;
    Point center;
    int horizontalMargin = 50;

    public RadarScanView(Context context) {
        super(context);
        invalidate();
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        invalidate();
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        invalidate();
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        invalidate();
    }

    /**
     * Same radius onDraw uses: half the width minus the margin, e.g. 1080 wide gives 540 - 50 =
     * 490.
     */
    public int getRadius() {
        return getWidth() / 2 - horizontalMargin;
    }

    /**
     * Builds a new Point on each call from the current size, so it is (0,0) before layout.
     */
    public Point getCenter() {
        return new Point(getWidth() / 2, getHeight() / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The modes are read, but only the sizes are used, so the view takes whatever size the
        // spec offers.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //MUST CALL THIS
        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ++startAngle;
        if (startAngle == 360) {
            startAngle = 0;
        }
        int h = getHeight();
        int w = getWidth();
        int x = getWidth() / 2;
        int y = getHeight() / 2;


        radius = x - horizontalMargin;
        // Example: at startAngle 30 the stops are 30/360 ≈ 0.083 and 90/360 = 0.25, so the
        // gradient covers the same arc as the wedge.
        position[0] = startAngle * 1f / 360;
        position[1] = (startAngle + 60) * 1f / 360;
        sweepGradient = new SweepGradient(x, y, colors, position);

        mPaint.setAlpha(65);
        mPaint.setShader(sweepGradient);

        mPaint2.setStrokeWidth(2);
        mPaint2.setColor(Color.parseColor("#67a4f3"));
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setAlpha(125);

        mPaint3.setStrokeWidth(3.5f);
        mPaint3.setColor(Color.parseColor("#67a4f3"));
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setAlpha(125);


        mPaint4.setColor(Color.parseColor("#67a4f3"));
        mPaint4.setStrokeWidth(5);
        mPaint4.setStyle(Paint.Style.STROKE);
        mPaint4.setAlpha(125);

        // With radius 490 the rings fall at 490, 365 and 240 pixels, with the thickest stroke
        // outermost.
        canvas.drawCircle(x, y, radius, mPaint4);
        canvas.drawCircle(x, y, (radius - 125), mPaint3);
        canvas.drawCircle(x, y, (radius - 250), mPaint2);

        // Two segments as x0,y0,x1,y1 pairs: the horizontal diameter between the margins and the
        // vertical diameter of the outer ring.
        float[] points = new float[8];
        points[0] = horizontalMargin;
        points[1] = y;
        points[2] = w - horizontalMargin;
        points[3] = y;

        points[4] = x;
        points[5] = y - radius;
        points[6] = x;
        points[7] = y + radius;

        canvas.drawLines(points, mPaint4);

        // The float-bounds drawArc overload needs API 21, so older devices get only the rings and
        // axes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawArc(horizontalMargin, y - radius, w - horizontalMargin, y + radius, startAngle, endAngle, true, mPaint);
        }
        // Schedules the next frame, which moves the angle forward again.
        invalidate();
    }
}
