/*
 * Reserves a gap below each feed row and paints a divider drawable into it, choosing height and
 * style from the view-holder tag of the row and of the row after it. getItemOffsets makes the
 * choice and records it per layout position in two sparse arrays; onDraw reads those arrays back
 * to paint under each visible child. A row is painted only after getItemOffsets has stored a
 * divider type for its position, and rows with a null type have no gap. Only
 * ARecyclerViewHolderAdapter adapters are handled; for others nothing is stored.
 */
package cn.com.galvevio.sports.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.base.aholder.AHolder;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.lorlator.trends.bean.NewsDataItemBean;

public class MyFeedItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Bottom gap in pixels per layout position, filled by getItemOffsets and read by onDraw.
     */
    private final SparseIntArray offsets = new SparseIntArray();
    /**
     * Divider style per layout position; a null value means nothing is drawn for that row.
     */
    private final SparseArray<DividerType> dividerTypes = new SparseArray<>();

    /**
     * Pixel heights converted once in the constructor from 0.5, 4, 6 and 3 dip respectively.
     */
    private final int normalDividerHeight;
    private final int smallBroadDividerHeight;
    private final int broadDividerHeight;
    private final int whiteDividerHeight;

    /**
     * Each style names the drawable resource that onDraw loads for it.
     */
    enum DividerType {
        BROAD_DIVIDER_BLACK(R.drawable.divider_line_broad_black),
        BROAD_DIVIDER(R.drawable.divider_line_broad),
        BROAD_DIVIDER_FOR_COMMENT_REPLY(R.drawable.divider_line_broad_for_comment_reply),
        NORMAL_DIVIDER(R.drawable.sssdk_divider_line_normal),
        SUPERGROUP_PERSONAL_DIVIDER(R.drawable.divider_line_for_supergroup_personal),
        GRAY_DIVIDER(R.drawable.divider_line_gray),
        GRAY_DIVIDER_FOR_NEW_COMMENT(R.drawable.divider_line_gray_for_new_comment),
        BLACK_DIVIDER_FOR_NEW_COMMENT(R.drawable.divider_line_black_for_new_comment),
        EDIT_NORMAL_DIVIDER(R.drawable.divider_line_edit),
        DIVIDER_WITH_TOP_SPACE(R.drawable.divider_line_with_top_space),
        DIVIDER_WITH_LEFT_RIGHT_SPACE(R.drawable.divider_line_with_left_right_space),
        WHITE_DIVIDER(R.drawable.divider_white);

        private final int drawableRes;

        DividerType(@DrawableRes int drawableRes) {
            this.drawableRes = drawableRes;
        }

        @DrawableRes
        public int getDrawableRes() {
            return drawableRes;
        }
    }

    public MyFeedItemDecoration(Context ctx) {
        normalDividerHeight = DensityUtil.dip2px(ctx, 0.5f);
        whiteDividerHeight = DensityUtil.dip2px(ctx, 3f);
        smallBroadDividerHeight = DensityUtil.dip2px(ctx, 4f);
        broadDividerHeight = DensityUtil.dip2px(ctx, 6f);
    }

    /**
     * Fallback for rows no tag rule matches: a NewsDataItemBean in check style gets the edit line,
     * one with themeType 1 the gray line, anything else, including null, the normal line. Check
     * style is tested first, so it wins when both hold.
     */
    private DividerType getDividerType(Object item) {
        if (item instanceof NewsDataItemBean) {
            NewsDataItemBean bean = (NewsDataItemBean) item;
            if (bean.isToShowCheckStyle) {
                return DividerType.EDIT_NORMAL_DIVIDER;
            }
            if (1 == bean.themeType) {
                return DividerType.GRAY_DIVIDER;
            }
        }
        return DividerType.NORMAL_DIVIDER;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        // Layout position is the cache key so onDraw can find the same entry from the child's
        // layout params.
        final int itemPosition = layoutParams.getViewLayoutPosition();
        Config.e("ItemDecoration_getItemOffsets_itemPosition = " + itemPosition);

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof ARecyclerViewHolderAdapter)) {
            return;
        }
        ARecyclerViewHolderAdapter editableAdapter = (ARecyclerViewHolderAdapter) adapter;
        // Header rows precede the data, so subtracting the header count turns a list position into
        // a data index; with 2 headers, position 5 reads item 3.
        int headerCount = editableAdapter.getHeaderCount();

        DividerType dividerType = null;
        Object itemData = editableAdapter.getItem(itemPosition - headerCount);
        String itemTag = "";
        if (itemData != null) {
            itemTag = editableAdapter.getItemViewHolderTag(itemData);
        }

        // The next row's tag drives the adjustment further down; if getItem gives null the tag
        // stays empty and no adjustment runs.
        Object nextItemData = editableAdapter.getItem(itemPosition + 1 - headerCount);
        String nextItemTag = "";
        if (nextItemData != null) {
            nextItemTag = editableAdapter.getItemViewHolderTag(nextItemData);
        }

        int offset = 0;
        // 为true时不绘制分割线，且不再根据下一个item调整
        boolean noUseMy = false;
        // Rows with no tag, or a tag AHolder maps to no class, are ignored like the listed tags.
        // Ignored rows get no gap of their own but can still gain one from the next-row rules.
        boolean ingnoreItem = TextUtils.isEmpty(itemTag) || TextUtils.isEmpty(AHolder.getClassByTag(itemTag));
        if (!ingnoreItem) {
            ingnoreItem = itemTag.equals("tpl_001")
                    || itemTag.equals("tpl_1001")
                    || itemTag.equals("tpl_tmp1")
                    || itemTag.equals("nba_data_team_player_title")
                    || itemTag.equals("football_line_up_title")
                    || itemTag.startsWith("nba_team/")
                    || itemTag.startsWith("nba_player/")
                    || itemTag.startsWith("football_team/")
                    || itemTag.startsWith("football_player/")
                    || itemTag.startsWith("match_tendenc")
                    || itemTag.startsWith("tpl_park_msg_date")
                    || itemTag.equals("tpl_refresh_toast")
                    || itemTag.equals("tpl_hotcomment")
                    || itemTag.equals("tpl_1201")
                    || itemTag.equals("tpl_1202")
                    || itemTag.equals("tpl_more")
                    || itemTag.equals("tpl_menu")
                    || itemTag.equals("tpl_message_1")
                    || itemTag.equals("tpl_news_comment_message")
                    || itemTag.equals("tpl_comment1")
                    || itemTag.equals("tpl_1102")
                    || itemTag.equals("tpl_208")
                    || itemTag.equals("tpl_5031")
                    || itemTag.equals("tpl_vslide1")
                    || itemTag.equals("tpl_single_text")
                    || itemTag.equals("tpl_160")
                    || itemTag.equals("VIDEO_ALBUM_CHILD_CHANNEL")
                    ;
        }
        if(!ingnoreItem){
            // These rows also get no divider, and unlike ignored rows they skip the next-row rules
            // entirely.
            noUseMy = itemTag.equals("TPL_FOCUS_FEED")
                    || itemTag.equals("TPL_FOCUS_FEED_FULL");
        }
        if(!ingnoreItem && !noUseMy){
            noUseMy = itemTag.equals("tpl_w1102")
                    || itemTag.equals("tpl_w1103")
                    || itemTag.equals("tpl_w4402");
        }
        // Rules are tested in order and the first match decides; e.g. "tpl_5030" gets the broad
        // style at 4 dip, and an unlisted tag falls to getDividerType at 0.5 dip.
        if (ingnoreItem || noUseMy) {
            // 不绘制分割线
        } else if (itemTag.equals("tpl_701") //横版视频
                || itemTag.equals("tpl_702") //竖版视频
                || itemTag.equals("tpl_705") //视频
                || itemTag.equals("tpl_w1104")
                || itemTag.equals("tpl_bottom_1")
                || itemTag.equals("tpl_1101")
                || itemTag.equals("tpl_w4401")
                || itemTag.equals("kan_dian") //看点
                || itemTag.equals("sina_gold_menu") //四大金刚 ,下面显示粗分割线边
                || itemTag.equals("tpl_1003")
                || itemTag.equals("tpl_1500")
                || itemTag.equals("tpl_1501")
                || itemTag.equals("tpl_1502")
                || itemTag.equals("tpl_1503")
                || itemTag.equals("tpl_1504")
                || itemTag.equals("tpl_1505")
                || itemTag.equals("tpl_1506")
        ) { //粗线
            offset = broadDividerHeight;
            dividerType = DividerType.BROAD_DIVIDER;
        } else if (itemTag.equals("tpl_chaohua1")) {
            offset = whiteDividerHeight;
            dividerType = DividerType.WHITE_DIVIDER;
        } else if (itemTag.equals("tpl_5030")) {
            offset = smallBroadDividerHeight;
            dividerType = DividerType.BROAD_DIVIDER;
        } else if (itemTag.equals("tpl_comment_reply_new_curr")) { //评论里面粗线
            offset = broadDividerHeight;
            dividerType = DividerType.BROAD_DIVIDER_FOR_COMMENT_REPLY;
        } else if (itemTag.equals("tpl_comment_new") //评论列表细线
                || itemTag.equals("tpl_comment_reply_new") //评论楼中楼回复细线
                || itemTag.equals("tpl_comment_new_first") //评论列表细线，第一个评论
        ) {
            offset = normalDividerHeight;
            dividerType = DividerType.GRAY_DIVIDER_FOR_NEW_COMMENT;
        } else if (itemTag.equals("tpl_comment_reply_new_curr_black")) { //评论里面粗线
            offset = broadDividerHeight;
            dividerType = DividerType.BROAD_DIVIDER_BLACK;
        } else if (itemTag.equals("tpl_comment_new_black") //评论列表细线
                || itemTag.equals("tpl_comment_reply_new_black") //评论楼中楼回复细线
                || itemTag.equals("tpl_comment_new_first_black") //评论列表细线，第一个评论
        ) {
            offset = normalDividerHeight;
            dividerType = DividerType.BLACK_DIVIDER_FOR_NEW_COMMENT;
        } else if (itemTag.equals("Video_Album_List_Item")) {
            offset = normalDividerHeight;
            dividerType = DividerType.SUPERGROUP_PERSONAL_DIVIDER;
        } else {
            offset = normalDividerHeight;
            dividerType = getDividerType(itemData);
        }

        //下面根据下一个cell的类型调整分割线
        if (!noUseMy && !TextUtils.isEmpty(nextItemTag)) {
            if (nextItemTag.equals("tpl_top_1")     //都需要粗线
                    || nextItemTag.equals("tpl_701")
                    || nextItemTag.equals("tpl_702")
                    || nextItemTag.equals("tpl_705")
                    || nextItemTag.equals("tpl_w1104")
                    || nextItemTag.equals("tpl_1101")
                    || nextItemTag.equals("kan_dian")
                    || nextItemTag.equals("tpl_1003")
                    || nextItemTag.equals("tpl_1500")
                    || nextItemTag.equals("tpl_1501")
                    || nextItemTag.equals("tpl_1502")
                    || nextItemTag.equals("tpl_1503")
                    || nextItemTag.equals("tpl_1504")
                    || nextItemTag.equals("tpl_1505")
                    || nextItemTag.equals("tpl_1506")
                    ) {
                dividerType = DividerType.BROAD_DIVIDER;
                offset = broadDividerHeight;
            } else if (nextItemTag.equals("tpl_001")
                    || nextItemTag.equals("sina_gold_menu")
                    || nextItemTag.equals("tpl_single_image")
                    || nextItemTag.equals("kan_dian_menu")
                    || nextItemTag.equals("football_line_up_title")
                    || nextItemTag.startsWith("tpl_park_msg_date")
                    || nextItemTag.equals("tpl_vslide1")
                    || nextItemTag.equals("VIDEO_ALBUM_CHILD_CHANNEL")
                    || nextItemTag.equals("tpl_w1102")
                    || nextItemTag.equals("tpl_w1103")
                    ) {
                offset = 0;
            }
        }
        //首先确定好上下左右的偏移
        outRect.set(0, 0, 0, offset);
        //我们只负责item与item间的间距的绘制，也就是item之间的偏移
        //所以底部偏移的高度为：我们想要的dip
        offsets.append(itemPosition, offset);
        dividerTypes.append(itemPosition, dividerType);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int right = 0, left = 0;
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        if(lp instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            left = marginLayoutParams.leftMargin;
            right = marginLayoutParams.rightMargin;
        }
        // The span starts at the parent's edges inside its padding and widens by its margins; e.g.
        // left 16, padding 0 and margin 16 give left 0.
        left = parent.getLeft() + parent.getPaddingLeft() - left;
        right = parent.getRight() - parent.getPaddingRight() - right;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lay = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int itemPosition = lay.getViewLayoutPosition();
            // SparseIntArray gives 0 for an unknown position, and such a row has no stored type,
            // so the check below skips it.
            final int dividerHeight = offsets.get(itemPosition);
            final DividerType dividerType = dividerTypes.get(itemPosition);
            if (dividerType == null) { // 没有分割线类型时不绘制
                continue;
            }
            // The drawable is fetched for each child on every draw; if none is returned the row is
            // skipped.
            Drawable dividerDrawable = ContextCompat.getDrawable(parent.getContext(), dividerType.getDrawableRes());
            if(dividerDrawable == null) {
                continue;
            }
            final int top = child.getBottom() + lay.bottomMargin;
            final int bottom = top + dividerHeight;

            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(c);
        }
    }
}
