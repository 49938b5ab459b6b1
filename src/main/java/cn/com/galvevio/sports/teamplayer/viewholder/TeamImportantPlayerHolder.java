/*
 * Lists a football team's key players under a fixed title, with one inflated row per entry of the
 * bean's mList, each showing name, score, project and a round avatar. show first rebuilds the rows
 * with addView, then walks them by index, reading the views cached in each row's PlayerItemTag and
 * binding the matching list entry. A row click opens the player page only when the bundle carries
 * a non-empty "extra_lid" and the player has a pid.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.logo.CircleImageLoader;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamImportantPlayerBean;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "football_team/3")
public class TeamImportantPlayerHolder extends AHolderView<TeamImportantPlayerBean> {
    private TextView mTvTitle;
    private LinearLayout mItemLayout;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_team_football_data_important, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mItemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        // The title is fixed, so it is set once at view creation rather than on each show.
        mTvTitle.setText(ResourceUtils.getString(R.string.sssdk_team_important_player));
    }

    @Override
    public void show(final Context context, View holderView, TeamImportantPlayerBean holderBean, int position, final Bundle bundle) throws Exception {
        if (holderBean == null || holderBean.mList == null) {
            return;
        }
        int size = holderBean.mList.size();
        // Rows are rebuilt from scratch on each show, so the child count matches the list size; an
        // empty list leaves the container empty.
        addView(context, size);
        // Guard kept so the index-based loop below reads item i for child i without going past the
        // list.
        if (mItemLayout.getChildCount() != size) {
            return;
        }
        for (int i = 0; i < mItemLayout.getChildCount(); i++) {
            PlayerItemTag playerTag = (PlayerItemTag) mItemLayout.getChildAt(i).getTag();
            final TeamImportantPlayerBean player = holderBean.mList.get(i);

            TextViewUtils.setText(playerTag.nameView, player.name);
            TextViewUtils.setText(playerTag.scoreView, player.score);
            TextViewUtils.setText(playerTag.projectView, player.project);
            CircleImageLoader.loadCircleImageOrDefault(playerTag.avatarView, player.personUrl);
            playerTag.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bundle == null) {
                        return;
                    }
                    String lid = bundle.getString("extra_lid");
                    if (TextUtils.isEmpty(lid) || TextUtils.isEmpty(player.pid)) {
                        return;
                    }
                    JumpUtils.jumpToPlayerWithLid(context, player.pid, lid);
                }
            });
        }
    }

    private void addView(Context context, int count) {
        // Clearing first is what keeps the child count equal to count, even when the holder is
        // rebound with a shorter list.
        mItemLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            PlayerItemTag playerTag = new PlayerItemTag();
            // Inflated without a parent; mItemLayout.addView then attaches it with the container's
            // default layout params.
            View itemView = View.inflate(context, R.layout.item_team_football_data_important_list, null);
            playerTag.avatarView = itemView.findViewById(R.id.iv_person);
            playerTag.rootLayout = itemView.findViewById(R.id.rl_item);
            playerTag.nameView = itemView.findViewById(R.id.tv_name);
            playerTag.scoreView = itemView.findViewById(R.id.tv_score);
            playerTag.projectView = itemView.findViewById(R.id.tv_project);
            itemView.setTag(playerTag);
            mItemLayout.addView(itemView);
        }
    }

    /** 为了节省findViewById的次数 */static class PlayerItemTag {
        /**
         * Filled once in addView and read back in show through the row view's tag.
         */
        public ImageView avatarView;
        public RelativeLayout rootLayout;
        public TextView nameView;
        public TextView scoreView;
        public TextView projectView;
    }

}
