/*
 * Renders a player's recent-match card for three holder tags, with the layout chosen by the
 * bundle's "type" (the code's comments mark 0 as NBA, 1 and 3 as football, 2 as national team and
 * 4 as CBA) and "extra_player_pos". show first calls setShowStyleType, which picks the visible
 * header block and points mTvStatus1/mTvStatus2 at that block's status views. Only then does it
 * write the win/lose texts into them, so this order must be kept. addContentView then rebuilds the
 * rows: addPlayerView creates each row, setHolderData fills it, and a click listener opens the
 * match. The "watch more" link builds a web target from the bundle id, reports an event and opens
 * the page.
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
import com.lorlator.LorlaTor;
import com.lorlator.teamplayer.utils.JumpMatchRoomUtil;
import com.lorlator.teamplayer.viewholder.holderbean.BaseRecentlyBean;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球员最近战况(包括国家队)
 */
@AHolder(tag = {"football_player/0", "football_player/country2", "nba_player/2"})
public class PlayerRecentlyHolder extends AHolderView<PlayerRecentlyMatchBean> {
    private LinearLayout         mLlAlwayswin;
    private LinearLayout         mLlWatchMore;
    private RelativeLayout       mRlStyle1;
    private RelativeLayout       mRlStyle2;
    // Not bound in onViewCreated; setShowStyleType assigns both from the visible style block and
    // leaves them as they were for type 2.
    private TextView             mTvStatus1;
    private TextView             mTvStatus2;
    private LinearLayout         mLayout;
    private TextView             mTvRight;
    private TextView             mTvPlayerData;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // With a null root, the layout_* attributes on the item layout's root view are not
        // applied.
        View view = inflater.inflate(R.layout.sssdk_item_player_recently, null);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        mRlStyle1 = (RelativeLayout) view.findViewById(R.id.rl_style1);
        mRlStyle2 = (RelativeLayout) view.findViewById(R.id.rl_style2);
        mLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
        mLlWatchMore = (LinearLayout) view.findViewById(R.id.ll_watch_more);
        mLlAlwayswin = (LinearLayout) view.findViewById(R.id.ll_alwayswin);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mTvPlayerData = (TextView) view.findViewById(R.id.tv_player_data);
    }

    // The row count depends on type: for example, 8 matches give 5 rows for type 1 and 8 rows for
    // type 2, while 3 matches give 3 rows for any type.
    private void addContentView(final Context context, List<PlayerRecentlyMatchBean> playerRecentlyList, final int type, int playerPos) {
        // show runs again on every rebind, so old rows are cleared first; without this, rows would
        // pile up.
        mLayout.removeAllViews();
        int size = 5;
        if (type == 2) {     //国家队
            size = playerRecentlyList.size();
        } else if (playerRecentlyList.size() <= 5) {
            size = playerRecentlyList.size();
        }
        for (int i = 0; i < size; i++) {
            View itemView = addPlayerView(context, type);
            final PlayerRecentlyMatchBean matchBean = playerRecentlyList.get(i);
            setHolderData(context, (PlayerHolder) itemView.getTag(), matchBean, playerPos);
            // Types 1 to 4 open the match room by the match id; any other type, including NBA type
            // 0, uses the TransID variant with the same id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1 || type == 2 || type == 3 || type == 4) {
                        JumpMatchRoomUtil.JumpToMatchRoom(context, matchBean.id);
                    } else {
                        JumpMatchRoomUtil.JumpToMatchRoomTransID(context, matchBean.id);
                    }
                }
            });
        }

    }

    // Type 4 inflates a separate CBA row layout; both layouts are read with the same six ids. The
    // row is added to mLayout here, and its PlayerHolder is stored as the view tag for the caller
    // to read back.
    private View addPlayerView(Context context, int type) {
        View itemView;
        if (type == 4) {   //cba
            itemView = View.inflate(context, R.layout.sssdk_item_player_recently_list_cba, null);
        } else {
            itemView = View.inflate(context, R.layout.sssdk_item_player_recently_list, null);
        }
        PlayerHolder holder = new PlayerHolder();
        holder.mIvLoseWin = (ImageView) itemView.findViewById(R.id.iv_lose_win);
        holder.mTvData = (TextView) itemView.findViewById(R.id.tv_data);
        holder.mTvPlayoff = (TextView) itemView.findViewById(R.id.tv_playoff);
        holder.mTvVsdata = (TextView) itemView.findViewById(R.id.tv_vsdata);
        holder.mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
        holder.mTvNumData = (TextView) itemView.findViewById(R.id.tv_num_data);
        mLayout.addView(itemView);
        itemView.setTag(holder);
        return itemView;
    }

    // The last column depends on playerPos: 2 shows dataDetailPosteriorPosition, 3 shows
    // dataDetailGoalkeeperPosition, and any other value, including 0 and 1, shows dataDetail.
    private void setHolderData(Context context, PlayerHolder holder, PlayerRecentlyMatchBean bean, int playerPos) {
        setIcon(context, holder.mIvLoseWin, bean.status);
        ViewUtils.setText(holder.mTvData, bean.data);
        ViewUtils.setText(holder.mTvPlayoff, bean.matchType);
        ViewUtils.setText(holder.mTvVsdata, bean.vsName);
        ViewUtils.setText(holder.mTvScore, bean.vsScore);
        if (playerPos == 2) {
            ViewUtils.setText(holder.mTvNumData, bean.dataDetailPosteriorPosition);
        } else if (playerPos == 3) {
            ViewUtils.setText(holder.mTvNumData, bean.dataDetailGoalkeeperPosition);
        } else {
            ViewUtils.setText(holder.mTvNumData, bean.dataDetail);
        }

    }

    // Sets visibility of the header blocks, the watch-more link and the player-data label for the
    // given type, and sets the right-hand column title.
    private void setShowStyleType(int type, int playerPos) {
        if (type == 0) {  //NBA
            // The watch-more link is shown only for type 0 and only when LorlaTor.fromSport()
            // returns true; every other type hides it.
            mLlWatchMore.setVisibility(LorlaTor.fromSport() ? View.VISIBLE: View.GONE);
            mRlStyle1.setVisibility(View.VISIBLE);
            mRlStyle2.setVisibility(View.GONE);
            mTvStatus1 = (TextView) mRlStyle1.findViewById(R.id.tv_status1);
            mTvStatus2 = (TextView) mRlStyle1.findViewById(R.id.tv_status2);
            ViewUtils.setText(mTvRight, UIUtils.getString(R.string.sssdk_player_nba_recently_right));
        } else if (type == 1 || type == 3) { //足球
            mLlWatchMore.setVisibility(View.GONE);
            mRlStyle1.setVisibility(View.GONE);
            mRlStyle2.setVisibility(View.VISIBLE);
            mTvStatus1 = (TextView) mRlStyle2.findViewById(R.id.tv_status1);
            mTvStatus2 = (TextView) mRlStyle2.findViewById(R.id.tv_status2);
            // playerPos 1 to 3 maps to array index 0 to 2 (for example, playerPos 2 gives
            // array[1]); any other value leaves mTvRight's text unchanged.
            String[] array = UIUtils.getStringArray(R.array.sssdk_player_football_recently_right);
            switch (playerPos) {
                case 1:
                    ViewUtils.setText(mTvRight, array[0]);
                    break;
                case 2:
                    ViewUtils.setText(mTvRight, array[1]);
                    break;
                case 3:
                    ViewUtils.setText(mTvRight, array[2]);
                    break;
            }
            if (type == 3) {
                mTvPlayerData.setVisibility(View.GONE);
            } else if (type == 1) {
                mTvPlayerData.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) { //国家队
            ViewUtils.setText(mTvRight, UIUtils.getString(R.string.sssdk_player_country_recently_right));
            mLlWatchMore.setVisibility(View.GONE);
            mRlStyle1.setVisibility(View.GONE);
            mRlStyle2.setVisibility(View.GONE);
            mTvPlayerData.setVisibility(View.GONE);
        } else if (type == 4) {  //CBA
            mLlWatchMore.setVisibility(View.GONE);
            mRlStyle1.setVisibility(View.VISIBLE);
            mRlStyle2.setVisibility(View.GONE);
            mTvStatus1 = (TextView) mRlStyle1.findViewById(R.id.tv_status1);
            mTvStatus2 = (TextView) mRlStyle1.findViewById(R.id.tv_status2);
            ViewUtils.setText(mTvRight, UIUtils.getString(R.string.sssdk_player_nba_recently_right));
        }
    }

    // Any status other than WIN or LOSE, null included, shows the draw icon.
    public void setIcon(Context context, ImageView mIvLoseWin, BaseRecentlyBean.WinLoseStatus status) {
        if (status == BaseRecentlyBean.WinLoseStatus.WIN) {
            mIvLoseWin.setImageResource(R.drawable.sssdk_ic_player_win);
        } else if (status == BaseRecentlyBean.WinLoseStatus.LOSE) {
            mIvLoseWin.setImageResource(R.drawable.sssdk_ic_player_lose);
        } else {
            mIvLoseWin.setImageResource(R.drawable.sssdk_ic_player_draw);
        }
    }

    @Override
    public void show(final Context context, View convertView, final PlayerRecentlyMatchBean info, int position, final Bundle bundle) throws Exception {
        // Both values default to 0; Bundle.getInt also returns 0 for a missing key. With no
        // bundle, the style is not reapplied and the status views stay as the last call set them.
        int type = 0;
        int playerPos = 0;
        if (bundle != null) {
            type = bundle.getInt("type");
            playerPos = bundle.getInt("extra_player_pos");
            setShowStyleType(type, playerPos);
        }
        // With no matches, only the header style is updated; rows and status texts are left as
        // they were.
        if (info == null || info.mPlayerRecentlyList == null || info.mPlayerRecentlyList.isEmpty()) {
            return;
        }
        ViewUtils.setText(mTvStatus1, info.loseWin);
        ViewUtils.setText(mTvStatus2, info.loseWinNum);

        // The streak background is set only for types 0 and 4; other types keep whatever
        // background the layout or an earlier bind gave it.
        if (type == 0 || type == 4) {  //NBA和CBA
            if (info.alwaysWin) {
                mLlAlwayswin.setBackgroundResource(R.drawable.sssdk_bg_player_win);
            } else {
                mLlAlwayswin.setBackgroundResource(R.drawable.sssdk_bg_player_lose);
            }
        }

        addContentView(context, info.mPlayerRecentlyList, type, playerPos);

        // The listener is replaced on each bind and reads the id from the captured bundle when
        // clicked, not when bound.
        mLlWatchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<String, Object>();
                // An empty target is still reported in the event params, but no page is opened for
                // it.
                String targetUrl = "";
                if (bundle != null) {
                    String id = bundle.getString("id");
                    if (!TextUtils.isEmpty(id)) {
                        targetUrl = "https://slamdunk.sports.sina.cn/player?pid=" + id;
                    }
                }
                params.put("targeturl", targetUrl);
                SimaUtil.reportSima(context, "A2", "O4368", params);
                if (!TextUtils.isEmpty(targetUrl)) {
                    JumpUtil.gotoWeb(context, targetUrl, "全部比赛");
                }
            }
        });
    }

    // Caches the six views of one row; an instance is stored as that row's tag in addPlayerView
    // and read back in addContentView.
    static class PlayerHolder {
        public ImageView mIvLoseWin;
        public TextView  mTvData;
        public TextView  mTvPlayoff;
        private TextView mTvVsdata;
        private TextView mTvScore;
        private TextView mTvNumData;
    }
}
