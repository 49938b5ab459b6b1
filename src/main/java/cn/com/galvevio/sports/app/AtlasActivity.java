/*
 * Shows a swipeable gallery of album images. The album ids come from the launching intent, and a
 * worker thread fetches the album description through SinaUrl.getAtlas and parses it into an
 * AtlasParser. On a success code, one ImageView is prebuilt per entry and the pager adapter is
 * attached. Images are then fetched lazily, one per selected page, through ImageRunnable. Each
 * view's Boolean tag records whether its bitmap has been shown, so a page that is already filled
 * is not downloaded again.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.AtlasParser;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;
import cn.com.galvevio.sports.utils.SinaUrl;

import custom.android.net.Callback;
import custom.android.net.ImageRunnable;
import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;
import custom.android.util.Config;
import custom.android.util.DensityUtil;
import custom.android.util.MD5;

import java.io.File;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 图集页面
 */
public class AtlasActivity extends Activity {
	/**
	 * Intent extra keys the caller uses for the album id, sid and comment; getDataFromIntent reads
	 * the values back with these same keys.
	 */
	public static final String Album_id = "id";
	public static final String Album_sid = "sid";
	public static final String Album_comment = "comment";

	private ViewPager mViewPager;
	
	private String id;
	private String sid;
	private String comment;
	
	/**
	 * Worker thread of the latest album request; requestData interrupts it if it is still alive
	 * before starting another.
	 */
	private Thread mThread;
	/**
	 * Parsed response; the adapter's getCount and requestImage both read its list, so both need it
	 * set first.
	 */
	private AtlasParser mParser;
	
	/**
	 * One ImageView per album entry, indexed by page position; each tag is a Boolean that becomes
	 * true once the view shows its bitmap.
	 */
	private ImageView[] mViews;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atlas);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		mViewPager.setOffscreenPageLimit(0);
		getDataFromIntent();
	}
	
	private void getDataFromIntent(){
		id = getIntent().getStringExtra(Album_id);
		sid = getIntent().getStringExtra(Album_sid);
		comment = getIntent().getStringExtra(Album_comment);
		// The request starts only after the extras are stored, because requestData passes sid and
		// id to the URL builder.
		requestData();
	}
	
	private void requestData(){
		if(null != mThread && mThread.isAlive()){
			mThread.interrupt();
		}
		HttpUriRequest request = SinaUrl.getAtlas(sid, id);
		mThread = new Thread(new ProtocolRunnable(request, new ProtocolParser(){
			@Override
			public void receive(String res) {
				super.receive(res);
				// Kept in a field so the adapter and later image requests can reach the parsed
				// list.
				mParser = new AtlasParser(res);
				initData(mParser);
			}
		}));
		mThread.start();
	}
	
	private void initData(AtlasParser parser){
		// Only a code of 0 builds the pages; any other code leaves the pager without an adapter.
		if(0 == parser.getCode()){
			Config.e("Success");
			int len = parser.getList().size();
			mViews = new ImageView[len];
			for(int i=0;i<len;i++){
				mViews[i] = new ImageView(this);
				// false marks the view as still lacking its image, so requestImage will fetch it.
				mViews[i].setTag(false);
			}
			mViewPager.setAdapter(mPagerAdapter);
			// The first page gets no onPageSelected call, so its image is requested here; an empty
			// list requests nothing.
			if(len > 0) requestImage(0);
		}
	}
	
	private void requestImage(final int position){
		String url = mParser.getList().get(position).getImg_url();
		Config.e(url);
		// Skips entries with an empty URL and views already filled, so revisiting a page does not
		// download again.
		if(!TextUtils.isEmpty(url) && !(Boolean)mViews[position].getTag()){
			// The MD5 of the URL names the cache file, so the same URL always maps to the same
			// file.
			String fileName = MD5.EncoderByMD5(url);
			File file = FileManager.getImageFile(fileName);
			//加载原图，默认屏幕1/4大小
			int width = DensityUtil.getInstance(this).getWidthPixels()/2;
			int height = DensityUtil.getInstance(this).getHeightPixels()/2;
			Runnable r = new ImageRunnable(url, width, height, file, new Callback(){
				@Override
				public void handleMessage(Object msg) {
					if(null == msg) return ;
					Bitmap bm = (Bitmap)msg;
					Config.e(bm.getWidth());
					Config.e(bm.getHeight());
					// A bitmap that arrives after the user has swiped away is dropped and the tag
					// stays false, so returning to that page requests it again.
					if(position == mViewPager.getCurrentItem()){
						mViews[position].setImageBitmap(bm);
						mViews[position].setTag(true);
					}
				}
			});
			ExecutorUtil.getSingle().execute(r);
		}
	}
	
	/**
	 * Selecting a page requests its image; the scroll callbacks do nothing.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageSelected(int position) {
			requestImage(position);
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}
	};
	
	/**
	 * Hands out the prebuilt views from mViews instead of creating new ones, and uses each view
	 * itself as its page key, which is why isViewFromObject compares identity.
	 */
	PagerAdapter mPagerAdapter = new PagerAdapter(){
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Config.e("add:"+position);
			((ViewPager)container).addView(mViews[position]);
			return mViews[position];
		}
		
		@Override
		public int getCount() {
			return mParser.getList().size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing a view keeps its bitmap and tag, so when it is added back it shows the
			// image without a new request.
			Config.e("destroy:"+position+" object "+object);
			((ViewPager)container).removeView(mViews[position]);
		}
	};
}
