/*
 * An image view that clips its drawing to a rounded rectangle covering its full size and fills
 * that shape with a background color before drawing the image. The radius and color setters
 * invalidate the view, so onDraw rebuilds the path from the current size.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {
  private Paint paint;
  private Path path;
  private RectF bounds;
  private int radius;
  private int bgColor;

  public RoundedImageView(Context context) {
    this(context, null);
  }

  public RoundedImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initPaint();
  }

  private void initPaint() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    path = new Path();
    bounds = new RectF();
    radius = 0;
    // 透明的白色
    bgColor = 0x00FFFFFF;
    // Sets the paint color up front, so the first onDraw fills with a transparent color.
    setBgColor(bgColor);
  }

  public void setRadius(int radius) {
    this.radius = radius;
    invalidate();
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
    paint.setColor(bgColor);
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    path.reset();
    bounds.set(0f, 0f, getWidth(), getHeight());
    path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    // Clipping before both the fill and super.onDraw gives the background and the image the same
    // rounded corners.
    canvas.clipPath(path);
    canvas.drawRect(bounds, paint);
    super.onDraw(canvas);
  }
}
