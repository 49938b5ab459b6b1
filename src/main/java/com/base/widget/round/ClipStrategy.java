package com.base.widget.round;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Call attach before setRadius or setSize. Both implementations dereference the attached view in
 * setRadius, and OutlineClipper also does so in setSize.
 */
public interface ClipStrategy {

  /**
   * Attach the clip strategy to the {@link View}
   * @param view
   */
  void attach(@NonNull View view);

  /**
   * Set the rounded corners radius
   *
   * @param radius the radius for the corners rounding
   * @return true if the value changed, false otherwise
   */
  boolean setRadius(float radius);

  /**
   * Should be called whenever the size changes
   * @param w 宽
   * @param h 高
   */
  void setSize(int w, int h);

  /**
   * Clip the {@link Canvas} object
   *
   * @param canvas the canvas to clip
   */
  void clip(Canvas canvas);
}
