/*
 * Spaces and draws dividers between feed rows according to the template tags of each row and the
 * row after it. getItemOffsets resolves a bottom gap and a DividerType for each layout position,
 * sets the gap as the row's bottom offset, and records both in two sparse maps. onDraw later reads
 * those maps for the visible children and paints the chosen drawable into each gap. Drawing
 * therefore relies on getItemOffsets having run for a position first, and positions never recorded
 * get no divider. Only adapters of type ARecyclerViewHolderAdapter are decorated.
 */
package com.lorlator.trends;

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
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.AHolder;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.lorlator.R;

/**
 * 基于标签匹配的Decoration
 */
public class FeedItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Each constant carries the drawable resource that onDraw stretches across the gap.
     */
    enum DividerType {
        BROAD_DIVIDER_BLACK(R.drawable.sssdk_divider_line_broad_black),
        BROAD_DIVIDER(R.drawable.sssdk_divider_line_broad),
        BROAD_DIVIDER_FOR_COMMENT_REPLY(R.drawable.sssdk_divider_line_broad_for_comment_reply),
        NORMAL_DIVIDER(R.drawable.sssdk_divider_line_normal),
        SUPERGROUP_PERSONAL_DIVIDER(R.drawable.sssdk_divider_line_for_supergroup_personal),
        GRAY_DIVIDER(R.drawable.sssdk_divider_line_gray),
        GRAY_DIVIDER_FOR_NEW_COMMENT(R.drawable.sssdk_divider_line_gray_for_new_comment),
        BLACK_DIVIDER_FOR_NEW_COMMENT(R.drawable.sssdk_divider_line_black_for_new_comment),
        EDIT_NORMAL_DIVIDER(R.drawable.sssdk_divider_line_edit),
        DIVIDER_WITH_TOP_SPACE(R.drawable.sssdk_divider_line_with_top_space),
        DIVIDER_WITH_LEFT_RIGHT_SPACE(R.drawable.sssdk_divider_line_with_left_right_space),
        WHITE_DIVIDER(R.drawable.sssdk_divider_white);

        private final int drawableRes;

        DividerType(@DrawableRes int drawableRes) {
            this.drawableRes = drawableRes;
        }

        public int getDrawableRes() {
            return drawableRes;
        }
    }

    /**
     * Gap heights are converted from dp to pixels once, using the density of the constructing
     * context.
     */
    private final int HALF_DP, THREE_DP, FOUR_DP, SIX_DP;

    /**
     * Both maps are keyed by layout position and overwritten on each offset pass; they are never
     * cleared, so a position keeps its last recorded values until it is measured again.
     */
    private final SparseIntArray offsetMap = new SparseIntArray();
    private final SparseArray<DividerType> dividerTypeMap = new SparseArray<>();

    public FeedItemDecoration(Context context) {
        HALF_DP = DensityUtil.dip2px(context, .5f);
        THREE_DP = DensityUtil.dip2px(context, 3);
        FOUR_DP = DensityUtil.dip2px(context, 4);
        SIX_DP = DensityUtil.dip2px(context, 6);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int bottom = 0;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Layout position, not adapter position, is used both here and in onDraw so the map keys
        // match.
        int itemPosition = lp.getViewLayoutPosition();

        DividerType dividerType = null;

        Config.e("ItemDecoration_getItemOffsets_itemPosition = " + itemPosition);

        RecyclerView.Adapter<?> itemAdapter = parent.getAdapter();
        if (itemAdapter instanceof ARecyclerViewHolderAdapter) {
            ARecyclerViewHolderAdapter dividerAdapter = (ARecyclerViewHolderAdapter) itemAdapter;
            int headerCount = dividerAdapter.getHeaderCount();

            // Keys stay empty when getItem returns null; an empty current key lands in the first
            // branch below, and an empty next key clears the gap.
            String key = "", nextKey = "";
            // Adapter items exclude headers, so the layout position is shifted by headerCount;
            // with 2 headers, position 5 reads item 3 and its successor item 4.
            Object data = dividerAdapter.getItem(itemPosition - headerCount);
            if (data != null) {
                key = dividerAdapter.getItemViewHolderTag(data);
            }
            data = dividerAdapter.getItem(itemPosition + 1 - headerCount);
            if (data != null) {
                nextKey = dividerAdapter.getItemViewHolderTag(data);
            }

            boolean noDivider = false;

            // Tags here, including empty ones and those with no registered holder class, start
            // with no gap and no divider type, but noDivider stays false, so the next-row rules
            // below can still add a broad divider.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(AHolder.getClassByTag(key))
                    || key.equals("tpl_001") || key.equals("tpl_1001") || key.equals("tpl_tmp1")
                    || key.equals("nba_data_team_player_title") || key.equals("football_line_up_title")
                    || key.startsWith("nba_team/") || key.startsWith("nba_player/")
                    || key.startsWith("football_team/") || key.startsWith("football_player/")
                    || key.startsWith("tpl_park_msg_date") || key.equals("tpl_refresh_toast")
                    || key.equals("tpl_hotcomment") || key.equals("tpl_1201") || key.equals("tpl_1202")
                    || key.equals("tpl_more") || key.equals("tpl_menu") || key.equals("tpl_message_1")
                    || key.equals("tpl_news_comment_message") || key.equals("tpl_comment1") || key.equals("tpl_1102")
                    || key.equals("tpl_208") || key.equals("tpl_5031") || key.equals("tpl_vslide1") || key.equals("tpl_single_text") || key.equals("tpl_160")
                    || key.equals("VIDEO_ALBUM_CHILD_CHANNEL")) {
                //do nothing
            } else if (key.equals("TPL_FOCUS_FEED") || key.equals("TPL_FOCUS_FEED_FULL")
                    || key.equals("tpl_w1102") || key.equals("tpl_w1103")
                    || key.equals("tpl_w4402") || key.startsWith("match_tendenc4")) {
                // These rows never get a gap or divider: the next-row rules are skipped, leaving
                // bottom 0 and a null type.
                noDivider = true;
            } else if (key.equals("tpl_701") || key.equals("tpl_702") || key.equals("tpl_705")
                    || key.equals("tpl_w1104") || key.equals("tpl_bottom_1") || key.equals("tpl_1101")
                    || key.equals("kan_dian") || key.equals("sina_gold_menu") || key.equals("tpl_w4401")
                    || key.equals("tpl_1003") || key.equals("tpl_1500") || key.equals("tpl_1501")
                    || key.equals("tpl_1502") || key.equals("tpl_1503") || key.equals("tpl_1504")
                    || key.equals("tpl_1505") || key.equals("tpl_1506") || key.equals("sssdk_tpl_1500")
                    || key.equals("sssdk_tpl_1501") || key.equals("sssdk_tpl_1502") || key.equals("sssdk_tpl_1503")
                    || key.equals("sssdk_tpl_1504") || key.equals("sssdk_tpl_1505") || key.equals("sssdk_tpl_1506")
                    || key.equals("match_tendenc1") || key.equals("match_tendenc2") || key.equals("match_tendenc3")) {
                // Broad separators get six dp of the broad drawable below the row, unless the
                // next-row rules change the height.
                bottom = SIX_DP;
                dividerType = DividerType.BROAD_DIVIDER;
            } else if (key.equals("tpl_chaohua1")) {
                bottom = THREE_DP;
                dividerType = DividerType.WHITE_DIVIDER;
            } else if (key.equals("tpl_5030")) {
                bottom = FOUR_DP;
                dividerType = DividerType.BROAD_DIVIDER;
            } else if (key.equals("tpl_comment_reply_new_curr")) {
                bottom = SIX_DP;
                dividerType = DividerType.BROAD_DIVIDER_FOR_COMMENT_REPLY;
            } else if (key.equals("tpl_comment_new") || key.equals("tpl_comment_reply_new")
                    || key.equals("tpl_comment_new_first")) {
                bottom = HALF_DP;
                dividerType = DividerType.GRAY_DIVIDER_FOR_NEW_COMMENT;
            } else if (key.equals("tpl_comment_reply_new_curr_black")) {
                bottom = SIX_DP;
                dividerType = DividerType.BROAD_DIVIDER_BLACK;
            } else if (key.equals("tpl_comment_new_black") || key.equals("tpl_comment_reply_new_black")
                    || key.equals("tpl_comment_new_first_black")) {
                bottom = HALF_DP;
                dividerType = DividerType.BLACK_DIVIDER_FOR_NEW_COMMENT;
            } else if (key.equals("Video_Album_List_Item")) {
                bottom = HALF_DP;
                dividerType = DividerType.SUPERGROUP_PERSONAL_DIVIDER;
            } else {
                // Any other registered tag gets a half-dp hairline.
                bottom = HALF_DP;
                dividerType = DividerType.NORMAL_DIVIDER;
            }

            // The next row's tag can override the gap for every row not marked noDivider.
            if (!noDivider) {
                if (!TextUtils.isEmpty(nextKey)) {
                    // A following section-like row forces a six-dp broad divider; e.g. a
                    // tpl_comment_new row (half dp, gray) followed by tpl_701 ends up six dp with
                    // BROAD_DIVIDER.
                    if (nextKey.equals("tpl_top_1") || nextKey.equals("tpl_701")
                            || nextKey.equals("tpl_702") || nextKey.equals("tpl_705") || nextKey.equals("tpl_w1104")
                            || nextKey.equals("tpl_1101") || nextKey.equals("kan_dian")
                            || nextKey.equals("tpl_1003") || nextKey.equals("tpl_1500") || nextKey.equals("tpl_1501")
                            || nextKey.equals("tpl_1502") || nextKey.equals("tpl_1503") || nextKey.equals("tpl_1504")
                            || nextKey.equals("tpl_1505") || nextKey.equals("tpl_1506") || nextKey.equals("sssdk_tpl_1500")
                            || nextKey.equals("sssdk_tpl_1501") || nextKey.equals("sssdk_tpl_1502") || nextKey.equals("sssdk_tpl_1503")
                            || nextKey.equals("sssdk_tpl_1504") || nextKey.equals("sssdk_tpl_1505") || nextKey.equals("sssdk_tpl_1506")) {
                        bottom = SIX_DP;
                        dividerType = DividerType.BROAD_DIVIDER;
                    } else if (nextKey.equals("tpl_001") || nextKey.equals("sina_gold_menu") || nextKey.equals("tpl_single_image")
                            || nextKey.equals("kan_dian_menu") || nextKey.equals("football_line_up_title") || nextKey.startsWith("tpl_park_msg_date")
                            || nextKey.equals("tpl_vslide1") || nextKey.equals("VIDEO_ALBUM_CHILD_CHANNEL")
                            || nextKey.equals("tpl_w1102") || nextKey.equals("tpl_w1103")) {
                        // Only the height is cleared; the divider type is kept, so onDraw still
                        // paints the drawable with zero height.
                        bottom = 0;
                    }
                } else {
                    // An empty or missing next tag removes the gap.
                    bottom = 0;
                }
            }
            // Only a bottom offset is applied, so the gap sits between this row and the next.
            outRect.set(0, 0, 0, bottom);

            // Recorded for onDraw, which has no other way to know the chosen gap and drawable for
            // this position.
            offsetMap.append(itemPosition, bottom);
            dividerTypeMap.append(itemPosition, dividerType);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        // The horizontal span is taken from the RecyclerView's own bounds less padding and
        // margins; when getLeft equals leftMargin, left works out to paddingLeft.
        int lm = 0, rm = 0;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            lm = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
            rm = ((ViewGroup.MarginLayoutParams) lp).rightMargin;
        }
        final int left = parent.getLeft() + parent.getPaddingLeft() - lm;
        final int right = parent.getRight() - parent.getPaddingRight() - rm;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int viewLayoutPosition = params.getViewLayoutPosition();
            // A position absent from the maps reads as 0 and null, so nothing is drawn for it.
            int itemDistance = offsetMap.get(viewLayoutPosition);
            DividerType dividerType = dividerTypeMap.get(viewLayoutPosition);
            if (dividerType != null) {
                // The drawable fills exactly the recorded gap below the child; e.g. a child bottom
                // of 400 px with no margin and a six-dp gap of 18 px at 3x density draws from 400
                // to 418.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + itemDistance;

                Context context = parent.getContext();
                // The drawable is fetched for each child on every draw, and its bounds are set
                // before drawing.
                Drawable drawable = ContextCompat.getDrawable(context, dividerType.getDrawableRes());
                if (drawable != null) {
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(c);
                }
            }
        }
    }
}
