/*
 * Builds a titled list of player rows inside a LinearLayout, one row per entry of
 * TeamImportantPlayerBean.mList, each with name, score, project and a photo. Every show call first
 * rebuilds the rows with addView, which inflates each row, caches its views in a ViewHolder stored
 * as the row's tag, and attaches it. show then binds the entries to the rows by index. A row tap
 * opens a football player page only when the bind extras carry a non-empty "extra_lid" and the
 * entry a non-empty pid.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.viewholder.holderbean.TeamImportantPlayerBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

@AHolder(tag = "football_team/3")
public class TeamImportantPlayerHolder extends AHolderView<TeamImportantPlayerBean> {

    private TextView mTvTitle;
    private LinearLayout mItemLayout;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extras) {
        return inflater.inflate(R.layout.sssdk_item_team_football_data_important, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        mItemLayout = itemView.findViewById(R.id.ll_item);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        // The title is fixed, so it is set once when the view is created rather than on each bind.
        mTvTitle.setText(UIUtils.getString(R.string.sssdk_team_important_player));
    }

    @Override
    public void show(final Context context, View holder, TeamImportantPlayerBean data, int position, final Bundle extras) throws Exception {
        // A null bean or list returns before the rows are rebuilt, leaving the rows of the
        // previous bind in place.
        if (data == null || data.mList == null) return;

        final int num = data.mList.size();
        // The rows are rebuilt to exactly num children; an empty list leaves the container with no
        // rows.
        addView(context, num);
        if (mItemLayout.getChildCount() != num) return;
        for (int i = 0; i < mItemLayout.getChildCount(); i++) {
            // The tag was set in addView, so every child here carries a ViewHolder for its row.
            ViewHolder viewHolder = (ViewHolder) mItemLayout.getChildAt(i).getTag();
            final TeamImportantPlayerBean player = data.mList.get(i);
            ViewUtils.setText(viewHolder.mTvName, player.name);
            ViewUtils.setText(viewHolder.mTvScore, player.score);
            ViewUtils.setText(viewHolder.mTvProject, player.project);
            TeamPlayerImageUtils.setFootballImageView(viewHolder.mIvPerson, player.personUrl);
            viewHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // extras is captured from this bind and read only at tap time; without extras,
                    // a league id or a player id the tap does nothing.
                    if (extras == null) return;
                    String lid = extras.getString("extra_lid");
                    if (TextUtils.isEmpty(lid) || TextUtils.isEmpty(player.pid)) return;
                    JumpUtil.jumpToFootBallPlayer(context, player.pid, lid);
                }
            });
        }
    }

    private void addView(Context context, int num) {
        // Clearing first keeps rows from piling up when the same holder is bound again.
        mItemLayout.removeAllViews();
        for (int i = 0; i < num; i++) {
            ViewHolder viewHolder = new ViewHolder();
            // Inflated without a parent; the row is attached to mItemLayout only by the addView
            // call below.
            View view = View.inflate(context, R.layout.sssdk_item_team_football_data_important_list, null);
            viewHolder.mIvPerson = (ImageView) view.findViewById(R.id.iv_person);
            viewHolder.mRlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
            viewHolder.mTvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.mTvScore = (TextView) view.findViewById(R.id.tv_score);
            viewHolder.mTvProject = (TextView) view.findViewById(R.id.tv_project);
            // Storing the holder as the tag lets show find each row's views without searching
            // again.
            view.setTag(viewHolder);
            mItemLayout.addView(view);
        }
    }

    /**
     * Plain cache of one row's views, filled in addView and read back in show through the row's
     * tag.
     */
    static class ViewHolder {
        public TextView mTvName;
        public TextView mTvScore;
        public TextView mTvProject;
        public ImageView mIvPerson;
        public RelativeLayout mRlItem;
    }

}
