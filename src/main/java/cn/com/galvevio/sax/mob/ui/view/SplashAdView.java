/*
 * A RelativeLayout that shows a splash ad image, optionally overlaid with a skip button and a
 * countdown. setImageBytes creates one full-size GifImageView on first use and chooses animated or
 * static display by checking the first three bytes. setCouldJumpOver builds a top-right container
 * holding the skip label and a countdown label, and onTimeCountDown rewrites that countdown. When
 * the window stops being visible the GIF view is cleared; isViewSuccessed starts true and changes
 * only through setIsViewSuccessed.
 */
package cn.com.galvevio.sax.mob.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sax.mob.common.IShowAdView;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.ui.gif.GifImageView;

import java.io.ByteArrayInputStream;

public class SplashAdView extends RelativeLayout implements IShowAdView{

	private GifImageView mGifView;
	private LinearLayout jumpOverViewcContainer;
	private TextView mJumpOverView;
	private TextView countDownView;
	private boolean isViewSuccessed = true;
	
	
	public SplashAdView(Context context) {
		super(context);
	}
	
	//添加跳过广告按钮，
	//默认显示3秒倒计时，需手动调用onTimeCountDown更新
	public void setCouldJumpOver(View.OnClickListener jumpOverListener) {
    	// The container is built once; later calls only swap the click listener, so the labels and
    	// layout set here survive repeated calls.
    	if(jumpOverViewcContainer == null) {
    		Context context = getContext();
    		jumpOverViewcContainer = new LinearLayout(context);
    		jumpOverViewcContainer.setOrientation(LinearLayout.HORIZONTAL);
    		
    		addView(jumpOverViewcContainer);
    		// addView has already attached RelativeLayout.LayoutParams, so this cast succeeds and
    		// the margins and right-alignment rule are edited in place before being reapplied.
    		LayoutParams params = (LayoutParams) jumpOverViewcContainer.getLayoutParams();
    		params.width = LayoutParams.WRAP_CONTENT;
    		params.height = LayoutParams.WRAP_CONTENT; 
    		int margin = Dips.asIntPixels(20, context);
    		params.setMargins(0, margin, margin, 0);
    		params.addRule(ALIGN_PARENT_RIGHT); 
    		jumpOverViewcContainer.setLayoutParams(params);	
    		
    		//设置半透明背景
    		ShapeDrawable sd = new ShapeDrawable(new RectShape());  
    		sd.getPaint().setColor(Color.parseColor("#4C000000"));  
    		jumpOverViewcContainer.setBackgroundDrawable(sd);  
    		
    		
    		//显示跳过广告字样
    		mJumpOverView = new TextView(context);
    		jumpOverViewcContainer.addView(mJumpOverView);
    		LinearLayout.LayoutParams mJumpOverViewParams = (LinearLayout.LayoutParams) mJumpOverView.getLayoutParams();
    		jumpOverViewcContainer.setPadding(Dips.asIntPixels(3, context), Dips.asIntPixels(5, context), Dips.asIntPixels(8, context), Dips.asIntPixels(5, context));	
    		mJumpOverViewParams.gravity = Gravity.CENTER_VERTICAL;
    		mJumpOverView.setText("跳过广告");
    		mJumpOverView.setTextColor(Color.WHITE);
    		mJumpOverView.setTextSize(13);
    		
    		mJumpOverView.setLayoutParams(mJumpOverViewParams);
    		
    		//显示倒计时时间
    		countDownView = new TextView(context);
    		jumpOverViewcContainer.addView(countDownView);
    		
    		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mJumpOverView.getLayoutParams();
    		int marginLeft = Dips.asIntPixels(8, context);
    		mJumpOverViewParams.setMargins(marginLeft, 0,0,0);
    		mJumpOverViewParams.gravity = Gravity.CENTER_VERTICAL;
    		countDownView.setText("3");
    		countDownView.setTextColor(Color.WHITE);
    		countDownView.setTextSize(13);
    		countDownView.setLayoutParams(mJumpOverViewParams);  		
    	}
    	// Runs on every call, so the listener passed last is the one that fires.
    	jumpOverViewcContainer.setOnClickListener(jumpOverListener);
    }
	
	public void setCountDownViewText(){
		
	}
	
	public void setImageBytes(final byte[] bytes,final long delay) {
		// Fewer than three bytes cannot be checked for the header, so null or tiny input is
		// ignored and any previous image stays in place.
		if(bytes == null || bytes.length < 3) {
			return ;
		}
		if(mGifView == null) {
			mGifView = new GifImageView(getContext());
			mGifView.setScaleType(ImageView.ScaleType.FIT_XY);
			//默认展示gif
			addView(mGifView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		byte first = bytes[0];
		byte second = bytes[1];
		byte third = bytes[2];
		//文件头为"GIF"时按gif展示
		if(first == 0x47 && second == 0x49 && third == 0x46) {
			mGifView.setBytes(bytes);
			boolean isJsonFile = true;
			if(isJsonFile)
			{
				// The animation start is deferred by delay milliseconds on a Handler bound to the
				// calling thread's Looper, so this must be called from a thread with a Looper,
				// normally the UI thread.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mGifView.startAnimation();
						
					}
				}, delay);
				
			}
			else
			{
				setIsViewSuccessed(isJsonFile);
			}
			
		} else {
			//默认展示非gif
			Drawable drawable = Drawable.createFromStream(new ByteArrayInputStream(bytes), "");
			// Other formats are decoded as a static drawable into the same view, and no animation
			// is started for them.
			mGifView.setImageDrawable(drawable);
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Any non-VISIBLE value (INVISIBLE or GONE) clears the GIF view; becoming visible again
		// does not reload it, so setImageBytes must be called again to show content.
		if(visibility != View.VISIBLE) {
			if(mGifView != null) {
				mGifView.clear();
			}
		}
	}
	
	@Override
	public void onTimeCountDown(long time) {
		// Before setCouldJumpOver has run there is no countdown label, and the tick is dropped.
		if(countDownView != null)
		{
			countDownView.setText(time+"");
		}		
	}
	
	public void setIsViewSuccessed(boolean isSuccessed)
	{
		isViewSuccessed = isSuccessed;
	}
	
	public boolean getIsViewSuccessed()
	{
		return isViewSuccessed;
	}
}
