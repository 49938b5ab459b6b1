/*
 * Renders a view, or an activity's whole window when no view is given, into a bitmap and writes it
 * as a JPEG file whose path is reported to a ScreenshotCallback. captureToPath picks a capture
 * method by the view's runtime type, saves the result through BitmapUtils2 and recycles the
 * bitmap, using an empty string to signal failure. captureToCallback runs this on the calling
 * thread. captureAsync wraps it in CaptureTask, which still captures on the main thread before the
 * task's background step. The public capture methods also return bitmaps directly and can be
 * called on their own.
 */
package com.base.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 截屏工具类
 *
 */
public class ScreenCapture {


	/**
	 * 对给定的view截屏
	 */
	public static void captureToCallback(final  Activity activity, final View view, ScreenshotCallback callback) {
		// A null activity or callback returns without calling the callback at all; otherwise
		// onStart and onComplete both run on the calling thread, in that order.
		if (activity == null) return;
		if (callback == null) return;
		callback.onStart();
		String path = captureToPath(activity,view);
		callback.onComplete(path);
	}

	/**
	 * 异步处理对给定view截屏
	 */
	public static void captureAsync(final Activity activity, final View view, ScreenshotCallback callback) {
		if (activity == null) return;
		if (callback == null) return;
		// AsyncTask.execute must be called from the main thread, because onPreExecute, where the
		// capture happens, runs on the thread that calls execute.
		CaptureTask captureTask = new CaptureTask(activity, view, callback);
		captureTask.execute();
	}
	
	public static Bitmap captureActivity(Activity activity) {
		if (activity == null) return null;

		Bitmap bmp = null;
		View decorView = activity.getWindow().getDecorView();
		if (decorView == null){
			return null;
		}
		// The decor view's drawing cache covers the whole window, status bar included.
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		
		bmp = decorView.getDrawingCache();
		
		Rect frame = new Rect();
		decorView.getWindowVisibleDisplayFrame(frame);
		// frame.top is the first visible row below the status bar, so the crop starts there; e.g.
		// a 2340-pixel-tall cache with top 80 yields a 2260-pixel-tall bitmap as wide as the
		// display.
		int statusBarHeight = frame.top;
		if (bmp == null || bmp.isRecycled() || bmp.getHeight() < 1) return null;

		Bitmap bitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, ScreenUtils.getScreenWidth(activity),
				bmp.getHeight() - statusBarHeight);
		decorView.destroyDrawingCache();
		return bitmap;
	}
	
	/**
	 * 截图给定的view
	 */
	private static String captureToPath(Activity activity, View view) {
		Bitmap bitmap = null;

		// With no view the whole window is captured; with neither a view nor an activity there is
		// nothing to draw.
		if (view == null) {
			if (activity == null) {
				return "";
			} else {
                //屏幕截图
				bitmap = captureActivity(activity);
			}
		} else {
			// WebView, ScrollView, ListView, RecyclerView and LinearLayout are all ViewGroups, so
			// they must be tested before the general ViewGroup branch; a view that is no ViewGroup
			// leaves bitmap null and ends in "".
			if (view instanceof WebView) {
				bitmap = captureWebView((WebView) view);
			} else if (view instanceof ScrollView) {
				bitmap = captureScrollView((ScrollView) view);
			} else if (view instanceof ListView) {
				bitmap = captureListView((ListView) view);
			} else {
				// The RecyclerView is rebuilt off-screen as a LinearLayout holding every item,
				// which is then drawn at its laid-out size.
				if (view instanceof RecyclerView) bitmap = captureVisibleView(captureRecyclerView(activity, (RecyclerView) view));
				else if (view instanceof LinearLayout) bitmap = captureVisibleView(view);
				else if (view instanceof ViewGroup) bitmap = captureViewGroup((ViewGroup) view);
			}
		}

		if (bitmap == null || bitmap.isRecycled()) return "";

		String filePath = "";
		if (activity != null) {
			File rootDir = activity.getExternalCacheDir();
			// Prefers the external cache directory and falls back to the internal one; the name
			// carries a random number from 0 to 9999.
			if (rootDir != null) filePath = rootDir.getAbsolutePath() + File.separator + "screen_shot" +  (int)(Math.random()*10000) + ".jpg";
			else filePath = activity.getCacheDir().getAbsolutePath() + File.separator + "screen_shot" +  (int)(Math.random()*10000) + ".jpg";
		} else {
			filePath = "/mnt/sdcard" + File.separator + "screen_shot" + (int)(Math.random()*10000) +".jpg";
		}

		File file = new File(filePath);
		BitmapUtils2.saveCompressedStream(bitmap,file,1000);
		// The bitmap is recycled once saved, so callers only ever get the file path.
		bitmap.recycle();
		return file.getAbsolutePath();
	}

	/**
	 * 给定view截屏
	 */
	public static Bitmap captureView(View view) {
		if (view == null) return null;
		LayoutParams params = view.getLayoutParams();
		int mWidth = params.width;
		int mHeight = params.height;
		// MATCH_PARENT and WRAP_CONTENT are negative constants, so only a fixed, positive size in
		// the layout params gets past this check; the view is then measured and laid out at
		// exactly that size.
		if (mWidth <= 0 || mHeight <= 0) return null;
		view.measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
		view.layout(0, 0, mWidth, mHeight);
		Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);// 渲染获得图片
		return bitmap;
	}

	/**
	 * 截取webview的屏幕(未实现,始终返回 null)
	 */
	public static Bitmap captureWebView(WebView webView) {
		return null;
	}
	
	/**
	 * 滚动列表截屏
	 */
	public static Bitmap captureScrollView(ScrollView scrollView){
		
	
		// Draws the first child at its full laid-out size, including rows scrolled out of sight,
		// then passes the bitmap to BitmapUtils2.scaleBitmapToWidth with 1080.
		ViewGroup group = (ViewGroup) scrollView.getChildAt(0);
		 Bitmap bitmap = Bitmap.createBitmap(group.getWidth(), group.getHeight(), Bitmap.Config.ARGB_8888);
		 Canvas canvas= new Canvas(bitmap);
		 group.draw(canvas);
		 bitmap = BitmapUtils2.scaleBitmapToWidth(1080,bitmap);

		return  bitmap;
	}
	
	public static Bitmap captureVisibleView(View v) {
		if (null == v || View.GONE == v.getVisibility()) {
			return null;
		}
		// Precondition: the view has been laid out with a positive width and height, because
		// Bitmap.createBitmap needs positive sizes.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	/**
	 * viewGroup 的截图
	 */
	public static Bitmap captureViewGroup(ViewGroup layout) {
		if(layout==null) return null;
		int h = 0;
		int count = layout.getChildCount();

		// The bitmap height is the sum of the direct children's heights; e.g. children of 100, 250
		// and 50 pixels give a 400-pixel-tall bitmap.
		for (int i = 0; i < count; i++) {
			View v = layout.getChildAt(i);
			h += v.getHeight();
		}
		if(h<=0) return null;
		int w = layout.getWidth();
		if(w<=0) {
			// A spec of 0 is UNSPECIFIED with size 0, so the group reports the width it wants.
			layout.measure(0,0);
			w = layout.getMeasuredWidth();
			if(w<=0) return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		layout.draw(canvas);
		return bitmap;
	}

	/**
	 * listView 截图
	 */
	public static Bitmap captureListView(ListView listView) {
		if(listView==null) return null;
		ListAdapter adapter = listView.getAdapter();
		if(adapter==null) return null;
		int itemsCount = adapter.getCount();
		if(itemsCount<=0) return null;
		int totalHeight = 0;
		List<Bitmap> bmps = new ArrayList<Bitmap>();
		for (int i = 0; i < itemsCount; i++) {
			// Each item gets a new view (no convertView). It is measured at the list's width with
			// unbounded height and laid out so that its drawing cache has content. The cache is
			// copied before it is destroyed.
			View childView = adapter.getView(i, null, listView);
			if(childView==null) continue;
			childView.measure(MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
			childView.setDrawingCacheEnabled(true);
			childView.buildDrawingCache();
			bmps.add(Bitmap.createBitmap(childView.getDrawingCache()));
			childView.destroyDrawingCache();
			totalHeight += childView.getMeasuredHeight();
		}
		Bitmap bigBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
		Canvas bigCanvas = new Canvas(bigBitmap);

		Paint paint = new Paint();
		int iHeight = 0;

		// Item bitmaps are stacked in adapter order and each is recycled right after drawing; e.g.
		// items 120 and 80 pixels tall land at y 0 and 120 in a 200-pixel-tall bitmap.
		for (int i = 0; i < bmps.size(); i++) {
			Bitmap bmp = bmps.get(i);
			bigCanvas.drawBitmap(bmp, 0, iHeight, paint);
			iHeight += bmp.getHeight();
			bmp.recycle();
		}
		return bigBitmap;
	}

	/**截取RecyclerView
	 */
	public static View captureRecyclerView(Activity activity,RecyclerView recyclerView) {
		if (activity == null||recyclerView==null) return null;
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter==null) return null;
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager==null) return null;
		int itemCount = layoutManager.getItemCount();
		if (itemCount <= 0) return null;
		int recyclerViewWidth = recyclerView.getMeasuredWidth();
		LinearLayout linearLayout = new LinearLayout(recyclerView.getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Every item from 0 to itemCount - 1 gets a new holder from the adapter and is bound, so
		// items that are off screen are included as well.
		for (int i = 0; i < itemCount; i++) {
			RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
			adapter.bindViewHolder(viewHolder,i);
			linearLayout.addView(viewHolder.itemView);
		}
		// The layout is measured at the RecyclerView's width with unbounded height, then laid out
		// at that size so captureVisibleView can draw it.
		linearLayout.measure(MeasureSpec.makeMeasureSpec(recyclerViewWidth, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());
		return linearLayout;
	}

	private static class CaptureTask extends AsyncTask<String, Void, String> {

		/**
		 * Weak references let the activity and view be collected while the task is pending;
		 * captureToPath then receives null for them.
		 */
		private WeakReference<Activity> activityRef;
		private WeakReference<View> viewRef;
		private ScreenshotCallback callback;
		/**
		 * Written in onPreExecute and returned by doInBackground; AsyncTask guarantees that
		 * onPreExecute finishes before the background step starts.
		 */
		private String path;

		private CaptureTask(Activity activity, View view, ScreenshotCallback callback) {
			activityRef = new WeakReference<Activity>(activity);
			viewRef = new WeakReference<View>(view);
			this.callback = callback;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread, where the views are captured. onComplete later receives the
			// path, or "" on failure.
			if (this.callback != null) this.callback.onStart();
			path = captureToPath(activityRef.get(), viewRef.get());
		}

		@Override
		protected String doInBackground(String... strings) {
			return path;
		}

		@Override
		protected void onPostExecute(String path) {
			super.onPostExecute(path);
			if (callback != null) this.callback.onComplete(path);
		}
	}


	/**
	 * onStart comes before the capture and onComplete after it, with the file path or "" on
	 * failure.
	 */
	public interface ScreenshotCallback {

		void onStart();

		void onComplete(String path);
	}

}
