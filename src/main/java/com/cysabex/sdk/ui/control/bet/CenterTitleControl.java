/*
 * Builds the title bar for the SDK's screens. Each bind method inflates one title layout by
 * resource name, looks up its buttons and texts, and stores them in public fields for the caller.
 * It then appends the inflated view to this LinearLayout across the full width. Several bind
 * methods also make the back button finish the given activity. bindTitleView(String),
 * bindJjcTitleView, bindJjcCfmView, bindQueryTitleView and bindScoreTitleView attach no back
 * listener. Each further bind call adds another bar and repoints the fields at the newest views.
 */
package com.cysabex.sdk.ui.control.bet;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.main.ResourceUtil;

public class CenterTitleControl extends LinearLayout {

	/**
	 * Kept from the constructor so every bind method can get a LayoutInflater for it.
	 */
	private Context context;
	public TextView txtTitle;
	/**
	 * Static, so all instances share one reference, and after any instance binds a bar this field
	 * holds that bar's back button.
	 */
	public static Button btnBack;
	public Button btnRight;

	public TextView tvInterval;
	public TextView tvTitle;
	public ImageView ivJian;

	public LinearLayout layoutBtnRight;

	public TextView txtGameId;
	public ImageView ivGameId;

	public View viewTitle;
	public View viewGameId;
	public View viewCenter;
	public View viewRight;
	public TextView tvXianHao;
	public TextView k3_title_txt;
	public ImageView ivLayoutRight;
	public View k3_title_type;
	/**
	 * Assigned only by bindTransView, which is what setTransInterClickLis relies on.
	 */
	private RelativeLayout rightLayout;

	public CenterTitleControl(final Context context) {
		super(context);
		this.context = context;
	}

	public CenterTitleControl(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Every bind method except bindTransView assigns txtTitle, so this works only after one of
	 * those has run.
	 */
	public void setTitleTxt(final String txt) {
		txtTitle.setText(txt);
	}

	public void bindTransView(final Activity activity, final String title) {

		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_title_trans"), null);

		// This local shadows the txtTitle field, so the field keeps whatever it held before and
		// setTitleTxt cannot reach this text.
		final TextView txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id",
				"txtTitle"));
		txtTitle.setText(title);

		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));
		rightLayout = (RelativeLayout) titleView.findViewById(ResourceUtil.getResId("id", "relRight"));

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		// The listener holds the passed activity and closes it when back is pressed.
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				activity.finish();
			}
		});
	}

	/**
	 * bindTransView must run first, because rightLayout is looked up only there.
	 */
	public void setTransInterClickLis(final OnClickListener listener) {
		rightLayout.setOnClickListener(listener);
	}

	/**
	 * Unlike the overload taking an activity, this one attaches no back listener and leaves the
	 * right button's visibility as the layout defines it.
	 */
	public void bindTitleView(final String title) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_title"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);
		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));
		btnRight = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnRight"));

		tvXianHao = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "tvXianHao"));

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
	}

	public void bindBackView(final String title, final Activity activity) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_title"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);
		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));

		btnRight = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnRight"));
		// INVISIBLE rather than GONE keeps the button's space in the row, so the bar lays out the
		// same as when the button is shown.
		btnRight.setVisibility(View.INVISIBLE);
		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				activity.finish();
			}
		});
	}

	public void bindJjcTitleView(final String title, final String lotteryCode) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_title_jjc"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);

		viewTitle = titleView.findViewById(ResourceUtil.getResId("id", "viewTitle"));

		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));

		btnRight = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnRight"));
		ivJian = (ImageView) titleView.findViewById(ResourceUtil.getResId("id", "ivJian"));

		// The arrow icon is hidden for the arrowless game code and for jjyh, and every other code
		// keeps it.
		if (LotteryCodes.ARROWLESS_JJC_GAME.equals(lotteryCode)
				|| "jjyh".equals(lotteryCode)) {
			ivJian.setVisibility(View.GONE);
		}

		// jjyh also replaces the right button's background with its own drawable.
		if ("jjyh".equals(lotteryCode)) {
			btnRight.setBackgroundResource(ResourceUtil.getResId("drawable",
					"aicaisdk_title_jjyh"));
		}

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Binds the confirm-page bar and attaches no listener to btnBack, so back handling is left to
	 * the caller.
	 */
	public void bindJjcCfmView(final String title, final Activity activity) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_title_jjccfm"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);

		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));

		btnRight = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnRight"));

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Produces the same bar as bindBackView: back finishes the activity, and the right button is
	 * hidden but keeps its space.
	 */
	public void bindDataView(final String title, final Activity activity) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_title"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);

		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));

		btnRight = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnRight"));
		btnRight.setVisibility(View.INVISIBLE);

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				activity.finish();
			}
		});
	}

	/**
	 * Uses the draw-result title layout with the right button hidden.
	 */
	public void bindKJYMDataView(final String title, final Activity activity) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_kj_title"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);

		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));

		btnRight = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnRight"));
		btnRight.setVisibility(View.INVISIBLE);

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				activity.finish();
			}
		});
	}

	/**
	 * Shows the right button with rightTxt and leaves its click handling to the caller through
	 * btnRight, while back still finishes the activity.
	 */
	public void bindKJYMDataView(final String title, final String rightTxt,
			final Activity activity) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_kj_title"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);

		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));

		btnRight = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnRight"));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(rightTxt);

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				activity.finish();
			}
		});
	}

	/**
	 * Binds the query bar, which has centre and right areas, an interval text and an arrow, and
	 * leaves their content and listeners to the caller.
	 */
	public void bindQueryTitleView(final String title) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_title_query"), null);
		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));
		viewCenter = titleView.findViewById(ResourceUtil.getResId("id", "viewCenter"));
		viewRight = titleView.findViewById(ResourceUtil.getResId("id", "viewRight"));

		tvInterval = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "tvInterval"));

		tvTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "tvTitle"));
		tvTitle.setText(title);

		ivJian = (ImageView) titleView.findViewById(ResourceUtil.getResId("id", "ivJian"));

		// The height comes from AppUtils2.toPx(45) instead of wrap-content, so this bar alone has
		// a fixed height.
		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT, AppUtils2.toPx(45)));
	}

	/**
	 * Binds the score bar, which adds a game-id text, icon and container beside the title, and
	 * sets no listeners.
	 */
	public void bindScoreTitleView(final String title) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_score_title"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);
		viewTitle = titleView.findViewById(ResourceUtil.getResId("id", "viewTitle"));
		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));
		btnRight = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnRight"));
		ivJian = (ImageView) titleView.findViewById(ResourceUtil.getResId("id", "ivJian"));

		txtGameId = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtGameId"));

		ivGameId = (ImageView) titleView.findViewById(ResourceUtil.getResId("id", "ivGameId"));
		viewGameId = titleView.findViewById(ResourceUtil.getResId("id", "viewGameId"));

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
	}

	public void bindJcKjView(final String title, final String rightBtnText,
			final Activity activity, final OnClickListener listener) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_tile_jckj"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);

		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));

		layoutBtnRight = (LinearLayout) titleView.findViewById(ResourceUtil.getResId("id",
				"layout_btn_right"));
		// Looked up inside layoutBtnRight rather than the whole title view.
		ivLayoutRight = (ImageView) layoutBtnRight.findViewById(ResourceUtil.getResId("id",
				"btn_layout_right"));
		// With a null listener the right area has no click handler, and the caller can add one
		// later through layoutBtnRight.
		if (listener != null) {
			layoutBtnRight.setOnClickListener(listener);
		}
		btnRight = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnRight"));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(rightBtnText);

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				activity.finish();
			}
		});
	}

	/**
	 * Binds the draw-list bar, keeping only the title, back button and right-side view, with back
	 * finishing the activity.
	 */
	public void bindKjListTitle(final String title, final Activity activity) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_title_kjlist"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);

		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));

		viewRight = titleView.findViewById(ResourceUtil.getResId("id", "viewRight"));

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				activity.finish();
			}
		});
	}

	/**
	 * Shows the right button with rightBtnText, and the caller sets its click listener through
	 * btnRight.
	 */
	public void bindTitleView(final String title, final String rightBtnText,
			final Activity activity) {
		final View titleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_title"), null);
		txtTitle = (TextView) titleView.findViewById(ResourceUtil.getResId("id", "txtTitle"));
		txtTitle.setText(title);

		btnBack = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnBack"));

		btnRight = (Button) titleView.findViewById(ResourceUtil.getResId("id", "btnRight"));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(rightBtnText);

		addView(titleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				activity.finish();
			}
		});
	}
}
