/*
 * Builds or recycles the row views of a post's detail list (comments, likes, floor comments and
 * their children, headers, insert flags, button rows and empty placeholders) from one ItemData
 * record per row. getView switches on ItemData.type. For each type it reuses ItemData.convertView
 * when that view is an instance of the expected class, refreshing it through the view's update
 * method, and otherwise constructs a fresh view. It then applies per-type styling. Plain comment
 * rows, root floor-comment rows, like rows and button rows finish through setEndItemBackGround or
 * setHotEndItemBackGround, which set the background and decide whether the divider shows.
 */
package com.sina.wbsupergroup.display.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.card.sdk.debug.WBDebug;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.interfaces.IItemChanger;
import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.display.detail.comment.view.CommentButtonsView;
import com.sina.wbsupergroup.display.detail.comment.view.CommentItemView;
import com.sina.wbsupergroup.display.detail.comment.view.DetailWeiboSubCommentItemView;
import com.sina.wbsupergroup.display.detail.comment.view.FloorChildCommentMoreItemView;
import com.sina.wbsupergroup.display.detail.comment.view.FloorCommentHeaderView;
import com.sina.wbsupergroup.display.detail.comment.view.FloorCommentItemView;
import com.sina.wbsupergroup.display.detail.comment.view.SubCommentItemView;
import com.sina.wbsupergroup.display.detail.like.LikedItemView;
import com.sina.wbsupergroup.display.detail.model.CommentDividerData;
import com.sina.wbsupergroup.display.detail.model.RootCommentObject;
import com.sina.wbsupergroup.display.detail.view.FeedUnreadFlagSubView;
import com.sina.wbsupergroup.display.detail.view.FeedUnreadFlagView;
import com.sina.wbsupergroup.feed.view.EmptyContentView;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.utils.StaticInfo;

/**
 * Holds only static members. The view-type constants are the keys that getView switches on;
 * numbers 12, 14 and 15 have no constant here.
 */
public class DetailWeiboViewFactory {

    public static final int VIEW_TYPE_COMMENT = 1;
    public static final int VIEW_TYPE_FORWARD = 2;
    public static final int VIEW_TYPE_LIKE = 3;
    public static final int VIEW_TYPE_EMPTY = 4;
    public static final int VIEW_TYPE_ROOTCOMMENT = 5;
    public static final int VIEW_TYPE_SUBCOMMENT = 6;
    public static final int VIEW_TYPE_SUBCOMMENT_MORE = 7;
    public static final int VIEW_TYPE_FLOORCOMMENT_HEADER = 8;
    public static final int VIEW_TYPE_FLOORCOMMENT_INSERT = 9;
    public static final int VIEW_TYPE_SUBCOMMENT_INSERT = 10;
    public static final int VIEW_TYPE_WEIBO_DETAIL_SUBCOMMENT = 11;
    public static final int VIEW_TYPE_COMMENT_BUTTONS = 13;
    public static final int VIEW_TYPE_NO_COMMENT_PLACEHOLDER = 16;

    /**
     * One past the highest constant, so every constant is below it: 16 + 1 = 17.
     */
    public static final int TYPE_COUNT = VIEW_TYPE_NO_COMMENT_PLACEHOLDER + 1;

    /**
     * One record per list row. type picks the getView branch, and data holds a payload whose class
     * depends on it: JsonComment for VIEW_TYPE_COMMENT, JsonUserInfo for VIEW_TYPE_LIKE, and
     * FloorCommentViewData for the floor and button types.
     */
    public static class ItemData {
        public int type;
        public Object data;
        /**
         * Marks the last row of its section. The background helpers hide the divider when it is
         * true, while sub-comment rows show their divider when it is true.
         */
        public boolean isEnd;
        /**
         * Marks the last row of the hot section. For comment and root-comment rows it selects
         * setHotEndItemBackGround instead of setEndItemBackGround.
         */
        public boolean isHotEnd;
        public boolean showRemark;
        public boolean isForwardable;
        public int position;
        public boolean isNeedHighlighted;
        // 转发理由是否置顶
        public int isShowBulletin;
        public Status blog;
        public int suffixCode;
        // 可复用的旧视图
        public View convertView;
    }

    /**
     * Never returns null, because unknown types fall to a blank View. A recycled view is only
     * reused when its class matches the branch, so a view from another type is dropped and
     * rebuilt.
     */
    public static View getView(Context context, @NonNull ItemData data) {
        WBDebug.checkNotNull(data);

        View convertView = null;

        switch (data.type) {
            case VIEW_TYPE_COMMENT:
                // The SubCommentItemView exclusion stops a recycled sub-comment row from being
                // reused as a top-level comment row. update takes only the payload and showRemark,
                // so blog, suffixCode and isForwardable are applied only when the view is
                // constructed.
                if (data.convertView != null && data.convertView instanceof CommentItemView
                        && !(data.convertView instanceof SubCommentItemView)){
                    convertView = data.convertView;
                    ((CommentItemView) data.convertView).update(data.data, data.showRemark);
                }else{
                    convertView = new CommentItemView(context, (JsonComment) data.data, data.blog,
                            data.showRemark, data.suffixCode, data.isForwardable);
                }
                // Exactly one of the two helpers runs. A hot-end row gets the hot background and
                // has its divider hidden, while any other row shows a divider unless isEnd is set.
                if (data.isHotEnd) {
                    setHotEndItemBackGround(data, convertView);
                } else {
                    setEndItemBackGround(data, convertView);
                }
                break;
            case VIEW_TYPE_LIKE:
                if (data.convertView != null && data.convertView instanceof LikedItemView){
                    convertView = data.convertView;
                    ((LikedItemView) data.convertView).update((JsonUserInfo) data.data, data.showRemark);
                }else{
                    convertView = new LikedItemView(context, (JsonUserInfo) data.data, data.showRemark);
                }
                setEndItemBackGround(data, convertView);
                break;
            case VIEW_TYPE_EMPTY:
                if(data.convertView != null && data.convertView instanceof EmptyContentView){
                    convertView = data.convertView;
                }else{
                    convertView = new EmptyContentView(context);
                }
                // Both branches above leave an EmptyContentView in convertView, so this cast
                // holds.
                EmptyContentView emptyView = (EmptyContentView) convertView;
                // Height and visibility are reset on every call, because a recycled placeholder
                // may still carry the taller, visible state left by an earlier type-9 row.
                emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.detail_empty_height)));
                emptyView.setVisibility(View.GONE);

                // 处理相关列表为空时的情况
                if (data.data instanceof FloorCommentViewData) {
                    FloorCommentViewData obj = (FloorCommentViewData) data.data;
                    // The placeholder is made visible with the append-blogs height only for a
                    // FloorCommentViewData of type 9. Any other payload leaves it hidden at the
                    // default empty height.
                    if (obj.getType() == 9) {
                        emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                context.getResources().getDimensionPixelSize(R.dimen.comment_append_blogs_empty_height)));
                        emptyView.setVisibility(View.VISIBLE);
                        if(obj.getExtData() instanceof CommentDividerData){
                            CommentDividerData divider = (CommentDividerData) obj.getExtData();
                            // The text is replaced only for occupied type 11; in every other case
                            // a recycled view keeps whatever text it already showed.
                            if(divider.getOccupiedType() == 11){
                                emptyView.setText(divider.getActionName());
                            }
                        }
                    }
                }
                break;
            case VIEW_TYPE_ROOTCOMMENT:
                // The payload must be a FloorCommentViewData. A different class throws
                // ClassCastException, and a null payload fails at getComment.
                FloorCommentViewData rootCommentData = (FloorCommentViewData) data.data;
                JsonComment comment = rootCommentData.getComment();
                if(data.convertView != null && data.convertView instanceof FloorCommentItemView
                        && !(data.convertView instanceof SubCommentItemView) ){
                    convertView = data.convertView;
                    ((FloorCommentItemView) data.convertView).update(comment, data.showRemark, rootCommentData.isUseBottomButtons());
                }else{
                    convertView = new FloorCommentItemView(context, comment, data.blog, data.showRemark,
                            data.suffixCode, data.isForwardable, rootCommentData.isUseBottomButtons());
                }
                FloorCommentItemView floorCommentItemView = (FloorCommentItemView) convertView;
                // When there is no blog, an empty screen name is passed to showHostLiked.
                if (data.blog != null) {
                    floorCommentItemView.showHostLiked(data.blog.getUserScreenName());
                }else{
                    floorCommentItemView.showHostLiked("");
                }
                if (data.isHotEnd) {
                    setHotEndItemBackGround(data, convertView);
                } else {
                    setEndItemBackGround(data, convertView);
                }

                // The divider follows isShowDivider. The next-view bottom-buttons flag is true
                // only when both isUseBottomButtons and getShowDivider are true; for example,
                // buttons on with the divider off gives false.
                floorCommentItemView.showDivider(rootCommentData.isShowDivider());
                if (rootCommentData.isUseBottomButtons() && rootCommentData.getShowDivider()){
                    floorCommentItemView.setNextViewBottomButtons(true);
                }else{
                    floorCommentItemView.setNextViewBottomButtons(false);
                }
                break;
            case VIEW_TYPE_SUBCOMMENT_MORE:
                if(data.convertView != null && data.convertView instanceof FloorChildCommentMoreItemView){
                    convertView = data.convertView;
                }else{
                    convertView = new FloorChildCommentMoreItemView(context);
                }
                // A null payload, or one of another class, skips update, so a recycled view keeps
                // its previous content.
                if (data.data != null && data.data instanceof FloorCommentViewData){
                    FloorCommentViewData subComment = (FloorCommentViewData) data.data;
                    ((FloorChildCommentMoreItemView) convertView).update(subComment);
                }
                break;
            case VIEW_TYPE_SUBCOMMENT:
                FloorCommentViewData childCommentData = (FloorCommentViewData) data.data;
                if(data.convertView != null && data.convertView instanceof SubCommentItemView){
                    convertView = data.convertView;
                    ((SubCommentItemView) (data.convertView)).update(childCommentData.getComment(), data.showRemark);
                }else{
                    convertView = new SubCommentItemView(context, childCommentData.getComment(), data.blog, data.showRemark, data.suffixCode, data.isForwardable);
                }
                SubCommentItemView subCommentItemView = (SubCommentItemView) convertView;
                // Every sub-comment row gets a 12dp bottom margin. The divider and the end state
                // both follow isEnd directly, which is the opposite of the background helpers,
                // where isEnd hides the divider.
                subCommentItemView.addBottomMarginHight(SizeUtils.dp2px(12));
                subCommentItemView.showDivider(data.isEnd);
                subCommentItemView.setEnd(data.isEnd);
                break;
            case VIEW_TYPE_FLOORCOMMENT_HEADER:
                if(data.convertView != null && data.convertView instanceof FloorCommentHeaderView){
                    convertView = data.convertView;
                }else{
                    convertView = new FloorCommentHeaderView(context);
                }
                FloorCommentViewData floorCommentHeaderData = (FloorCommentViewData) data.data;
                // The header payload's extData must be a RootCommentObject, which is cast twice
                // here to read the filter group info and the filter group.
                RootCommentObject.FilterGroupInfo filterGroupInfo = ((RootCommentObject) floorCommentHeaderData.getExtData()).getFilterGroupInfo();
                ((FloorCommentHeaderView) convertView).update(floorCommentHeaderData.getText(), filterGroupInfo, ((RootCommentObject)floorCommentHeaderData.getExtData()).getFilterGroup());
                break;
            case VIEW_TYPE_FLOORCOMMENT_INSERT:
                FeedUnreadFlagView feedUnreadFlagView;
                if(data.convertView != null && data.convertView instanceof FeedUnreadFlagView){
                    convertView = data.convertView;
                }else{
                    convertView = new FeedUnreadFlagView(context);
                }
                feedUnreadFlagView = (FeedUnreadFlagView) convertView;
                // Each call re-applies skin, background, text and read-more, and disables clicks.
                // setMode runs only for a divider whose occupied type is 10 (mode 5) or for
                // TopHotStructs of type 1 (mode 6); otherwise a recycled view keeps its earlier
                // mode.
                feedUnreadFlagView.initSkin();
                feedUnreadFlagView.changeBackground(ThemeTool.commonBackGround(context));
                feedUnreadFlagView.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color,context));
                FloorCommentViewData floorCommentFlagData = (FloorCommentViewData) data.data;
                feedUnreadFlagView.setMoreText(floorCommentFlagData.getText());
                feedUnreadFlagView.initReadMore();
                feedUnreadFlagView.enableClick(false);
                if (floorCommentFlagData.getExtData() instanceof CommentDividerData){
                    if ((((CommentDividerData) floorCommentFlagData.getExtData()).getOccupiedType() == 10)){
                        feedUnreadFlagView.setMode(5);
                    }
                }else if (floorCommentFlagData.getExtData() instanceof RootCommentObject.TopHotStructs) {
                    if (((RootCommentObject.TopHotStructs) floorCommentFlagData.getExtData()).getType() == 1) {
                        feedUnreadFlagView.setMode(6);
                    }
                }
                break;
            case VIEW_TYPE_SUBCOMMENT_INSERT:
                if(data.convertView != null && data.convertView instanceof FeedUnreadFlagSubView){
                    convertView = data.convertView;
                }else{
                    convertView = new FeedUnreadFlagSubView(context);
                }
                // The sub-insert flag takes no data from ItemData; it is only reskinned and made
                // non-clickable.
                FeedUnreadFlagSubView feedUnreadFlagSubView = (FeedUnreadFlagSubView) convertView;
                feedUnreadFlagSubView.initSkin();
                feedUnreadFlagSubView.initReadMore();
                feedUnreadFlagSubView.enableClick(false);
                break;

            case VIEW_TYPE_WEIBO_DETAIL_SUBCOMMENT:
                FloorCommentViewData commentViewData = (FloorCommentViewData) data.data;
                if(data.convertView != null && data.convertView instanceof DetailWeiboSubCommentItemView){
                    convertView = data.convertView;
                }else{
                    convertView = new DetailWeiboSubCommentItemView(context);
                }
                // A null payload leaves the view unrefreshed, which means a recycled view still
                // shows its old row.
                if (commentViewData != null){
                    ((DetailWeiboSubCommentItemView) convertView).update(commentViewData, data.showRemark, data.isEnd);
                }
                break;
            case VIEW_TYPE_COMMENT_BUTTONS:
                if(data.convertView != null && data.convertView instanceof CommentButtonsView){
                    convertView = data.convertView;
                }else{
                    convertView = new CommentButtonsView(context);
                }
                CommentButtonsView commentButtonsView = (CommentButtonsView) convertView;
                // update receives the whole ItemData, not just the payload. The payload is then
                // cast to FloorCommentViewData, and the divider shows only when bottom buttons and
                // getShowDivider are both true.
                commentButtonsView.update(data);
                FloorCommentViewData buttonData = (FloorCommentViewData) data.data;
                if (buttonData.isUseBottomButtons() && buttonData.getShowDivider()){
                    commentButtonsView.setShowDivider(true);
                }else{
                    commentButtonsView.setShowDivider(false);
                }
                setEndItemBackGround(data, convertView);
                break;
            default:
                // This branch also covers VIEW_TYPE_FORWARD (2), which has no case of its own. The
                // recycled view is ignored here.
                convertView = new View(context);
        }

        return convertView;

    }

    /**
     * Does nothing for views that do not implement IItemChanger. Every changer gets the common
     * background. For a comment row when no user is logged in, it also hides mLikedLayout and
     * turns off clicking, and the logged-in branch does not set those back. The divider shows
     * unless isEnd is set.
     */
    private static void setEndItemBackGround(@NonNull ItemData data, @NonNull View convertView) {
        WBDebug.checkNotNull(data);
        WBDebug.checkNotNull(convertView);
        if (convertView instanceof IItemChanger){
            IItemChanger changer = (IItemChanger) convertView;
            boolean commentView = convertView instanceof CommentItemView;
            if (!StaticInfo.isLoginUser() && commentView) {
                changer.changeBackground(ThemeTool.commonBackGround(convertView.getContext()));
                ((CommentItemView) convertView).mLikedLayout.setVisibility(View.GONE);
                convertView.setClickable(false);
            } else {
                changer.changeBackground(ThemeTool.commonBackGround(convertView.getContext()));
            }
            changer.showDivider(!data.isEnd);
        }
    }

    /**
     * getView calls this only when isHotEnd is true, so the inner check passes and the divider is
     * hidden on every such call. For guests, the hotcomment_background drawable, loaded through
     * Utils.getContext() rather than the view's own context, replaces the common background set
     * just before it.
     */
    private static void setHotEndItemBackGround(@NonNull ItemData data, @NonNull View convertView) {
        WBDebug.checkNotNull(data);
        WBDebug.checkNotNull(convertView);
        if (convertView instanceof IItemChanger){
            IItemChanger changer = (IItemChanger) convertView;
            if (data.isHotEnd) {
                changer.changeBackground(ThemeTool.commonBackGround(convertView.getContext()));
                if (!StaticInfo.isLoginUser()) {
                    // 游客模式的热门评论的背景被修改
                    changer.changeBackground(Utils.getContext().getResources().getDrawable(R.drawable.hotcomment_background));
                }
            }
            changer.showDivider(!data.isHotEnd);
        }
    }
}
