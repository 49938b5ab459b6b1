package com.base.widget.round;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.Arrays;

import androidx.annotation.NonNull;

/**
 * Clips the canvas using a clip path.
 */
public class PathClipper implements ClipStrategy {
  private RectF bounds;
  private View view;
  private Path path;
  private float radius;
  private float[] radii;

  /**
   * No path exists until a non-zero radius has been set, so nothing is clipped before then.
   */
  private void clipCanvas(Canvas canvas) {
    if (path != null) {
      canvas.clipPath(path);
    }
  }

  @Override
  public void clip(Canvas canvas) {
    clipCanvas(canvas);
  }

  @Override
  public void attach(@NonNull View view) {
    this.view = view;
    // Lets the view's draw callbacks run, where clip is applied.
    this.view.setWillNotDraw(false);
  }

  @Override
  public boolean setRadius(float radius) {
    if (this.radius != radius){
      this.radius = radius;

      // A zero radius drops the path, so nothing is clipped.
      if (this.radius != 0) {
        updatePath();
        setSize(view.getWidth(), view.getHeight());
      } else {
        path = null;
      }
      view.invalidate();

      return true;
    }

    return false;
  }

  @Override
  public void setSize(int w, int h) {
    // The path is rebuilt only after updatePath has created its objects and the size is positive.
    if (bounds != null && path != null && w > 0 && h > 0) {
      path.reset();
      bounds.set(0, 0, w, h);
      path.addRoundRect(bounds, radii, Path.Direction.CW);
    }
  }

  private void updatePath() {
    if (path == null) {
      path = new Path();
    }

    if (bounds == null) {
      bounds = new RectF();
    }

    if (radii == null) {
      // Eight values: an x and y radius for each of the four corners. They are refilled on each update.
      radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }
    Arrays.fill(radii, radius);
  }
}
