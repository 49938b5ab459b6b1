/*
 * Places clickable tag markers over a displayed picture. setPicTags adds one PicTagItemView per
 * tag. onLayout converts each child's relative position into view coordinates using the bitmap
 * size and matrix from the IPicMatrixAgent, then positions the child on that point. The agent must
 * be set with setPicMatrixAgent before layout runs, or the whole view is hidden. The offsetPoint
 * and originalPoint fields are scratch points reused for every child on each layout pass.
 */
package com.sina.wbsupergroup.sdk.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sina.wbsupergroup.sdk.models.PicTag;
import com.sina.weibo.wcfc.utils.SizeUtils;

import java.util.List;

public class PicTagView extends FrameLayout {

    /**
     * Radius in dp of a tag's focus circle; it sets how far a tag's anchor point sits from the
     * tag's left or right edge.
     */
    private static final int PIC_TAG_FOCUS_CIRCLE_RADIUS = 12;

    private Context mContext;

    private Point originalPoint = new Point();
    private Point offsetPoint = new Point();
    private IPicMatrixAgent mMatrixAgent;
    private OnPicTagClickListener mOnPicTagClickListener;

    public PicTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PicTagView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Reads only the X scale factor, and calculateOffset applies it to both axes.
     */
    private float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 获取图片偏移值
     */
    private Point getTranslate(Matrix matrix) {
        Point point = new Point();
        float[] values = new float[9];
        matrix.getValues(values);
        point.x = (int) values[Matrix.MTRANS_X];
        point.y = (int) values[Matrix.MTRANS_Y];
        return point;
    }

    /**
     * 根据matrix和原始点坐标计算出偏移点坐标
     */
    public Point calculateOffset(Matrix matrix, Point point) {
        float scale = getScale(matrix);
        Point translate = getTranslate(matrix);
        // Maps a bitmap coordinate to a view coordinate as point * scale + translation, adding 0.5
        // before truncating to round; e.g. x=100, scale 2, translate 30 gives 230.5, which becomes
        // 230. The result is the shared offsetPoint field, so each call overwrites the previous
        // result.
        offsetPoint.x = (int) (point.x * scale + translate.x + 0.5);
        offsetPoint.y = (int) (point.y * scale + translate.y + 0.5);
        return offsetPoint;
    }

    public void init(Context context) {
        mContext = context;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int bitmapWidth = 0;
        int bitmapHeight = 0;
        if (mMatrixAgent != null) {
            bitmapWidth = mMatrixAgent.getDisplayBitmapWidth();
            bitmapHeight = mMatrixAgent.getDisplayBitmapHeight();
        }
        // Tags can't be mapped without an agent or with a zero-size bitmap, so the view is set
        // GONE; nothing in this method makes it visible again.
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            setVisibility(GONE);
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof PicTagItemView) {
                float[] positions = ((PicTagItemView) view).getPositionValue();
                // Positions are fractions of the bitmap size; e.g. 0.25 of a 400 px wide bitmap
                // gives x=100 before the matrix is applied.
                originalPoint.set((int) (positions[0] * bitmapWidth), (int) (positions[1] * bitmapHeight));
                offsetPoint = calculateOffset(mMatrixAgent.getPicMatrix(), originalPoint);
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();

                int offsetX;
                // A tag in the left half is anchored one radius in from its left edge, so it
                // extends to the right of the point. A tag in the right half is anchored one
                // radius in from its right edge, so it extends to the left.
                if (positions[0] <= 0.5f) {
                    offsetX = SizeUtils.dp2px(PIC_TAG_FOCUS_CIRCLE_RADIUS);
                } else {
                    offsetX = measuredWidth - SizeUtils.dp2px(PIC_TAG_FOCUS_CIRCLE_RADIUS);
                }

                int x = offsetPoint.x - offsetX;
                // Centres the tag vertically on the mapped point; the bottom edge is the point
                // plus half the measured height.
                int y = offsetPoint.y - measuredHeight / 2;
                view.layout(x, y, x + measuredWidth, offsetPoint.y + measuredHeight / 2);
            }
        }
    }

    public void setPicMatrixAgent(IPicMatrixAgent agent) {
        mMatrixAgent = agent;
    }

    /**
     * Each call adds views without removing existing ones, and a null list adds nothing. Click
     * handlers read the listener field when clicked, so a later call also changes the listener for
     * tags added earlier.
     */
    public void setPicTags(List<PicTag> picTageList, OnPicTagClickListener addListener) {
        mOnPicTagClickListener = addListener;

        if (picTageList != null) {
            for (final PicTag picTag : picTageList) {
                PicTagItemView picTagItemView = new PicTagItemView(mContext);
                picTagItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPicTagClickListener != null) {
                            mOnPicTagClickListener.onPicTagClick(picTag);
                        }
                    }
                });
                picTagItemView.update(picTag);
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                addView(picTagItemView, layoutParams);
            }
        }
    }

    public interface OnPicTagClickListener {
        void onPicTagClick(PicTag picTag);
    }

    /**
     * Supplies the displayed bitmap's size in pixels and the matrix that maps bitmap pixels into
     * this view's coordinates.
     */
    @Deprecated
    public interface IPicMatrixAgent {
        int getDisplayBitmapWidth();

        int getDisplayBitmapHeight();

        Matrix getPicMatrix();
    }
}
