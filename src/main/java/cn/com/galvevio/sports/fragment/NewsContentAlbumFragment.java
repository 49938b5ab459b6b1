/*
 * Shows a swipeable album of images and lets a tap toggle the title bar. onCreate reads the image
 * URLs and the starting page from the fragment arguments. onCreateView inflates the pager and
 * title bar, and onViewCreated then builds the adapter and registers two callbacks on the hosting
 * AlbumActivity: a touch listener for tap detection and a finish check. The mBarShow flag is
 * shared by the touch listener and ShowBar/HideBar so that each tap flips the bar to the other
 * state.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsContentAlbumFragmentAdapter;
import cn.com.galvevio.sports.app.AlbumActivity;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.model.LogModel;

import custom.android.util.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsContentAlbumFragment extends BaseFragment implements View.OnClickListener {

	private View view;

	private ViewPager mViewPager = null;

	private int index;

	private float clickX;
	private float clickY;

	private NewsContentAlbumFragmentAdapter mAdapter = null;

	private RelativeLayout titleLayout = null;
	private ImageView leftView;

	/**
	 * Holds one image URL per entry of the argument JSON array and is handed to the adapter as its
	 * page list.
	 */
	private List<String> albumList = null;

	private boolean mKeyBoardShow = false;

	/**
	 * Starts true because the bar is visible after inflation, and only ShowBar and HideBar change
	 * it.
	 */
	private boolean mBarShow = true;

	// A tap outside the title bar while the pager is idle toggles the bar
	private AlbumActivity.TouchListener myOnTouchListener = new AlbumActivity.TouchListener() {
		@Override
		public boolean onTouch(MotionEvent ev) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				clickX = ev.getX();
				clickY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				float x = ev.getX();
				float y = ev.getY();
				Rect mTitleRect = new Rect();
				titleLayout.getGlobalVisibleRect(mTitleRect);
				// A tap means the finger moved less than 5 on both axes; for example, down at
				// (100,200) and up at (103,198) gives differences of -3 and 2, so it counts.
				if (((clickX - x) > -5 && (clickX - x) < 5) && ((clickY - y) > -5 && (clickY - y) < 5) && !mKeyBoardShow && mTitleRect != null) {
					if (!mTitleRect.contains((int) x, (int) y)) {
						if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
							if (!mBarShow) {
								ShowBar();
							} else {
								HideBar();
							}
							// Only a toggle returns true; every other event falls through to
							// false.
							return true;
						}
					}
				}
				break;
			}
			return false;
		}
	};


	private SubActivity.OnFinishListener mOnFinishListener = new SubActivity.OnFinishListener() {

		@Override
		public boolean canFinish() {
			// The activity may finish only while the first page is shown.
			return mViewPager.getCurrentItem() == 0;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDataFromIntent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_newscontent_album_image, container, false);
		mViewPager = (ViewPager) view.findViewById(R.id.album_viewPager);
		mViewPager.setPageMargin(10);

		titleLayout = (RelativeLayout) view.findViewById(R.id.rel_album_title);
		leftView = (ImageView) view.findViewById(R.id.iv_album_title_left);
		leftView.setOnClickListener(this);

		return onCreatePageLoadView(view);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This must run after onCreate, which fills albumList, and after onCreateView, which sets
		// mViewPager; otherwise the adapter or the pager would be null.
		initViewPager();
		((AlbumActivity) getActivity()).setTouchListener(myOnTouchListener);
		((AlbumActivity) getActivity()).setOnFinishListener(mOnFinishListener);
	}


	@Override
	public void onResume() {
		super.onResume();
		LogModel.getInstance().onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		LogModel.getInstance().onStop(getActivity());
	}

	private void getDataFromIntent() {
		albumList = new ArrayList<String>();
		Bundle bundle = getArguments();
		// "key_item_json" carries the album as a JSON array, and "key_type" carries the page to
		// open first.
		String json = bundle.getString("key_item_json");
		index = bundle.getInt("key_type");
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// A missing "kpic" field yields an empty string from optString, so the page is
				// still added and indices stay aligned with the array.
				String url = obj.optString("kpic");
				albumList.add(url);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initViewPager() {
		mAdapter = new NewsContentAlbumFragmentAdapter(getChildFragmentManager(), albumList);
		mViewPager.setAdapter(mAdapter);
		// This opens on the requested page instead of page 0.
		mViewPager.setCurrentItem(index);
		setPageLoaded();
	}


	private void HideBar() {
		int tH = titleLayout.getHeight();
		titleLayout.clearAnimation();
		// The bar slides upward by its own height; a 120-high bar moves from 0 to -120 before it
		// is made invisible.
		AnimationUtil.startTranslateAnimation(titleLayout, 0, 0,  0, -tH, 500);
		titleLayout.setVisibility(View.INVISIBLE);
		mBarShow = false;
	}

	private void ShowBar() {
		int tH = titleLayout.getHeight();
		titleLayout.clearAnimation();
		// This is the reverse slide, from -height back to 0.
		AnimationUtil.startTranslateAnimation(titleLayout, 0, 0,  -tH, 0, 500);
		titleLayout.setVisibility(View.VISIBLE);
		mBarShow = true;
	}

	private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

	@Override
	public void onClick(View v) {
		if (v == leftView) {
			// The back arrow closes the whole activity, not just this fragment.
			getActivity().finish();
		}
	}
}
