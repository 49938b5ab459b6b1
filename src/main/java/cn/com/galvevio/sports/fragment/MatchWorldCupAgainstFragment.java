/*
 * Shows a World Cup bracket screen with two parts: a bracket image at the top and five tabbed
 * round lists below. onViewCreated binds the views, wires the pager and tabs, and sizes the tab
 * cursor, and onActivityCreated then fetches the bracket image URL. That URL is kept in mUrl and
 * shared with the click handler, which opens a full-screen, rotated, scaled copy of the image in
 * an overlay that a tap or the back key closes. The radio tabs and the five-page pager drive each
 * other: checking a tab selects a page, and selecting a page checks its tab and moves the cursor.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.RotateTransformation;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.MyViewPager;
import cn.com.galvevio.sports.widget.ViewPager;

import cn.com.galvevio.sports.app.SubActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nineoldandroids.animation.ObjectAnimator;

import custom.android.util.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchWorldCupAgainstFragment extends BaseFragment implements View.OnClickListener
{

	private String mUrl;

	/**
	 * The cast requires the host to be a SubActivity. Slide-to-exit is turned off for as long as
	 * this screen is attached.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		((SubActivity) activity).setIsExitBySlide(false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View mRoot = inflater.inflate(R.layout.fragment_worldcup_against, null);
		return mRoot;
	}

	private RadioGroup mTabGroup;
	private RadioButton mTabView1, mTabView2, mTabView3, mTabView4, mTabView5;
	private ImageView mCursorView;

	private MyViewPager mViewPager;

	private ImageView mIvView;
	private ImageView mIvLargeImage;
	private FrameLayout mFlLargeImage;
	private RelativeLayout mTvTitleColse;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		mTabGroup = (RadioGroup) view.findViewById(R.id.match_rb_tab);
		mTabView1 = (RadioButton) view.findViewById(R.id.tab1_btn_view);
		mTabView2 = (RadioButton) view.findViewById(R.id.tab2_btn_view);
		mTabView3 = (RadioButton) view.findViewById(R.id.tab3_btn_view);
		mTabView4 = (RadioButton) view.findViewById(R.id.tab4_btn_view);
		mTabView5 = (RadioButton) view.findViewById(R.id.tab5_btn_view);
		mCursorView = (ImageView) view.findViewById(R.id.cursor_view);
		mViewPager = (MyViewPager) view.findViewById(R.id.pager_view);

		mIvView = (ImageView) view.findViewById(R.id.imageView);
		mIvLargeImage = (ImageView) view.findViewById(R.id.iv_large_image);
		mFlLargeImage = (FrameLayout) view.findViewById(R.id.fl_large_image);
		mTvTitleColse = (RelativeLayout) view.findViewById(R.id.top_bar_layout);
		// The adapter's count of 5 must match the five tab buttons and the five cases in both
		// listeners.
		mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
		mViewPager.setOnPageChangeListener(mViewPagerListener);
		mTabGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);

		mIvView.setOnClickListener(this);
		mIvLargeImage.setOnClickListener(this);
		mTvTitleColse.setOnClickListener(this);

		initCursorView();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		requestData();
	}

	private void requestData()
	{
		OnProtocolTaskListener callBack = new OnProtocolTaskListener()
		{

			@Override
			public void onProgressUpdate(final BaseParser task)
			{
				if (task != null)
				{
					// Only code 0 counts as success. Other codes, and a response without a "data"
					// object, show the same failure toast. A null task is ignored silently.
					if (task.getCode() == 0)
					{
						JSONObject obj = task.getObj();
						try {
							JSONObject dataObject = obj.getJSONObject("data");
							// optString gives an empty string when the key is absent. onClick
							// treats that the same as no response yet and refuses to open the
							// large image.
							mUrl = dataObject.optString("map");

							Glide.with(mContext)
									.load(mUrl)
									.error(R.drawable.appicon_bg_img_default)
									.placeholder(R.drawable.appicon_bg_img_default)
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.centerCrop()
									.into(mIvView);
						} catch (JSONException e) {
							ToastUtil.showToast("对阵图加载失败");
						}
					} else {
						ToastUtil.showToast("对阵图加载失败");
					}
				}
			}
		};
		SportRequest mSportRequest = new SportRequest("http://worldcup.example/api/app/matchmap.json", new BaseParser(), callBack);
		HttpUtil.addRequest(mSportRequest);
	}

	class MyPagerAdapter extends FragmentStatePagerAdapter
	{

		public MyPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Each page gets a fresh list fragment whose argument is its position, 0 to 4. The
			// list fragment reads the same key to choose which round to show.
			MatchWorldCupAgainstListFragment f = new MatchWorldCupAgainstListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("world_cup_against", position);
			f.setArguments(bundle);
			return f;
		}

		@Override
		public int getCount()
		{
			return 5;
		}
	}

	private int mBmpW;

	/**
	 * Splits the screen width into five equal cursor slots. For example, on a 1080 px screen mBmpW
	 * is 216, and each tab's cursor offset is 216 times its position.
	 */
	private void initCursorView()
	{
		if (mContext == null)
		{
			return;
		}
		int width = ScreenUtils.getScreenWidth(getActivity());
		mBmpW = width / 5;
		mCursorView.getLayoutParams().width = mBmpW;
		mCursorView.setPadding(20, 0, 20, 0);
		Matrix matrix = new Matrix();
		matrix.postTranslate(width, 0);
		mCursorView.setImageMatrix(matrix);
	}

	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
	{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			switch (checkedId)
			{
				case R.id.tab1_btn_view:
					mViewPager.setCurrentItem(0);
					break;
				case R.id.tab2_btn_view:
					mViewPager.setCurrentItem(1);
					break;
				case R.id.tab3_btn_view:
					mViewPager.setCurrentItem(2);
					break;
				case R.id.tab4_btn_view:
					mViewPager.setCurrentItem(3);
					break;
				case R.id.tab5_btn_view:
					mViewPager.setCurrentItem(4);
					break;
			}
		}
	};

	ViewPager.SimpleOnPageChangeListener mViewPagerListener = new ViewPager.SimpleOnPageChangeListener()
	{
		@Override
		public void onPageSelected(int position)
		{
			// The start and end values are the same, so the cursor lands on its slot directly. For
			// position 2 and mBmpW 216, that is translationX 432.
			ObjectAnimator.ofFloat(mCursorView, "translationX", mBmpW * position, mBmpW * position).setDuration(500).start();
			switch (position)
			{
				case 0:
					mTabView1.setChecked(true);
					break;
				case 1:
					mTabView2.setChecked(true);
					break;
				case 2:
					mTabView3.setChecked(true);
					break;
				case 3:
					mTabView4.setChecked(true);
					break;
				case 4:
					mTabView5.setChecked(true);
					break;
			}
			mViewPager.setOnDisallowTouchListener(null);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.top_bar_layout:
				getActivity().finish();
				break;
			case R.id.iv_large_image:
				mFlLargeImage.setVisibility(View.GONE);
				break;
			case R.id.imageView:
				// mUrl is still null until the request succeeds, and it is empty when the response
				// lacked the key. Both cases stop before the overlay is shown.
				if(TextUtils.isEmpty(mUrl)){
					ToastUtil.showToast("查看大图失败");
					return;
				}
				mFlLargeImage.setVisibility(View.VISIBLE);
				// The image is loaded as a bitmap with a RotateTransformation given 90, and only
				// then scaled to the screen.
				Glide.with(mContext)
						.asBitmap()
						.load(mUrl)
						.transform(new RotateTransformation(mContext,90))
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
								if(resource!=null){
									int screenWidth = ScreenUtils.getScreenWidth(mContext);
									int screenHeight = ScreenUtils.getScreenHeight(mContext);
									int w = resource.getWidth();
									int h = resource.getHeight();

									// Uses the smaller of the two ratios so the whole bitmap fits
									// on screen with its aspect kept. For example, a 2000x1000
									// bitmap on a 1080x1920 screen gives ratios 0.54 and 1.92, so
									// it is scaled by 0.54 to 1080x540.
									float wRatio = (float)screenWidth/w;
									float hRatio = (float)screenHeight/h;
									float mRatio = Math.min(wRatio, hRatio);
									int newWidth= (int) (w * mRatio);
									int newHeigt= (int) (h * mRatio);
									Bitmap bit=Bitmap.createScaledBitmap(resource, newWidth, newHeigt, true);
									mIvLargeImage.setImageBitmap(bit);
								} else {
									ToastUtil.showToast("大图获取失败");
								}
							}
						});
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the overlay is open, back only hides it and consumes the key. Otherwise the base
		// class handles the key.
		if(keyCode == KeyEvent.KEYCODE_BACK && mFlLargeImage.getVisibility() == View.VISIBLE){
			mFlLargeImage.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
}
