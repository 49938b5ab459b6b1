/*
 * Stacks a single-line level name above a thin rounded progress bar. onMeasure measures the name
 * against the given size as an upper bound and fixes the bar at exactly 2 dp high. The reported
 * height is the text height plus the bar height plus an extra 3 dp. onLayout puts the text at the
 * top left and stretches the bar across the full width directly beneath it. setLevelPercent hides
 * the bar for NaN or negative values and otherwise passes the fraction on for drawing.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.weibo.wcfc.utils.SizeUtils;

/**
 * 类说明： 等级和任务进度
 */
public class LevelView extends ViewGroup {

    private TextView levelNameTxt;
    private PercentView percentView;
    /**
     * Extra space added below the bar in the measured height.
     */
    private int fixHeight = SizeUtils.dp2px(3);

    public LevelView(Context context) {
        super(context);
        init(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //初始化用户等级名称视图
        levelNameTxt = new TextView(context);
        levelNameTxt.setLines(1);
        // The name is drawn in semi-transparent white.
        levelNameTxt.setTextColor(Color.parseColor("#CCFFFFFF"));
        levelNameTxt.setTextSize(12f);

        //初始化 等级任务完成百分比视图
        percentView = new PercentView(context);

        //添加子视图到容器中
        addView(levelNameTxt,generateDefaultLayoutParams());
        addView(percentView,generateDefaultLayoutParams());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int levelHeight = levelNameTxt.getMeasuredHeight();
        int levelWidth = levelNameTxt.getMeasuredWidth();
        levelNameTxt.layout(0,0,levelWidth,levelHeight);

        // The bar spans this view's whole width and starts right under the text.
        percentView.layout(0,levelHeight,right - left,levelHeight+percentView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        levelNameTxt.measure(MeasureSpec.makeMeasureSpec(widthSize,MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(heightSize,MeasureSpec.AT_MOST));

        int levelHeight = levelNameTxt.getMeasuredHeight();

        // The bar gets the parent's width spec unchanged and an exact height of 2 dp.
        percentView.measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(2),MeasureSpec.EXACTLY));
         // At 3x density, a 40 px text line plus a 6 px bar plus 9 px of padding gives 55 px.
         int height = percentView.getMeasuredHeight() + levelHeight + fixHeight;

        setMeasuredDimension(widthMeasureSpec,MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
    }

    public void setFollowStatus(boolean isFollowed){
        // INVISIBLE rather than GONE, so an unfollowed state still keeps its space in the parent.
        levelNameTxt.setVisibility(isFollowed ? VISIBLE : INVISIBLE);
        percentView.setVisibility(isFollowed ? VISIBLE : INVISIBLE);
        setVisibility(isFollowed ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置用户等级名称
     */
    public void setLevelName(String name){
        levelNameTxt.setText(name);
    }

    /**
     * 设置任务完成百分比
     */
    public void setLevelPercent(double percent) {
        // NaN and negative values hide the bar; the value is then stored and redrawn either way.
        percentView.setVisibility((Double.isNaN(percent)||Double.compare(percent,0.0) < 0) ? INVISIBLE : VISIBLE);
        percentView.setPercent(percent);
        percentView.invalidate();
    }


    /**
     * 当前等级的百分比视图
     */
    private static class PercentView extends View {
        private double percent = 0d;
        public  PercentView(Context context) {
            super(context);
        }

        private void setPercent(double percent){
            this.percent = percent;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The bar is painted into an offscreen bitmap, then drawn through a BitmapShader
            // inside a rounded rect, which rounds both ends of the whole bar.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            int width = getWidth();
            int height = getHeight();
            if(height == 0||width == 0) return;
            float radius = height / 2f;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas2 = new Canvas(bitmap);

            // The fill's right edge is the fraction times the width, so 0.3 of 200 px ends at 60
            // px.
            float current = (float) (percent * width);

            paint.setColor(Color.parseColor("#A5FFFFFF"));
            canvas2.drawRect(new RectF(0,0,width,height),paint);
            paint.setColor(Color.parseColor("#FFA170"));
            // When the fill is shorter than the bar height, its left edge moves to minus the
            // height. With a height of 6 and a fill of 4, the rect runs from -6 to 4, so its left
            // rounded cap falls outside the bitmap.
            canvas2.drawRoundRect(new RectF(current < height ? height * -1 : 0,0,current,height),radius,radius, paint);

            Paint b = new Paint();
            b.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0,0,width,height),radius,radius,b);
        }
    }

}
