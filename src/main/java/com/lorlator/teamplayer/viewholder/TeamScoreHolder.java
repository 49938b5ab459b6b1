/*
 * Shows a football team score table. show rebuilds one row per list entry with addView, then
 * setData binds each row by index and wires its tap to that team's page. The watch-more area opens
 * the full table using the league id from the bundle. addView must run before setData, because
 * setData reads each row's ViewHolder tag and binds nothing if the row count differs from the list
 * size.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.viewholder.holderbean.TeamScoreBean;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

@AHolder(tag = "football_team/0")
public class TeamScoreHolder extends AHolderView<TeamScoreBean> {
    private LinearLayout mItemLayout, mLlWatchMore;

    /**
     * Discards old rows and inflates size fresh ones, each tagged with its ViewHolder; a size of 0
     * leaves the container empty.
     */
    private void addView(Context context, int size) {
        mItemLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            ViewHolder holder = new ViewHolder();
            View view = View.inflate(context, R.layout.sssdk_item_match_score_divide, null);
            holder.mTvOrder = (TextView) view.findViewById(R.id.tv_order);
            holder.mIvFlag = (ImageView) view.findViewById(R.id.iv_flag);
            holder.mIvCountry = (TextView) view.findViewById(R.id.iv_country);
            holder.mTvFrequency = (TextView) view.findViewById(R.id.tv_frequency);
            holder.mTvVictoryStatus = (TextView) view.findViewById(R.id.tv_victory_status);
            holder.mTvLoseStatus = (TextView) view.findViewById(R.id.tv_lose_status);
            holder.mTvScore = (TextView) view.findViewById(R.id.tv_score);
            holder.itemView = view;
            view.setTag(holder);
            mItemLayout.addView(view);
        }
    }

    private void setData(final Context context, final TeamScoreBean bean, final Bundle bundle) {
        // Rows and entries pair by index, so they must match one-to-one, for example 4 rows for 4
        // entries; on any mismatch nothing is bound.
        if (mItemLayout.getChildCount() != bean.mList.size()) return;
        for (int i = 0; i < mItemLayout.getChildCount(); i++) {
            ViewHolder holder = (ViewHolder) mItemLayout.getChildAt(i).getTag();
            final TeamScoreBean scoreBean = bean.mList.get(i);
            ViewUtils.setText(holder.mTvOrder, scoreBean.order);
            ViewUtils.setText(holder.mIvCountry, scoreBean.teamCountry);
            ViewUtils.setText(holder.mTvFrequency, scoreBean.count);
            ViewUtils.setText(holder.mTvVictoryStatus, scoreBean.winFlatLose);
            ViewUtils.setText(holder.mTvLoseStatus, scoreBean.win);
            ViewUtils.setText(holder.mTvScore, scoreBean.score);
            // Loads the round flag from imageUrl, showing the gray circle drawable as the default.
            HolderUtils.setRoundIcon2(holder.mIvFlag, scoreBean.imageUrl, R.drawable.sssdk_shape_circle_gray_default);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap needs a bundle with non-empty extra_lid and id, plus a non-empty tid
                    // that differs from id, so tapping the page's own team does nothing.
                    if (bundle == null) return;
                    String lid = bundle.getString("extra_lid");
                    String id = bundle.getString("id");
                    String tid = scoreBean.tid;
                    if (!TextUtils.isEmpty(lid) && !TextUtils.isEmpty(tid) && !TextUtils.isEmpty(id) && !id.equals(tid))
                        JumpUtil.jumpToFootBallTeam(context, tid, lid);
                }
            });
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.sssdk_item_team_football_data_score, group, false);
    }

    @Override
    protected void onViewCreated(View view) {
        TextView tvJingshengqiu = (TextView) view.findViewById(R.id.tv_jingshengqiu);
        mItemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
        mLlWatchMore = (LinearLayout) view.findViewById(R.id.ll_watch_more);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // Both header texts are constant, so they are set once here instead of on every bind.
        tvTitle.setText(UIUtils.getString(R.string.sssdk_team_score));
        tvJingshengqiu.setText(UIUtils.getString(R.string.sssdk_team_score_fix_jingshengqiu));
    }

    @Override
    public void show(final Context context, View view, TeamScoreBean bean, int pos, final Bundle bundle) throws Exception {
        // A null bean or list returns early, keeping the rows and watch-more listener from any
        // earlier bind.
        if (bean == null || bean.mList == null) return;
        addView(context, bean.mList.size());
        setData(context, bean, bundle);
        mLlWatchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-table jump happens only when the bundle carries a non-empty extra_lid.
                if (bundle == null) return;
                String lid = bundle.getString("extra_lid");
                if (!TextUtils.isEmpty(lid))
                    JumpUtil.jumpToTeamScore(context, lid);
            }
        });
    }

    /**
     * Per-row view cache, stored as each row's tag so setData can bind it without lookups.
     */
    static class ViewHolder {
        public View itemView;
        public TextView mTvOrder;
        public ImageView mIvFlag;
        public TextView mIvCountry;
        public TextView mTvFrequency;
        public TextView mTvVictoryStatus;
        public TextView mTvLoseStatus;
        public TextView mTvScore;
    }
}
