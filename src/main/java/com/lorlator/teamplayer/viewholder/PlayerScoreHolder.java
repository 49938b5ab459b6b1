/*
 * Shows a football player's score data as five titled rows, each with four name-over-score
 * columns, plus an expand/collapse toggle. Each show rebuilds the rows in addView. setItemData
 * then fills them from dataMap, matching each row to the title at the same index in
 * info.getTitle(). setOpenAndCloseAnim creates a PlayerScoreAnimWapper over the row container and
 * binds the toggle's icon, text and click action. The latest wrapper is destroyed when the view
 * detaches from the window.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.player.football.PlayerScoreAnimWapper;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerScoreBean;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;
import java.util.Map;

@AHolder(tag = "football_player/2")
public class PlayerScoreHolder extends AHolderView<PlayerScoreBean> {
    private TextView mTvText;
    private ImageView mIvOpenClose;
    private LinearLayout mLinearLayout;
    private LinearLayout mLlOpenClose;
    /**
     * Replaced on every show; only the most recent instance is destroyed in
     * onViewDetachedFromWindow.
     */
    private PlayerScoreAnimWapper mAnimWapper;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Passing parent with attachToRoot false keeps the layout's root layout params without
        // adding it to the parent.
        return inflater.inflate(R.layout.sssdk_item_player_football_score, parent, false);
    }

    @Override
    protected void onViewCreated(View v) {
        mTvText = (TextView) v.findViewById(R.id.tv_text);
        mIvOpenClose = (ImageView) v.findViewById(R.id.iv_open_close);
        mLinearLayout = (LinearLayout) v.findViewById(R.id.ll_content);
        mLlOpenClose = (LinearLayout) v.findViewById(R.id.ll_open_close);
    }

    /**
     * Always builds exactly five rows, whatever the data holds. Only the first row gets the extra
     * top margin and the item background colour behind its title; the others get zero margin and a
     * white title background.
     */
    private void addView(Context context) {
        mLinearLayout.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ItemViewHolder holder = new ItemViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.sssdk_item_player_football_score_list_item, null);
            holder.mTvTitie = (TextView) view.findViewById(R.id.tv_title);
            LinearLayout llLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
            //第一列
            LinearLayout llGroup1 = (LinearLayout) view.findViewById(R.id.ll_group1);
            //第二列
            LinearLayout llGroup2 = (LinearLayout) view.findViewById(R.id.ll_group2);
            //第三列
            LinearLayout llGroup3 = (LinearLayout) view.findViewById(R.id.ll_group3);
            //第四列
            LinearLayout llGroup4 = (LinearLayout) view.findViewById(R.id.ll_group4);
            holder.mTvTop1 = (TextView) llGroup1.findViewById(R.id.tv_top);
            holder.mTvTop2 = (TextView) llGroup2.findViewById(R.id.tv_top);
            holder.mTvTop3 = (TextView) llGroup3.findViewById(R.id.tv_top);
            holder.mTvTop4 = (TextView) llGroup4.findViewById(R.id.tv_top);

            holder.mTvBottom1 = (TextView) llGroup1.findViewById(R.id.tv_bottom);
            holder.mTvBottom2 = (TextView) llGroup2.findViewById(R.id.tv_bottom);
            holder.mTvBottom3 = (TextView) llGroup3.findViewById(R.id.tv_bottom);
            holder.mTvBottom4 = (TextView) llGroup4.findViewById(R.id.tv_bottom);
            // The cast assumes ll_layout sits inside a LinearLayout in the row layout; the changed
            // params take effect through setLayoutParams below.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llLayout.getLayoutParams();
            if (i == 0) {  //第一个item前面需要有一个margin
                params.topMargin = UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_player_score_first_item_top);
                holder.mTvTitie.setBackgroundColor(UIUtils.getColor(R.color.sssdk_player_item_bg));
            } else {
                params.topMargin = 0;
                holder.mTvTitie.setBackgroundColor(UIUtils.getColor(R.color.ablsdk_white));
            }
            llLayout.setLayoutParams(params);

            view.setTag(holder);
            mLinearLayout.addView(view);
        }

    }

    /**
     * Row i takes its title from titleList index i, so titleList must hold at least as many
     * entries as there are rows (five). A title with no entry in dataMap leaves that row unfilled.
     * Each list that is found is read at indices 0 to 3, so it must hold at least four entries.
     */
    private void setItemData(Map<String, List<PlayerScoreBean.Data>> dataMap, List<String> titleList) {
        if (dataMap == null) {
            return;
        }
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            View childView = mLinearLayout.getChildAt(i);
            ItemViewHolder holder = (ItemViewHolder) childView.getTag();
            String title = titleList.get(i);
            List<PlayerScoreBean.Data> scoreTypeList = dataMap.get(title);
            if (scoreTypeList != null) {
                ViewUtils.setText(holder.mTvTitie, title);
                ViewUtils.setText(holder.mTvTop1, scoreTypeList.get(0).name);
                ViewUtils.setText(holder.mTvBottom1, scoreTypeList.get(0).score);
                ViewUtils.setText(holder.mTvTop2, scoreTypeList.get(1).name);
                ViewUtils.setText(holder.mTvBottom2, scoreTypeList.get(1).score);
                ViewUtils.setText(holder.mTvTop3, scoreTypeList.get(2).name);
                ViewUtils.setText(holder.mTvBottom3, scoreTypeList.get(2).score);
                ViewUtils.setText(holder.mTvTop4, scoreTypeList.get(3).name);
                ViewUtils.setText(holder.mTvBottom4, scoreTypeList.get(3).score);
            }
        }

    }

    /**
     * The initial icon and text mirror data.isExpend. For example, true shows the open icon with
     * the "close" string.
     */
    private void setOpenAndCloseAnim(final int position, final PlayerScoreBean data) {
        mAnimWapper = new PlayerScoreAnimWapper(mLinearLayout, data);
        if (data.isExpend) {
            mIvOpenClose.setImageResource(R.drawable.sssdk_ic_open);
            mTvText.setText(UIUtils.getString(R.string.sssdk_player_score_data_close));
        } else {
            mIvOpenClose.setImageResource(R.drawable.sssdk_ic_close);
            mTvText.setText(UIUtils.getString(R.string.sssdk_player_score_data_open));
        }
        // The handler reads data.isExpend at click time and does not change it here. It passes
        // position to the wrapper, which was given the same bean and the row container.
        mLlOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isExpend) {
                    mAnimWapper.closeAnim(position);
                    mIvOpenClose.setImageResource(R.drawable.sssdk_ic_close);
                    mTvText.setText(UIUtils.getString(R.string.sssdk_player_score_data_open));
                } else {
                    mAnimWapper.openAnim(position);
                    mIvOpenClose.setImageResource(R.drawable.sssdk_ic_open);
                    mTvText.setText(UIUtils.getString(R.string.sssdk_player_score_data_close));
                }
            }
        });
    }

    /**
     * Stops any running expand or collapse animation so it does not outlive the detached view.
     */
    @Override
    protected void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        if (mAnimWapper != null) {
            mAnimWapper.destoryAnim();
        }
    }

    @Override
    public void show(final Context context, View convertView, final PlayerScoreBean info, int position, Bundle bundle) throws Exception {
        // Returning here leaves the previous rows and toggle state in place.
        if (info == null || info.dataMap == null) {
            return;
        }
        // Rows are rebuilt before filling because setItemData walks mLinearLayout's children;
        // setOpenAndCloseAnim comes last so the wrapper wraps the new rows.
        addView(convertView.getContext());
        setItemData(info.dataMap, info.getTitle());
        setOpenAndCloseAnim(position, info);

    }

    /**
     * Inner row cache stored as each row's tag: mTvTitie is the row title, and each TopN/BottomN
     * pair is the name and score of column N.
     */
    class ItemViewHolder {
        public TextView mTvTitie;
        public TextView mTvTop1;
        public TextView mTvTop2;
        public TextView mTvTop3;
        public TextView mTvTop4;
        public TextView mTvBottom1;
        public TextView mTvBottom2;
        public TextView mTvBottom3;
        public TextView mTvBottom4;
    }
}
