/*
 * Hosts one fragment, chosen by the integer extra "key_fragment_type", under a shared title bar
 * whose text may come from "key_title". getFragment maps the type to a fragment and, for some
 * types, sets the title or the right icon. Right-icon clicks go to the SecondListener registered
 * through setSecondListener. The left icon, the back key and left swipes over the content area all
 * return to the main screen when the launch intent carries FLAG_ACTIVITY_NO_HISTORY, and otherwise
 * just finish.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.BaseWebViewFragment;
import cn.com.galvevio.sports.fragment.FeedbackFragment;
import cn.com.galvevio.sports.fragment.HotNewsFragment;
import cn.com.galvevio.sports.fragment.LoginWeiboFragment;
import com.lorlator.match.MatchFragment;
import cn.com.galvevio.sports.fragment.MyMatchFragment;
import cn.com.galvevio.sports.fragment.RemindFragment;
import cn.com.galvevio.sports.fragment.ShareFragment;
import com.lorlator.teamplayer.old.team.TeamDetailFragment;
import cn.com.galvevio.sports.fragment.UnicomWebFragment;
import cn.com.galvevio.sports.fragment.VideoCollectFragment;
import com.lorlator.match.liveold.WordFragment;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.login.weibo.SendToWeiboFragment;
import cn.com.galvevio.sports.widget.MyLeftRightGestureListener;
import cn.com.galvevio.weibo.WeiboOAuthLoginModel;

import java.util.ArrayList;
import java.util.List;

public class SecondContentActivity extends FragmentActivity {

	/**
	 * Static, so read item ids are shared by every instance for the life of the process.
	 */
	private static List<String> readList = new ArrayList<String>();
	
	private TextView mTitleView;
	private ImageView mRightView;
	private Intent mIntent;
	private FragmentTransaction mTransaction;
	private int mFragmentType;
	RelativeLayout mTitleLayout;
	private View mFragmentView;
	private SecondListener mSecondListener;

	private String strTitle = "";

	private GestureDetector leftRightGesture;

	/**
	 * A left gesture acts like tapping the left title icon; right gestures are ignored.
	 */
	MyLeftRightGestureListener.LeftRightGestureListenerCallback lrCallback = new MyLeftRightGestureListener.LeftRightGestureListenerCallback() {

		@Override
		public void onRight() {
		}

		@Override
		public void onLeft() {
			onClick(findViewById(R.id.iv_title_left));
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_second_layout);
		mTitleLayout = (RelativeLayout) findViewById(R.id.tv_layout);
		mTitleView = (TextView) findViewById(R.id.tv_title);
		mRightView = (ImageView) findViewById(R.id.iv_title_right);

		mFragmentView = findViewById(R.id.content_frame);
		initData();
	}

	private void initData() {
		// The right icon is made visible for every type, including types that never set its image.
		mRightView.setVisibility(View.VISIBLE);
		mIntent = getIntent();
		// Defaults to -1 when the extra is missing, which matches no case in getFragment.
		mFragmentType = mIntent.getIntExtra("key_fragment_type", -1);

		// The title is set before getFragment runs, so types that call changeTitle replace it:
		// type 9 with key_title "X" ends up showing the login string.
		if (mIntent.hasExtra("key_title")) {
			strTitle = mIntent.getStringExtra("key_title");
			changeTitle(strTitle);
		}

		leftRightGesture = new GestureDetector(getApplicationContext(),
				new MyLeftRightGestureListener(lrCallback));

		mTransaction = getSupportFragmentManager().beginTransaction();
		mTransaction.replace(R.id.content_frame, getFragment(mFragmentType));
		mTransaction.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogModel.getInstance(this).onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		LogModel.getInstance(getApplicationContext()).onStop(getApplicationContext());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * 根据type获取不同Fragment
	 */
	public Fragment getFragment(int type) {
		Fragment fragment = null;
		// All intent extras become the arguments for types 3, 19, 22 and 23.
		Bundle args = getIntent().getExtras();
		switch (type) {
		case 0:
		case 2:
		case 16:
		case 17:
			// All four types get FeedbackFragment; only type 17 also changes the title.
			if (type != 2) {
				if (type == 17) {
					changeTitle(getString(R.string.text_title_nbaagainstmap));
				}
			}
			fragment = new FeedbackFragment();
			break;
		case 5:
			fragment = Fragment.instantiate(this,
					VideoCollectFragment.class.getName());
			break;
		case 9:
			changeTitle(getString(R.string.login));
			fragment = new LoginWeiboFragment();
			break;
		case 13:
			changeTitle(getString(R.string.settings_remind));
			fragment = new RemindFragment();
			break;
		case 15:
			changeTitle(getString(R.string.publish_weibo_title));
			setRightImageResource(R.drawable.ic_title_share);
			fragment = new ShareFragment();
			break;
		case 3:
			fragment = Fragment.instantiate(this,MatchFragment.class.getName(), args);
			break;
		case 18:
			fragment = Fragment.instantiate(this,	MyMatchFragment.class.getName());
			break;
		case 1:
		case 7:
			fragment = new WordFragment();
			break;
		case 19:
			fragment = Fragment.instantiate(this,	TeamDetailFragment.class.getName(), args);
			break;
		case 20:
			fragment = Fragment.instantiate(this,	HotNewsFragment.class.getName());
			break;
		case 21:
			fragment = Fragment.instantiate(this, BaseWebViewFragment.class.getName());
			break;
		case 22:
			fragment = Fragment.instantiate(this, UnicomWebFragment.class.getName(), args);
			break;
		case 23:
			fragment = Fragment.instantiate(this, SendToWeiboFragment.class.getName(), args);
			break;
		}
		return fragment;
	}

	public void changeTitle(CharSequence text) {
		mTitleView.setText(text);
	}

	public void setRightImageResource(int resid) {
		mRightView.setVisibility(View.VISIBLE);
		mRightView.setImageResource(resid);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			// True only when the launch intent has the no-history bit set, so the main screen is
			// started before this one closes.
			if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) == Intent.FLAG_ACTIVITY_NO_HISTORY) {
				backToMain();
			} else {
				finish();
			}
			break;
		case R.id.iv_title_right:
			if (mSecondListener != null) {
				mSecondListener.onRightButtonClick(v);
			}
			break;
		default:
			break;
		}
	}

	private void backToMain() {
		SportsUtil.startMainActivity(this);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the left icon only for no-history launches; otherwise default handling
		// applies.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) == Intent.FLAG_ACTIVITY_NO_HISTORY) {
			backToMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface SecondListener {
		void onRightButtonClick(View view);
	}

	public void setSecondListener(SecondListener listener) {
		mSecondListener = listener;
	}

	/**
	 * Touches strictly inside the content frame's visible rectangle, when its top edge is not 0,
	 * go to the gesture detector first; if it consumes the event, normal dispatch is skipped.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean flag = false;
		Rect r = new Rect();
		float x = ev.getX();
		float y = ev.getY();
		mFragmentView.getGlobalVisibleRect(r);
		if ((r.left < x && x < r.right && r.top < y && y < r.bottom)
				&& r.top != 0) {
			flag = leftRightGesture.onTouchEvent(ev);
			if (flag) {
				return flag;
			}
		}
		flag = super.dispatchTouchEvent(ev);
		return flag;
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every finish, from any path, plays the slide-out-to-right exit with no enter animation.
		overridePendingTransition(0, R.anim.out_to_right);
	}

	/**
	 * Null ids and ids already in the list are ignored.
	 */
	public void addToReadList(String itemId) {
		if (itemId != null) {
			if (!readList.contains(itemId)) {
				readList.add(itemId);
			}
		}
	}

	/**
	 * Returns the shared list itself, so callers see later additions and can modify it.
	 */
	public static List<String> getReadList() {
		return readList;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 授权登陆回调
		WeiboOAuthLoginModel loginModel = WeiboOAuthLoginModel.getInstance();
		// Passes results on to the Weibo SSO handler so a login started from a hosted fragment can
		// complete.
		if (loginModel.getSsoHandler() != null) {
			loginModel.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
}
