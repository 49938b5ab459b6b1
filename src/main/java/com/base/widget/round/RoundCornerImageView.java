/*
 * Draws the image through a BitmapShader either as a circle (type 0) or as a rounded rectangle
 * (type 1) whose corners can each be left square. onMeasure squares the view for the circle and
 * sets its radius, onSizeChanged records the full bounds, and onDraw rebuilds the shader from the
 * current drawable each time before painting the shape with it. The type and border radius are
 * kept across state restore through a Bundle.
 */
package com.base.widget.round;

import com.base.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;


/**
 * 可以设置图片圆角形状
 */
public class RoundCornerImageView extends AppCompatImageView {
  /**
   * 是否左上
   */
  private boolean topLeft = true;
  /**
   * 是否右上
   */
  private boolean topRight = true;
  /**
   * 是否左下
   */
  private boolean bottomLeft = true;
  /**
   * 是否右下
   */
  private boolean bottomRight = true;

  /**
   * Circle radius in px, half the square side from onMeasure with integer division: a 101 px side
   * gives 50.
   */
  private int radius;
  private int measuredSize;
  /**
   * 默认圆形框
   */
  private int type = 0;
  /**
   * 圆角框时有效 0:中心放大 1：偏移缩放 
   */
  private int scaleType = 0;
  /**
   * Corner radius in px, used both for the rounded rect and as the size of the square patches
   * drawn over unrounded corners.
   */
  private int borderRadius;

  private Matrix matrix;
  private Paint paint;
  private BitmapShader shader;

  /**
   * Whole-view rectangle for the rounded-rect path. It is created in onSizeChanged.
   */
  private RectF bounds;

  public RoundCornerImageView(Context context) {
    this(context, null);
  }

  public RoundCornerImageView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    matrix = new Matrix();
    paint = new Paint();
    paint.setAntiAlias(true);

    TypedArray typedArray = context.obtainStyledAttributes(
        attrs, R.styleable.RoundCornerImageView);
    type = typedArray.getInt(R.styleable.RoundCornerImageView_corner_type, 0);
    scaleType = typedArray.getInt(R.styleable.RoundCornerImageView_corner_scale, 1);

    topLeft = typedArray.getBoolean(R.styleable.RoundCornerImageView_corner_top_left, true);
    topRight = typedArray.getBoolean(R.styleable.RoundCornerImageView_corner_top_right, true);
    bottomLeft = typedArray.getBoolean(R.styleable.RoundCornerImageView_corner_bottom_left, true);
    bottomRight = typedArray.getBoolean(R.styleable.RoundCornerImageView_corner_bottom_right, true);

    int defaultBorderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
        getResources().getDisplayMetrics());
    // The attribute is read as a pixel size, defaulting to 10dp converted with the display
    // density.
    borderRadius = typedArray.getDimensionPixelSize(
        R.styleable.RoundCornerImageView_corner_borderRadius, defaultBorderRadius);
    typedArray.recycle();
  }

  /**
   * 设置圆角半径
   * @param borderRadius 圆角半径（dp）
   */
  public void setBorderRadius(int borderRadius) {
    // Unlike the XML attribute this takes dp: on a density of 2, a value of 10 becomes 20 px.
    this.borderRadius = dpToPx(borderRadius);
    invalidate();
  }

  /**
   * 设置布局类型
   * @param scaleType 0:中心放大 1：偏移缩放
   */
  public void setScaleType(int scaleType) {
    if (scaleType != 0 && scaleType != 1) return;
    this.scaleType = scaleType;
    invalidate();
  }

  /**
   * 设置类型
   * @param type 0:圆形框 1：圆角框
   */
  public void setType(int type) {
    if (this.type != 1 && this.type != 0) return;
    this.type = type;
    invalidate();
  }

  /**
   * 根据原图和边长设置绘制用的着色器
   */
  private void updateShader() {
    Drawable drawable = getDrawable();	// 获取用户设置的图片
    if (null == drawable) return;

    Bitmap bitmap = toBitmap(drawable);
    // 将bitmap作为渲染器的图片
    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    float scale;
    // Rounded-rect scaling. With a 200x100 view and a 100x100 bitmap, scaleW is 2 and scaleH is 1:
    // scaleType 0 scales both axes by 2 to 200x200, filling the view and cropping the lower half
    // since the image is anchored at 0,0, while scaleType 1 stretches it to exactly 200x100.
    if (type == 1) {
      // 宽高缩放比例
      float scaleW = (getWidth() * 1.0f) / bitmap.getWidth();
      float scaleH = (getHeight() * 1.0f) / bitmap.getHeight();
      scale = Math.max(scaleW, scaleH);

      if (scaleType == 0) {
        matrix.setScale(scale, scale);
      } else if (scaleType == 1) {
        matrix.setScale(scaleW, scaleH);
      }
    } else if (type == 0) { // 圆形框
      int bWidth = bitmap.getWidth();
      int bHeight = bitmap.getHeight();
      int desiredSize = measuredSize;
      int size = Math.min(bWidth, bHeight);
      // Scales the bitmap's shorter side to the square side: a 60x90 bitmap in a 120 px view is
      // scaled by 2 to 120x180, and the circle shows its top 120 px.
      scale = (desiredSize * 1.0f) / size;
      matrix.setScale(scale, scale);
    }

    shader.setLocalMatrix(matrix);
    paint.setShader(shader);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (getDrawable() == null) {
      return;
    }

    // The shader is rebuilt on every draw, so a new drawable or size shows without any extra call.
    updateShader();
    if (type == 1) {
      canvas.drawRoundRect(bounds, borderRadius, borderRadius, paint);
      // Each unrounded corner is painted over with a borderRadius square of the same shader,
      // filling in the curve; with 200x100 bounds and a radius of 30, the top right square spans
      // 170,0 to 200,30.
      if (!topLeft) {
        canvas.drawRect(0, 0, borderRadius, borderRadius, paint);
      }
      if (!topRight) {
        canvas.drawRect(bounds.right - borderRadius, 0, bounds.right, borderRadius,
            paint);
      }
      if (!bottomLeft) {
        canvas.drawRect(0, bounds.bottom - borderRadius, borderRadius, bounds.bottom,
            paint);
      }
      if (!bottomRight) {
        canvas.drawRect(bounds.right - borderRadius, bounds.bottom - borderRadius,
            bounds.right, bounds.bottom, paint);
      }
    } else {
      canvas.drawCircle(radius, radius, radius, paint);
    }
  }

  /**
   * 圆形框时将控件设为正方形
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // For the circle the view is forced square to the smaller measured side; type 1 keeps the
    // normal measured size.
    if (type == 0) {
      measuredSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
      radius = measuredSize / 2;
      setMeasuredDimension(measuredSize, measuredSize);
    }

  }
  
  @Override
  protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    // Besides the parent's state only the type and border radius are stored, under keys that
    // onRestoreInstanceState reads back.
    bundle.putParcelable("state_instance", super.onSaveInstanceState());
    bundle.putInt("state_type", type);
    bundle.putInt("state_border_radius", borderRadius);
    return bundle;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
      type = bundle.getInt("state_type");
      borderRadius = bundle.getInt("state_border_radius");
    } else {
      super.onRestoreInstanceState(state);
    }
  }
  
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    bounds = new RectF(0, 0, w, h);
  }

  /**
   * 把drawable对象转化为bitmap对象
   */
  private Bitmap toBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    // A drawable without an intrinsic size, reporting 0 or less, is rendered at the view's size,
    // at least 1 px so createBitmap gets a valid size.
    int intrinsicWidth = drawable.getIntrinsicWidth() > 0
        ? drawable.getIntrinsicWidth() : Math.max(1, getWidth());
    int intrinsicHeight = drawable.getIntrinsicHeight() > 0
        ? drawable.getIntrinsicHeight() : Math.max(1, getHeight());
    Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
    drawable.draw(canvas);

    return bitmap;
  }

  private int dpToPx(int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        getResources().getDisplayMetrics());
  }
}
