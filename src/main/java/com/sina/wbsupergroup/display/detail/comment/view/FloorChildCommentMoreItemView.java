/*
 * Shows the closing row of a floor comment group, whose text comes from the parent comment's
 * more-comment info. update sets the comment holder's padding from whether the parent already has
 * sub-comments. It sets the divider from the data's divider and bottom-button flags. It then
 * passes the more-info to a FloorCommentNickNameHarvester that tv_all_comment_count uses as its
 * word cutter. The harvester is created on the first update and refreshed in place afterwards, and
 * setIsFromDetailWeibo forwards its flag to it.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.interfaces.ExtendIItemChanger;
import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.feed.view.FeedNickNameTextView;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.JsonMoreCommentInfo;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;

public class FloorChildCommentMoreItemView extends LinearLayout implements
		ExtendIItemChanger<JsonComment> {
	/**
	 * Padding sizes are read once in the constructor from dimension resources and cannot change
	 * afterwards.
	 */
	private final int NO_SUB_COMMENTS_TOP_VERTICAL_GAP;
	private final int NO_SUB_COMMENTS_BOTTOM_VERTICAL_GAP;
	private final int HAS_SUB_COMMENTS_TOP_VERTICAL_GAP;
	private final int HAS_SUB_COMMENTS_BOTTOM_VERTICAL_GAP;

	private FeedNickNameTextView tv_all_comment_count;
	private View cmtlist_custom_divider;
	private View mRoot;
	private final LinearLayout ll_commentHolder;
	private FeedNickNameTextView.IWordsHarvester nickNameHarvester = null;
	private boolean mIsFromDetailWeibo = false;
	private JsonComment mJsonComment;

	/**
	 * There is only a single-argument constructor, so this view is created in code, not inflated
	 * from XML with attributes.
	 */
	public FloorChildCommentMoreItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRoot = inflater.inflate(
				R.layout.floor_child_comment_moreitem_view, this, true);
		ll_commentHolder = (LinearLayout) findViewById(R.id.ll_commentHolder);
		tv_all_comment_count = (FeedNickNameTextView) findViewById(R.id.tv_all_comment_count);
		cmtlist_custom_divider = findViewById(R.id.cmtlist_custom_divider);
		Utils.setSubCommentContentTextSize(tv_all_comment_count);

		NO_SUB_COMMENTS_TOP_VERTICAL_GAP  = getResources().getDimensionPixelSize(R.dimen.sub_comment_more_has_no_comment_top_vertical_padding);
		NO_SUB_COMMENTS_BOTTOM_VERTICAL_GAP = getResources().getDimensionPixelSize(R.dimen.sub_comment_more_has_no_comment_bottom_vertical_padding);

		HAS_SUB_COMMENTS_TOP_VERTICAL_GAP  = getResources().getDimensionPixelSize(R.dimen.sub_comment_more_has_comment_top_vertical_padding);
		HAS_SUB_COMMENTS_BOTTOM_VERTICAL_GAP  = getResources().getDimensionPixelSize(R.dimen.sub_comment_more_has_comment_bottom_vertical_padding);
	}

	/**
	 * 初始化布局
	 *
	 * @param hasSubComments        是否包含二级评论
	 * @param isTheItemAtTheBottom  是否位于一级评论的底部
	 */
	private void initMoreItemLayout(boolean hasSubComments, boolean isTheItemAtTheBottom) {
		// Only the padding pair differs between the branches; in both, the divider shows for a
		// bottom item and is GONE otherwise, so a hidden divider takes no space.
		if (hasSubComments) {
			if (ll_commentHolder != null) {
				ll_commentHolder.setPadding(0, HAS_SUB_COMMENTS_TOP_VERTICAL_GAP,
						0,
						HAS_SUB_COMMENTS_BOTTOM_VERTICAL_GAP);
			}
			if (mRoot != null) {
				if (isTheItemAtTheBottom) {
					cmtlist_custom_divider.setVisibility(View.VISIBLE);
				} else {
					cmtlist_custom_divider.setVisibility(View.GONE);
				}
			}
		} else {
			if (ll_commentHolder != null) {
				ll_commentHolder.setPadding(0, NO_SUB_COMMENTS_TOP_VERTICAL_GAP,
						0,
						NO_SUB_COMMENTS_BOTTOM_VERTICAL_GAP);
			}
			if (mRoot != null) {
				if (isTheItemAtTheBottom) {
					cmtlist_custom_divider.setVisibility(View.VISIBLE);
				} else {
					cmtlist_custom_divider.setVisibility(View.GONE);
				}
			}
		}
		// This call runs after both branches without a null check, so the layout must contain
		// ll_commentHolder.
		ll_commentHolder.setBackground(ThemeTool.commonLightBackGround(getContext()));
	}

	/**
	 * 更新回复的评论数
	 * @param moreCommentInfo
	 */
	private void updateMoreCommentInfo(JsonMoreCommentInfo moreCommentInfo) {
		// The first call creates the harvester; later calls update that same instance, so the text
		// view keeps one cutter object.
		if (nickNameHarvester == null || !(nickNameHarvester instanceof FloorCommentNickNameHarvester)) {
			nickNameHarvester = new FloorCommentNickNameHarvester(getContext(), moreCommentInfo);
		} else if (nickNameHarvester instanceof FloorCommentNickNameHarvester) {
			((FloorCommentNickNameHarvester) nickNameHarvester).updateMoreCommentInfo(moreCommentInfo);
		} else {
			nickNameHarvester = new FloorCommentNickNameHarvester(getContext(), moreCommentInfo);
		}
		// The stored flag is applied again so that a harvester created just above also receives
		// it.
		this.setIsFromDetailWeibo(mIsFromDetailWeibo);
		tv_all_comment_count.setWordsCutter(nickNameHarvester);
		// Requesting layout makes the text view measure again with the updated cutter.
		tv_all_comment_count.requestLayout();
	}

	@Override
	public void changeBackground(Drawable background) {

	}

	@Override
	public void highlight(Drawable bg) {
	}
	
	@Override
	public void setBackgroundState(boolean isChecked) {
		int bgColor = 0;
		if (isChecked) {
			bgColor = ColorUtils.parseThemeColor(R.attr
					.sg_res_main_bg_highlighted_color, getContext());
		}
		mRoot.setBackgroundColor(bgColor);
	}

	@Override
	public boolean isDividerShowing() {
		return false;
	}

	@Override
	public void showDivider(boolean show) {

	}
	
	/**
	 * This may be called before update; the flag is kept and pushed to the harvester once one
	 * exists.
	 */
	public void setIsFromDetailWeibo(boolean isFromDetailWeibo) {
		mIsFromDetailWeibo = isFromDetailWeibo;
		if (nickNameHarvester instanceof FloorCommentNickNameHarvester) {
			((FloorCommentNickNameHarvester) nickNameHarvester).setIsFromDetailWeibo(isFromDetailWeibo);
		}
	}

	public void update(FloorCommentViewData floorCommentViewData) {
		// 数据为空时按无二级评论处理
		if(floorCommentViewData != null){
			mJsonComment = floorCommentViewData.getParentComment();
			if (floorCommentViewData.getParentComment() != null && floorCommentViewData.getParentComment().getComments() != null
					 && floorCommentViewData.getParentComment().getComments().size() > 0) {
				// With sub-comments, the divider shows only when the data asks for one and bottom
				// buttons are off; showDivider true with bottom buttons on gives no divider. The
				// branch below applies the same rule.
				initMoreItemLayout(true, !floorCommentViewData.isUseBottomButtons()&&floorCommentViewData.getShowDivider());
			} else {
				initMoreItemLayout(false, floorCommentViewData.isUseBottomButtons() ? false : floorCommentViewData.getShowDivider());
			}

			if(floorCommentViewData.getParentComment() != null){
				updateMoreCommentInfo(floorCommentViewData.getParentComment().getMoreInfo());
			}
		}else{
			// Null data uses the no-sub-comment padding with the divider shown and passes null
			// more-info; mJsonComment keeps its earlier value.
			initMoreItemLayout(false, true);
			updateMoreCommentInfo(null);
		}
	}

	@Override
	public JsonComment getData() {
		return mJsonComment;
	}
}
