/*
 * Draws a translucent dark overlay over the whole view with two transparent rounded-rectangle
 * holes near the top, sized from a 375-unit-wide design scaled to the screen width.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import cn.com.galvevio.sports.R;

import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;

public class LeagueGuideView extends View {
	private Context mContext;

	public LeagueGuideView(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int width = canvas.getWidth();
		final int height = canvas.getHeight();
		Paint paint = new Paint();// 画笔
		// The offscreen layer lets CLEAR erase only the overlay, so whatever lies behind the view
		// shows through the holes; restoreToCount then composites the layer back.
		int layerId = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);// 使用离屏缓冲
		paint.setColor(getContext().getResources().getColor(R.color.c_94000000));// 为画笔设置颜色
		canvas.drawRect(0, 0, width, height, paint);// 背景色
		paint.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.CLEAR));// 设置paint的Xfermode为CLEAR模式
		// 榜单的位置从左边开始 width=68 height=32 marginLeft=3.5 marginTop=3
		int scrollerW = ScreenUtils.getScreenWidth(mContext);
		int designWidth = 375;
		// With a 750-pixel screen the scale is 2, so the left hole starts 7 px from the left edge
		// and is 136 by 64 px; its top also clears the status bar plus 5 dp.
		float scale = scrollerW / (float) designWidth;
		int left = (int) (3.5 * scale), radius = DensityUtil.dp2px(mContext, 16),
				top = (int) (3 * scale) + ScreenUtils.getStatusBarHeight(getResources()) + DensityUtil.dp2px(mContext, 5);
		RectF guideLeftRect = new RectF(left, top, left + (int) (68 * scale),
				top + (int) (32 * scale));
		canvas.drawRoundRect(guideLeftRect,radius, radius, paint);
		// The right hole is 193.5 design units wide and ends the same inset from the right edge
		// that the left hole keeps from the left.
		canvas.drawRoundRect(new RectF(scrollerW - ((int) (193.5 * scale)) - left, top, scrollerW - left,
				top + (int) (32 * scale)),radius, radius, paint);
		paint.setXfermode(null);
		canvas.restoreToCount(layerId);
	}
}
