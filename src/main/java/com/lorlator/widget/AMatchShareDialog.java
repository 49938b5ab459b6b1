/*
 * Shows a bottom share sheet for the JSON passed in, with one button per share target, a cancel
 * button and a drag area that can close the sheet. onCreate inflates the layout and caches the
 * container, then init() sets up the window, then the click and touch listeners are attached. A
 * share click sends a report code, dismisses the dialog, writes the chosen target into the same
 * JSONObject under "shareTarget", and hands its text to LorlaTor.gotoShareSingle. When clearDim is
 * true, the dialog wraps its content and leaves the screen behind it undimmed; when false, it
 * fills the screen.
 */
package com.lorlator.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.util.ProcessUtil;
import com.base.util.ScreenUtils;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AMatchShareDialog extends Dialog {

	private final Activity mActivity;
	private final JSONObject shareJson;
	/**
	 * Pixel value of 109 dp, set in onCreate; it fixes how far the menu can be dragged before the
	 * dialog closes.
	 */
	private int DP_109;
	private boolean clearDim = true;
	private FrameLayout fl_container_share;

	public AMatchShareDialog(Activity activity, JSONObject json) {
		this(activity, json, true);
	}

	public AMatchShareDialog(Activity activity, JSONObject json, boolean clearDim) {
		super(activity, R.style.sssdk_LoginRegisterWeiboDialog);
		this.mActivity = activity;
		this.shareJson = json;
		this.clearDim = clearDim;
	}

	private void init() {
		Window window = getWindow();
		if (window == null) return;
		window.setWindowAnimations(R.style.sssdk_share_dialog_push_bottom);
		View decorView = window.getDecorView();
		decorView.setPadding(0, 0, 0, 0);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (clearDim) {
			window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			window.setDimAmount(0);
			// fl_container_share is assigned in onCreate before init() runs, so this call depends
			// on that order.
			fl_container_share.setLayoutParams(new FrameLayout.LayoutParams(
							  FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			if (Build.VERSION.SDK_INT >= 23) { //适配沉浸式
				TextView tv_cancel = findViewById(R.id.tv_cancel);
				// The cast needs tv_cancel's parent to supply margin layout params; the nav bar
				// height is added to the margin from the layout, not put in its place.
				FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) tv_cancel.getLayoutParams();
				params.bottomMargin += ScreenUtils.getNavigationBarHeight2(LorlaTor.getActivity());
				tv_cancel.setLayoutParams(params);
			}
		} else {
			fl_container_share.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		}

		// Gravity keeps the sheet at the bottom edge and stretches it across the full width in
		// both layout modes.
		window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

		if (Build.VERSION.SDK_INT >= 21) {
			window.getDecorView().setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_FULLSCREEN
											| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
											| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_IMMERSIVE);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	private void setTouchLayout(final View layout) {
		// Touches on layout_control move the passed layout, usually fl_menus, by calling layout()
		// directly, so the offset lasts only until the next layout pass.
		findViewById(R.id.layout_control).setOnTouchListener(new View.OnTouchListener() {
			int downY;
			int top;
			int bottom;
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Bounds and raw Y are captured at ACTION_DOWN so that each move is
						// measured from where the finger first landed.
						top = layout.getTop();
						bottom = layout.getBottom();
						downY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						int marginTop = (int) event.getRawY() - downY;
						// If the layout is 600 px tall and DP_109 is 300 px, a drag of 0–299 px
						// moves the menu down by that amount, a drag of 300 px or more dismisses
						// the dialog, and any upward drag puts the menu back in place.
						if (marginTop >=0 && marginTop < layout.getHeight()-DP_109) {
							layout.layout(0, top+marginTop, layout.getWidth(), bottom+marginTop);
						}else if(marginTop>=layout.getHeight()-DP_109){
							AMatchShareDialog.this.dismiss();
						}else {
							layout.layout(0, top, layout.getWidth(), bottom);
						}
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						// On release or cancel, the menu snaps back to the bounds saved at
						// ACTION_DOWN.
						downY = 0;
						layout.layout(0, top, layout.getWidth(), bottom);
						break;
				}
				// Returning true claims the whole gesture, so MOVE and UP events keep coming to
				// this listener.
				return true;
			}
		});
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AMatchShareDialog.this.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DP_109 must be set before any touch arrives, because the drag check reads it.
		DP_109 = UIUtils.dp2px(109);
		setContentView(R.layout.sssdk_dialog_amatch_share);
		fl_container_share = findViewById(R.id.fl_container_share);
		init();
		findViewById(R.id.share_sina_view).setOnClickListener(mOnClickListener);
		findViewById(R.id.share_weichat_view).setOnClickListener(mOnClickListener);
		findViewById(R.id.share_weichat_friend_view).setOnClickListener(mOnClickListener);
		findViewById(R.id.share_qq_view).setOnClickListener(mOnClickListener);
		findViewById(R.id.download_long_img_view).setOnClickListener(mOnClickListener);
		setTouchLayout(findViewById(R.id.fl_menus));

        setCanceledOnTouchOutside(false);
	}

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks are ignored when ProcessUtil.assertIsDestroy returns true for the activity,
			// or when the dialog is no longer showing.
			if (ProcessUtil.assertIsDestroy(mActivity) || !isShowing()) {
				return;
			}
			// If the clicked id matches none of the branches, the empty strings are passed on
			// unchanged.
			String open = "";
			String otherOpen = "";

			int i = v.getId();
			if (i == R.id.share_sina_view) {
				open = "weibo";
				otherOpen = "O421";

			} else if (i == R.id.share_weichat_view) {
				open = "weixin_friend";
				otherOpen = "O419";

			} else if (i == R.id.share_weichat_friend_view) {
				open = "weixin_moments";
				otherOpen = "O420";

			} else if (i == R.id.share_qq_view) {
				open = "qq";
				otherOpen = "O422";

			} else if (i == R.id.download_long_img_view) {
				open = "album";
				otherOpen = "O418";

			}

			// The report is sent before dismiss(), using mActivity, and the share call uses
			// LorlaTor.getActivity() instead.
			SimaUtil.reportSimaWithoutPageid(mActivity,"A2",otherOpen);
			dismiss();
			// 跳转分享
			try {
				// put changes the caller's JSONObject, so each click replaces the "shareTarget"
				// value left by an earlier click.
				shareJson.put("shareTarget",open);
				LorlaTor.gotoShareSingle(LorlaTor.getActivity(), shareJson.toString(), null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
