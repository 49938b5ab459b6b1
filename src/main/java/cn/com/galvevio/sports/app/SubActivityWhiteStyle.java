/*
 * Adds a white title bar to the SubActivity title layout, makes the left icon close the activity
 * and shows the "key_title" intent extra as the title. onCreate inflates the bar and looks up its
 * widgets, so onPostCreate and the setters depend on onCreate having run first. setTitleLayoutBg
 * fetches a banner image on a background executor, using a cache file named by the MD5 of the URL.
 * When the image arrives it becomes the bar's background and the title text is cleared. Tapping
 * the bar then reports the monitor list and passes the link to JumpModel.newsHotList.
 */
package cn.com.galvevio.sports.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.NewsHotItem;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;

import com.sydevo.sports.ad_sdk.AD_SDK;

import custom.android.net.ImageRunnable;
import custom.android.util.BitmapUtil;
import custom.android.util.MD5;

import java.io.File;
import java.util.List;

public class SubActivityWhiteStyle extends SubActivity {
	/**
	 * A single listener shared by the left title icon; any tap ends this activity.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener(){
		public void onClick(View v){
			finish();
		}
	};
	private TextView mTitleView;
	protected ImageView mLeftView;
	protected ImageView mRightView,mSecondRightView;
	private TextView mAdTitelView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bar must be added before the lookups below, since tv_title and the other views exist
		// only inside the inflated layout.
		mTitleLayout.addView(getTitleView());
		mTitleView = (TextView)findViewById(R.id.tv_title);
		mLeftView = (ImageView)findViewById(R.id.iv_title_left);
		mRightView = (ImageView)findViewById(R.id.iv_title_right);
		mAdTitelView = (TextView)findViewById(R.id.tv_ad);
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mLeftView.setOnClickListener(mOnClickListener);
		// The title shown is whatever string the launching intent put under "key_title".
		Bundle data = getIntent().getExtras();
		String text = data.getString("key_title");
		setTitleText(text);
	}
	protected View getTitleView(){
		// Inflated with no parent so onCreate can add it to mTitleLayout; the reference is kept so
		// setTitleLayoutBg can change its background and click behaviour later.
		titleView = LayoutInflater.from(this).inflate(R.layout.layout_second_title_white, null);
		return titleView;
	}
	public ImageView getSecondRightView(){
		return mSecondRightView;
	}
	public void setTitleText(CharSequence text){
		if(mTitleView != null){			
			mTitleView.setText(text);
		}
	}
	public void setAdTitleText(CharSequence text){
		mAdTitelView.setText(text);
	}
	public ImageView getRightView(){		
		return mRightView;
	}
	private View titleView;
	/**
	 * 改变广告顶部条
	 */
	public void setTitleLayoutBg(final Context context, final String imageUrl, final String jumpLink, final List<String> monitorList){
		// A null or empty URL leaves both the background and the click handling of the bar
		// unchanged.
		if (!TextUtils.isEmpty(imageUrl)) {
			// Naming the cache file by the URL's MD5 makes repeated calls with the same URL share
			// one file.
			File cache = FileManager.getImageFile(MD5.EncoderByMD5(imageUrl));
			ImageRunnable imageRunnable = new ImageRunnable(imageUrl,cache, new custom.android.net.Callback() {
				@Override
				public void handleMessage(Object object) {
					// Only a non-null result is used; it is cast to Bitmap, and the title is
					// blanked so the banner image shows on its own.
					if (null != object) {
						Bitmap bitmap = (Bitmap) object;
						Drawable drawable = BitmapUtil.bitmap2Drawable(bitmap);
						titleView.setBackgroundDrawable(drawable);
						setTitleText("");
					}
				}
			});
			// The load runs on ExecutorUtil's single executor, so the click listener below is in
			// place before the image is shown.
			ExecutorUtil.getSingle().execute(imageRunnable);
			titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The monitor list is sent before building the item, so each tap reports once
					// and then jumps.
					AD_SDK.SendDetectToSax(monitorList);
					NewsHotItem hotItem = new NewsHotItem();
					hotItem.setUrl(jumpLink);
					hotItem.setContent_type("110");
					cn.com.galvevio.sports.model.JumpModel.newsHotList(context,hotItem);
				}
			});
		}
	}
}
