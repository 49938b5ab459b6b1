/*
 * Shows a ranked list of MatchPlayerNBABean rows under a single header row, with no footer.
 * setList swaps the data and rebinds every row, and removeAll clears it. Each player row shows
 * rank, Chinese name, team, stat and description. The top three ranks are coloured differently
 * from the rest, and row taps go to the listener registered through setOnItemClickListener.
 */
package com.lorlator.teamplayer.prank;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;
import cn.com.galvevio.sports.adapter.holder.MatchPlayerHeaderHolder;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

public class MatchPlayerNBAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADE = 2;
    private static final int NORMAL = 1;
    private List<MatchPlayerNBABean> mList;

    private OnItemClickListener mListener;

    public void setList(List<MatchPlayerNBABean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list shows only the header and a null list
        // shows nothing at all.
        return mList != null ? mList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than 0 is a player row.
        if (position == 0) {
            return HEADE;
        }
        return NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case NORMAL:
                View NORMAL = View.inflate(parent.getContext(), R.layout.sssdk_item_match_player, null);
                return new MatchPlayerHolder(NORMAL);
            case HEADE:
                View HEADE = View.inflate(parent.getContext(), R.layout.sssdk_item_match_player_header, null);
                return new MatchPlayerHeaderHolder(HEADE);
        }
        // Reached only for a type code getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchPlayerHolder) {
            MatchPlayerHolder mHolder = (MatchPlayerHolder) holder;
            // position - 1 skips the header, and the displayed rank is the 1-based adapter
            // position.
            final MatchPlayerNBABean info = mList.get(position - 1);
            ViewUtils.setText(mHolder.mTvOrder, String.valueOf(position));
            ViewUtils.setText(mHolder.mTvName, info.last_name_cn);
            ViewUtils.setText(mHolder.mTvRanks, info.team_name_cn);
            ViewUtils.setText(mHolder.mTvData, info.stat);
            ViewUtils.setText(mHolder.mTvDes, info.des);

            HolderUtils.setRoundIcon1(mHolder.mIvHead, info.player_logo, R.drawable.sssdk_ic_player_default);
            // Ranks 1 to 3 get the red colour and every other rank gets the normal colour. Both
            // branches set a colour because holders are reused, so a row that once showed rank 1
            // must be reset.
            if (position >= 1 && position <= 3) {
                mHolder.mTvOrder.setTextColor(UIUtils.getColor(R.color.sssdk_player_tab_bg_red));
            } else {
                mHolder.mTvOrder.setTextColor(UIUtils.getColor(R.color.sssdk_score_item_text_color));
            }
            // mListener is read at click time, so a listener set after binding still works.
            mHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onItemClickListener(info);
                    }
                }
            });
        }
    }


    public interface OnItemClickListener {
        /**
         * 列表项点击事件
         *
         * @param info 被点击的球员数据
         */
        void onItemClickListener(MatchPlayerNBABean info);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    /**
     * A null list gives a count of 0, removing the header too.
     */
    public void removeAll() {
        setList(null);
    }


}
