/*
 * A vertical LinearLayout that inflates a loading layout, puts two header detail items in it, each
 * showing the title "0" with a fixed label, and adds it at full size. Afterwards, callers can set
 * the cover area's height with setCoverHeight() and show or hide the content area with
 * showCoverLayout().
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.card.supertopic.models.HeaderDetailItem;
import com.sina.wbsupergroup.card.supertopic.view.HeaderDetailItemView;
import com.sina.wbsupergroup.foundation.R;

public class SuperTopicLoadingView extends LinearLayout {

	private View coverView;
	private View contentLayout;

	public SuperTopicLoadingView(Context context){
		this(context,null);
	}

	public SuperTopicLoadingView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SuperTopicLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// Inflated without a parent, so the layout root's own params are ignored and the
		// MATCH_PARENT params below are used when it is added.
		View loadingView = LayoutInflater.from(context).inflate(R.layout.super_topic_default_loading_view, null);
		HeaderDetailItemView fansView = (HeaderDetailItemView) loadingView.findViewById(R.id.fans);
		HeaderDetailItemView postsView = (HeaderDetailItemView) loadingView.findViewById(R.id.posts);
		HeaderDetailItem item = new HeaderDetailItem();
		item.title = "0";
		item.desc = "粉丝";
		fansView.update(item);
		item = new HeaderDetailItem();
		item.title = "0";
		item.desc = "帖子";
		postsView.update(item);

		LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(loadingView, layoutParams);

		coverView = loadingView.findViewById(R.id.cover_layout);
		contentLayout = loadingView.findViewById(R.id.content_layout);

	}

	/**
	 * Copies the cover's current width into new LinearLayout params and replaces only the height;
	 * it does nothing when the cover id was not found.
	 */
	public void setCoverHeight(int height) {
		if (coverView == null) {
			return;
		}
		LayoutParams layoutParams = new LayoutParams(coverView.getLayoutParams());
		layoutParams.height = height;
		coverView.setLayoutParams(layoutParams);
	}

	public void showCoverLayout(boolean isShow) {
		if (contentLayout == null) {
			return;
		}
		// INVISIBLE rather than GONE, so the content keeps its space and the layout does not shift
		// when it is shown again.
		contentLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}
}
