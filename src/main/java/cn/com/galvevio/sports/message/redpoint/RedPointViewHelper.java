/*
 * Holds the state of a badge drawn in a corner of a host view, and does the drawing and touch
 * handling for that host. Setters that change the look store the value and ask the host to redraw.
 * The badge is a rounded pill with optional text, or a bitmap in image mode. Its last drawn
 * rectangle, kept in bounds, is what touch hit-testing uses. Pressing a visible, touch-enabled
 * badge hands the gesture to RedPointDragHelper, and the badge is not drawn while that drag lasts.
 */
package cn.com.galvevio.sports.message.redpoint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.galvevio.sports.R;

public class RedPointViewHelper {

    private RedPointHost host;
    private Paint paint;
    private int bgColor;
    private int textColor;
    private int textSize;
    private int marginTop = 0; // 上侧 相对 右上角 的 margin，像素
    private int marginRight = 0; // 右侧 相对 右上角 的 margin，像素
    private int paddingVertical = 0; // 距离上下边的 padding，像素
    private int paddingHorizontal = 0; // 距离左右边的 padding，像素
    private String text;
    private Bitmap bitmap;
    private RedPointGravity gravity;
    /**
     * Set by setText and cleared by hide; draw and touch handling both ignore the badge while it
     * is false.
     */
    private boolean visible;
    private Rect textBounds;
    /**
     * Rectangle of the last drawn badge in host coordinates; each draw rewrites it and
     * onTouchEvent reads it.
     */
    private RectF bounds;
    private boolean showImage = false;
    /**
     * True from a badge press until UP or CANCEL; draw skips the badge meanwhile.
     */
    private boolean dragging;
    private boolean touchEnabled;
    private int strokeWidth;
    private int strokeColor;
    private RectF touchArea;
    private boolean draggable;
    private RedPointDragHelper dragHelper;
    private int touchPadding;
    private RedPointAttachment attachment;
    private int redPointNum;

    /**
     * Defaults come first so readAttributes can override them from XML, and updateTextSize runs
     * last so the paint uses a textSize the XML may have changed.
     */
    public RedPointViewHelper(RedPointHost host, Context context, AttributeSet attrs, RedPointGravity defaultGravity) {
        this.host = host;

        initDefaults(context, defaultGravity);
        readAttributes(context, attrs);
        updateTextSize();

        dragHelper = new RedPointDragHelper(context, this);
    }

    private void initDefaults(Context context, RedPointGravity defaultGravity) {
        textBounds = new Rect();
        bounds = new RectF();

        bgColor = Color.parseColor("#ff3934");

        textColor = Color.WHITE;
        textSize = DensityUtil.sp2px(context, 9.0F);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        // paddingHorizontal stays 0 here, so a multi-character pill is only as wide as its text
        // until it is set.
        paddingVertical = DensityUtil.dp2px(context, 4.0F);
        marginTop = DensityUtil.dp2px(context, 4.0F);
        marginRight = DensityUtil.dp2px(context, 4.0F);

        gravity = defaultGravity;
        visible = false;
        text = null;
        bitmap = null;
        dragging = false;
        touchEnabled = false;

        strokeColor = Color.WHITE;
        touchPadding = DensityUtil.dp2px(context, 4.0F);
        touchArea = new RectF();
    }

    /** 更新字体大小**/
    private void updateTextSize() {
        paint.setTextSize(textSize);
    }


    /**
     * 设置 右侧 相对 右上角 的 margin，单位 dp
     */
    public void setMarginRight(int marginRight) {
        // Negative values are ignored and keep the current margin or padding; the same rule holds
        // for every dp setter below.
        if (marginRight >= 0) {
            this.marginRight = DensityUtil.dp2px(host.getContext(), marginRight);
            host.redraw();
        }
    }

    /**
     * 设置距离左右边的 padding，单位 dp
     */
    public void setPaddingHorizontal(int paddingHorizontal) {
        if (paddingHorizontal >= 0) {
            this.paddingHorizontal = DensityUtil.dp2px(host.getContext(), paddingHorizontal);
            host.redraw();
        }
    }

    /**
     * 设置 上侧 相对 右上角 的 margin，单位 dp
     */
    public void setMarginTop(int marginTop) {
        if (marginTop >= 0) {
            this.marginTop = DensityUtil.dp2px(host.getContext(), marginTop);
            host.redraw();
        }
    }

    /**
     * 设置距离上下边的 padding，单位 dp
     */
    public void setPaddingVertical(int paddingVertical) {
        if (paddingVertical >= 0) {
            this.paddingVertical = DensityUtil.dp2px(host.getContext(), paddingVertical);
            host.redraw();
        }
    }

    public String getText() {
        return this.text;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public int getPaddingVertical() {
        return this.paddingVertical;
    }

    public View getRootView() {
        return host.getRootView();
    }

    /**
     * Calls setText with null, which leaves the badge visible as a plain dot; hide is what removes
     * it.
     */
    public void clear() {
        setText((String) null);
    }
    public void hide() {
        this.visible = false;
        host.redraw();
    }


    public boolean isDraggable() {
        return this.draggable;
    }

    public boolean isShowingImage() {
        return this.showImage;
    }

    private void drawTextBadge(Canvas canvas) {
        String drawText = TextUtils.isEmpty(text) ? "" : text;
        paint.getTextBounds(drawText, 0, drawText.length(), textBounds);

        // Height is the text height plus padding above and below, and text of zero or one
        // character gets a width equal to that height, making a circle. E.g. a 20px-tall "5" with
        // 12px padding gives a 44x44 circle, while "99" at 30px wide with paddingHorizontal 0
        // gives a 30x44 pill.
        int rectHeight = textBounds.height() + paddingVertical * 2;
        int rectWidth = drawText.length() == 1 || drawText.length() == 0 ? rectHeight : textBounds.width() + paddingHorizontal * 2;
        // Vertical placement starts from marginTop on both edges; RightBottom keeps the bottom at
        // height - marginTop, so marginTop also acts as the bottom margin.
        bounds.top = marginTop;
        bounds.bottom = host.getHeight() - marginTop;
        switch (gravity) {
            case RightTop:
                bounds.bottom = bounds.top + rectHeight;
                break;
            case RightCenter:
                bounds.top = (host.getHeight() - rectHeight) / 2;
                bounds.bottom = bounds.top + rectHeight;
                break;
            case RightBottom:
                bounds.top = bounds.bottom - rectHeight;
                break;
        }
        // For a RedPointTextView the badge follows the text instead of the view edge: its left is
        // the right end of horizontally centered text, minus marginRight. With RightTop its top is
        // (height - textHeight - rectHeight) / 2; e.g. (100 - 30 - 40) / 2 = 15 puts the badge
        // center at 35, level with the top of text centered in a 100px view.
        if (host instanceof RedPointTextView) {
            RedPointTextView now = (RedPointTextView)host;
            Paint textPaint = now.getPaint();
            Rect rect = new Rect();// 存放文字内容的矩形
            String text = now.getText().toString();
            textPaint.getTextBounds(text, 0, now.getText().length(), rect); // 测量文字

            int textWidth = rect.width();
            int textHeight = rect.height();

            bounds.left = host.getWidth() * 0.5F + textWidth * 0.5F - marginRight;
            bounds.right = bounds.left + rectWidth;
            if (gravity == RedPointGravity.RightTop) {
                bounds.top = (host.getHeight() - textHeight - rectHeight) * 0.5F;
                bounds.bottom = bounds.top + rectHeight;
            }
        } else {
            bounds.right = host.getWidth() - marginRight;
            bounds.left = bounds.right - rectWidth;
        }

        // With a stroke, the whole pill is filled in strokeColor and an inset pill in bgColor goes
        // over it, leaving a ring strokeWidth wide inside bounds; without one, a fixed 2px white
        // ring is drawn just outside bounds.
        if (strokeWidth > 0) {
            // 画border
            paint.setColor(strokeColor);
            canvas.drawRoundRect(bounds, rectHeight * 0.5F, rectHeight * 0.5F, paint);
            paint.setColor(bgColor);
            RectF smallerBounds = new RectF(
                    bounds.left + strokeWidth, bounds.top + strokeWidth,
                    bounds.right - strokeWidth, bounds.bottom - strokeWidth
            );
            canvas.drawRoundRect(smallerBounds, (rectHeight - strokeWidth * 2) / 2, (rectHeight - strokeWidth * 2) / 2, paint);
        } else {
            // 画border
            RectF border = new RectF(bounds.left - 2, bounds.top - 2, bounds.right + 2, bounds.bottom + 2);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(border, rectHeight * 0.5F + 2, rectHeight * 0.5F + 2, paint);

            // 画背景
            paint.setColor(bgColor);
            canvas.drawRoundRect(bounds, rectHeight * 0.5F, rectHeight * 0.5F, paint);
        }

        // 画文字
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(textColor);
            canvas.drawText(drawText, bounds.left + rectWidth * 0.5F, bounds.bottom - paddingVertical - 1, paint);
        }
    }

    public void setPaddingVertical(float paddingVertical) {
        if (paddingVertical >= 0) {
            this.paddingVertical = DensityUtil.dp2px(host.getContext(), paddingVertical);
            host.redraw();
        }
    }

    public int getBgColor() {
        return this.bgColor;
    }

    /**
     * Returns the live rectangle, which the next draw overwrites.
     */
    public RectF getBounds() {
        return bounds;
    }

    public void invalidate() {
        host.redraw();
    }

    /**
     * Places the bitmap at the right edge inset by marginRight, and at the top, middle or bottom
     * per gravity, with marginTop as the bottom margin for RightBottom. bounds gets its right and
     * bottom edges after drawing so it holds the bitmap's full rect for touch tests.
     */
    private void drawImageBadge(Canvas canvas) {
        bounds.left = host.getWidth() - marginRight - bitmap.getWidth();
        bounds.top = marginTop;

        switch (gravity) {
            case RightTop:
                bounds.top = marginTop;
                break;
            case RightCenter:
                bounds.top = (host.getHeight() - bitmap.getHeight()) / 2;
                break;
            case RightBottom:
                bounds.top = host.getHeight() - bitmap.getHeight() - marginTop;
                break;
        }

        canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);

        bounds.right = bounds.left + bitmap.getWidth();
        bounds.bottom = bounds.top + bitmap.getHeight();
    }

    /**
     * getIndexCount and getIndex cover only attributes actually set, so the rest keep their
     * defaults; recycle must come after the loop, since the TypedArray cannot be read once it is
     * returned to the pool.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RedPointView);
        int count = ta.getIndexCount();

        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            applyAttribute(attr, ta);
        }

        ta.recycle();
    }

    /** 相应 属性，attr 为 RedPointView 样式属性数组中的下标 **/
    private void applyAttribute(int attr, TypedArray ta) {
        // attr is an index into R.styleable.RedPointView. These numbers must follow that
        // array's order.
        if (attr == 0) {
            bgColor = ta.getColor(attr, bgColor);
        } else if (attr == 9) {
            textColor = ta.getColor(attr, textColor);

        } else if (attr == 10) {
            textSize = ta.getDimensionPixelSize(attr, textSize);

        } else if (attr == 11) {
            marginTop = ta.getDimensionPixelSize(attr, marginTop);
        } else if (attr == 6) {
            marginRight = ta.getDimensionPixelSize(attr, marginRight);

        } else if (attr == 12) {
            paddingVertical = ta.getDimensionPixelSize(attr, paddingVertical);
        } else if (attr == 7) {
            paddingHorizontal = ta.getDimensionPixelSize(attr, paddingHorizontal);

        } else if (attr == 5) {
            // The XML integer is used as a RedPointGravity ordinal (0 RightTop, 1 RightCenter, 2
            // RightBottom), so reordering the enum changes what each value means.
            int gravityIndex = ta.getInt(attr, gravity.ordinal());
            this.gravity = RedPointGravity.values()[gravityIndex];

        } else if (attr == 4) {
            touchEnabled = ta.getBoolean(attr, touchEnabled);

        } else if (attr == 8) {
            draggable = ta.getBoolean(attr, draggable);

        } else if (attr == 2) {
            strokeWidth = ta.getDimensionPixelSize(attr, strokeWidth);

        } else if (attr == 1) {
            strokeColor = ta.getColor(attr, strokeColor);

        } else if (attr == 3) {
            touchPadding = ta.getDimensionPixelSize(attr, touchPadding);
        }
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        host.redraw();
    }

    public void setPaddingHorizontal(float paddingHorizontal) {
        if (paddingHorizontal >= 0) {
            this.paddingHorizontal = DensityUtil.dp2px(host.getContext(), paddingHorizontal);
            host.redraw();
        }
    }

    public void setGravity(RedPointGravity gravity) {
        if (gravity != null) {
            this.gravity = gravity;
            host.redraw();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit area is bounds widened by touchPadding on every side; e.g. 4dp at 3x
                // density adds 12px around the badge.
                touchArea.left = bounds.left - touchPadding;
                touchArea.top = bounds.top - touchPadding;
                touchArea.right = bounds.right + touchPadding;
                touchArea.bottom = bounds.bottom + touchPadding;

                // The host keeps the press when the badge is a stroked text badge, touch is
                // disabled, the badge is hidden, or the press falls outside the hit area; the
                // break then leads to onSuperTouchEvent.
                if ((strokeWidth != 0 && !showImage) || !touchEnabled || !visible || !touchArea.contains(event.getX(), event.getY())) {
                    break;
                }

                dragging = true;
                // Stops parent views, such as scrolling containers, from intercepting the rest of
                // the gesture.
                host.getParent().requestDisallowInterceptTouchEvent(true);
                Rect hostRect = new Rect();
                this.host.getGlobalVisibleRect(hostRect);
                // The drag starts at the badge center in global coordinates: the host's
                // visible-rect origin plus the center of bounds. E.g. a host at (100, 300) with
                // bounds 60..100 by 10..50 gives (180, 330).
                this.dragHelper.setStartPoint(hostRect.left + bounds.left + (bounds.width() / 2), hostRect.top + bounds.top + bounds.height() / 2);
                this.dragHelper.onTouchEvent(event);
                this.host.redraw(); // hide the original
                return true;

            case MotionEvent.ACTION_MOVE:
                // Moves go to the drag helper only while a drag runs; otherwise the host handles
                // them.
                if (dragging) {
                    this.dragHelper.onTouchEvent(event);
                } else {
                    return this.host.onSuperTouchEvent(event);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last event goes to the drag helper before dragging is cleared, so draw can
                // paint the badge again on the next redraw if it is still visible.
                if (dragging) {
                    this.dragHelper.onTouchEvent(event);
                    dragging = false;
                } else {
                    return this.host.onSuperTouchEvent(event);
                }
                return true;

            default:
                return this.host.onSuperTouchEvent(event);
        }

        return this.host.onSuperTouchEvent(event);
    }

    public void refresh() {
        // The badge is hidden before the attachment is called, so anything the attachment shows is
        // not undone by this method.
        hide();
        if (attachment != null) {
            attachment.onRefresh(host);
        }
    }

    public void draw(Canvas canvas) {
        // Skipping the draw during a drag is what makes the badge vanish from the host while the
        // drag helper moves it.
        if (!visible || dragging) {
            return;
        }

        if (showImage) {
            drawImageBadge(canvas);
        } else {
            drawTextBadge(canvas);
        }
    }

    public void setText(String text) {
        // Any text call switches back to text mode and shows the badge; null or empty text gives a
        // circle 2 * paddingVertical across, 8dp with the defaults.
        showImage = false;
        this.text = text;
        visible = true;
        host.redraw();
    }

    public void setAttachment(RedPointAttachment attachment) {
        this.attachment = attachment;
    }

    /** Padding around the badge text, in dp, on all sides. */
    public void setTextPadding(int padding) {
        setPaddingVertical(padding);
        setPaddingHorizontal(padding);
    }

    /**
     * Offsets are in dp and go through the margin setters.
     */
    public void setTopOffset(int topOffset) {
        setMarginTop(topOffset);
    }

    public void setRightOffset(int rightOffset) {
        setMarginRight(rightOffset);
    }

    public void setRedPointGravity(RedPointGravity gravity) {
        setGravity(gravity);
    }

    /** The number that showRedPoint() puts on the badge; 0 shows a plain dot. */
    public void setRedPointNum(int redPointNum) {
        // Only stored; the badge does not change until showRedPoint() is called.
        this.redPointNum = redPointNum;
    }

    public void showRedPoint() {
        // Values of 0 or below pass null, which shows a plain dot; e.g. 3 shows "3".
        setText(redPointNum > 0 ? String.valueOf(redPointNum) : null);
    }

    public void showRedPoint(String text) {
        setText(text);
    }

    public void hideRedPoint() {
        hide();
    }

    /**
     * The ordinal order is what the XML gravity value maps to in applyAttribute.
     */
    public static enum RedPointGravity {
        RightTop,
        RightCenter,
        RightBottom,
    }


}
