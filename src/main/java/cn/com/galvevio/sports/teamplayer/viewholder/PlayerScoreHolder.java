/*
 * Shows a player's score data as five stat rows, each with a title above four title/value pairs,
 * plus a toggle that expands or collapses the block through ScoreLayoutAnimator. Every bind
 * rebuilds the rows with addView, fills them in setItemData by looking up each title of the bean
 * in its dataMap, and wires the toggle in setOpenAndCloseAnim. A new animator is made per bind,
 * and the latest one is cancelled when the view detaches from the window.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.player.football.ScoreLayoutAnimator;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerScoreBean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.List;
import java.util.Map;

@AHolder(tag = "football_player/2")
public class PlayerScoreHolder extends AHolderView<PlayerScoreBean> {
    private LinearLayout mLinearLayout;
    private ImageView mIvOpenClose;
    private LinearLayout mLlOpenClose;
    private TextView mTvText;
    /**
     * Replaced on every bind; the toggle listener and onViewDetachedFromWindow both read this
     * field, so they act on the latest animator.
     */
    private ScoreLayoutAnimator mAnimWapper;

    /**
     * Always builds exactly five fresh rows whatever the data holds, clearing old ones first so
     * rebinding does not stack rows.
     */
    private void addView(Context ctx) {
        mLinearLayout.removeAllViews();
        ScoreRowViews holder = null;
        for (int i = 0; i < 5; i++) {
            holder = new ScoreRowViews();
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_player_football_score_list_item, null);
            holder.titleText = (TextView) view.findViewById(R.id.tv_title);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
            LinearLayout group1 = (LinearLayout) view.findViewById(R.id.ll_group1);
            LinearLayout group2 = (LinearLayout) view.findViewById(R.id.ll_group2);
            LinearLayout group3 = (LinearLayout) view.findViewById(R.id.ll_group3);
            LinearLayout group4 = (LinearLayout) view.findViewById(R.id.ll_group4);

            holder.group1TopText = (TextView) group1.findViewById(R.id.tv_top);
            holder.group2TopText = (TextView) group2.findViewById(R.id.tv_top);
            holder.group3TopText = (TextView) group3.findViewById(R.id.tv_top);
            holder.group4TopText = (TextView) group4.findViewById(R.id.tv_top);

            holder.group1BottomText = (TextView) group1.findViewById(R.id.tv_bottom);
            holder.group2BottomText = (TextView) group2.findViewById(R.id.tv_bottom);
            holder.group3BottomText = (TextView) group3.findViewById(R.id.tv_bottom);
            holder.group4BottomText = (TextView) group4.findViewById(R.id.tv_bottom);

            // The cast relies on ll_layout sitting inside a LinearLayout in the row layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            // Only the first row gets the extra top margin and the item background on its title;
            // the others get no margin and a white title.
            if (i == 0) {
                params.topMargin = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.player_score_first_item_top);
                holder.titleText.setBackgroundColor(ResourceUtils.getColor(R.color.player_item_bg));
            } else {
                params.topMargin = 0;
                holder.titleText.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            }
            linearLayout.setLayoutParams(params);

            view.setTag(holder);
            mLinearLayout.addView(view);
        }
    }

    /**
     * Row i takes title.get(i) and shows the first four entries of that title's list, entry k in
     * group k+1; title therefore needs at least as many entries as there are rows, and each list
     * found needs at least four items.
     */
    private void setItemData(Map<String, List<PlayerScoreBean.StatItem>> dataMap, List<String> title) {
        if (dataMap == null) {
            return;
        }
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            ScoreRowViews tag = (ScoreRowViews) mLinearLayout.getChildAt(i).getTag();
            String titleText1 = title.get(i);
            List<PlayerScoreBean.StatItem> scoreItemList1 = dataMap.get(titleText1);
            // A title without a list leaves that freshly inflated row with its layout's default
            // texts.
            if (scoreItemList1 == null) {
                continue;
            }
            TextViewUtils.setText(tag.titleText, titleText1);

            TextViewUtils.setText(tag.group1TopText, scoreItemList1.get(0).title);
            TextViewUtils.setText(tag.group1BottomText, scoreItemList1.get(0).value);

            TextViewUtils.setText(tag.group2TopText, scoreItemList1.get(1).title);
            TextViewUtils.setText(tag.group2BottomText, scoreItemList1.get(1).value);

            TextViewUtils.setText(tag.group3TopText, scoreItemList1.get(2).title);
            TextViewUtils.setText(tag.group3BottomText, scoreItemList1.get(2).value);

            TextViewUtils.setText(tag.group4TopText, scoreItemList1.get(3).title);
            TextViewUtils.setText(tag.group4BottomText, scoreItemList1.get(3).value);
        }
    }

    /**
     * The expanded state is kept in the bean, so the icon and label match it again after the view
     * is recycled. The tap reads bean.isExpend when it happens and only swaps icon and label here.
     * Expanding and collapsing are left to ScoreLayoutAnimator.
     */
    private void setOpenAndCloseAnim(final int position, final PlayerScoreBean bean) {
        // Built around the current bean so the animator works with this bind's expanded state.
        mAnimWapper = new ScoreLayoutAnimator(mLinearLayout, bean);

        if (bean.isExpend) {
            mIvOpenClose.setImageResource(R.drawable.ic_open);
            mTvText.setText(ResourceUtils.getString(R.string.sssdk_player_score_data_close));
        } else {
            mIvOpenClose.setImageResource(R.drawable.ic_close);
            mTvText.setText(ResourceUtils.getString(R.string.sssdk_player_score_data_open));
        }
        mLlOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isExpend) {
                    // position is the adapter index passed to show.
                    mAnimWapper.animateCollapse(position);
                    mIvOpenClose.setImageResource(R.drawable.ic_close);
                    mTvText.setText(ResourceUtils.getString(R.string.sssdk_player_score_data_open));
                } else {
                    mAnimWapper.animateExpand(position);
                    mIvOpenClose.setImageResource(R.drawable.ic_open);
                    mTvText.setText(ResourceUtils.getString(R.string.sssdk_player_score_data_close));
                }
            }
        });
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies layout params but the view is not attached here; the framework
        // attaches it.
        return inflater.inflate(R.layout.item_player_football_score, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mTvText = (TextView) view.findViewById(R.id.tv_text);
        mIvOpenClose = (ImageView) view.findViewById(R.id.iv_open_close);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        mLlOpenClose = (LinearLayout) view.findViewById(R.id.ll_open_close);
    }

    @Override
    protected void onViewDetachedFromWindow(View view) {
        // Stops any expand or collapse still running; the null check covers a view detached before
        // its first show.
        super.onViewDetachedFromWindow(view);
        if (mAnimWapper != null) {
            mAnimWapper.cancelAnimations();
        }
    }

    @Override
    public void show(Context context, final View convertView, final PlayerScoreBean data, int index, Bundle extras) throws Exception {
        // Null data or a null map returns before any rows are built, so the previous rows and
        // toggle stay as they were.
        if (data == null || data.dataMap == null) {
            return;
        }
        // Uses the convertView's context to inflate the rows, not the context argument.
        addView(convertView.getContext());
        setItemData(data.dataMap, data.getTitle());
        setOpenAndCloseAnim(index, data);
    }

    /**
     * Views for one stat row: the row title and, for each of the four groups, a top stat title and
     * a bottom value.
     */
    class ScoreRowViews {
        public TextView titleText;
        public TextView group1TopText;
        public TextView group1BottomText;
        public TextView group2TopText;
        public TextView group2BottomText;
        public TextView group3TopText;
        public TextView group3BottomText;
        public TextView group4TopText;
        public TextView group4BottomText;
    }
}
