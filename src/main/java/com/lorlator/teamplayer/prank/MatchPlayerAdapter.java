/*
 * Shows a ranked player list with a header row at position 0, one row per MatchPlayerBean and a
 * footer row after the last player. setList and isHelp replace state and rebind every row. isHelp
 * changes both the data column format and whether the footer is collapsed. The id given to the
 * constructor selects which competition's rule text setTextData puts in the footer, and mHeight
 * caches the footer height across binds. Clicks on a player row go to the listener registered with
 * setOnItemClickListener.
 */
package com.lorlator.teamplayer.prank;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.base.util.ScreenUtils;
import com.lorlator.R;
import com.lorlator.matchscore.MatchRuleConfigModel;
import cn.com.galvevio.sports.adapter.holder.MatchPlayerHeaderHolder;
import com.lorlator.matchscore.holder.MatchScoreFooterHolder;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

public class MatchPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; only their distinctness matters to getItemViewType and onCreateViewHolder.
     */
    private static final int HEADE = 2;
    private static final int NORMAL = 1;
    private static final int FOOTER = 3;
    private List<MatchPlayerBean> mList;

    private OnItemClickListener mListener;
    /**
     * When true, the data column shows item1 alone and the footer is hidden with zero height.
     */
    private boolean isHelp = false;
    /**
     * Footer height remembered after its first measurement; 0 means it has not been measured yet.
     */
    private int mHeight;
    /**
     * Key read by setTextData; an empty id leaves the footer text untouched.
     */
    private String id = "";
    public MatchPlayerAdapter(String id) {
        this.id = id;
    }
    public void setList(List<MatchPlayerBean> list) {
        mList = list;
        notifyDataSetChanged();
    }
    public void isHelp(boolean isHelp){
        this.isHelp = isHelp;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two extra rows for header and footer, e.g. 10 players give 12 items with the footer at
        // 11. An empty list still shows header and footer, while a null list shows nothing, so
        // getItemViewType only reads mList.size() when the list is set.
        return mList != null ? mList.size()+2 : 0;
    }
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return HEADE;
        }else if(position == mList.size()+1){
            return FOOTER;
        }
        return NORMAL;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case NORMAL:
                View NORMAL = View.inflate(parent.getContext(), R.layout.sssdk_item_match_player,null);
                return new MatchPlayerHolder(NORMAL);
            case HEADE:
                View HEADE = View.inflate(parent.getContext(), R.layout.sssdk_item_match_player_header,null);
                return new MatchPlayerHeaderHolder(HEADE);
            case FOOTER:
                View FOOTER = View.inflate(parent.getContext(), R.layout.sssdk_item_match_score_footer,null);
                return new MatchScoreFooterHolder(FOOTER);
        }
        // Reached only for a type code other than the three that getItemViewType returns.
        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MatchPlayerHolder){
            MatchPlayerHolder mHolder = (MatchPlayerHolder)holder;
            // position - 1 skips the header, and the rank shown is the adapter position itself, so
            // the first player is ranked "1".
            final MatchPlayerBean info = mList.get(position - 1);
            ViewUtils.setText(mHolder.mTvOrder,String.valueOf(position));
            ViewUtils.setText(mHolder.mTvName,info.player_name);
            ViewUtils.setText(mHolder.mTvRanks,info.team_name);
            if(isHelp){
                ViewUtils.setText(mHolder.mTvData,info.item1);
            }else {
                String item_name;
                // The parser turns an empty item3 into "0", so both missing and zero give item1
                // alone; otherwise item1 "12" with item3 "3" shows "12(3)".
                if(TextUtils.equals(info.item3,"0")){
                    item_name = info.item1;
                }else{
                    item_name = info.item1+"("+info.item3+")";
                }
                ViewUtils.setText(mHolder.mTvData,item_name);
            }

            HolderUtils.setRoundIcon1(mHolder.mIvHead, info.pic, R.drawable.sssdk_ic_football_player_default);
            // The listener field is read at click time, so one set after binding still receives
            // the click.
            mHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mListener){
                        mListener.onItemClickListener(info);
                    }
                }
            });

        }else if(holder instanceof MatchScoreFooterHolder){
            MatchScoreFooterHolder mHolder = (MatchScoreFooterHolder)holder;
            final View itemView = mHolder.mTvText;
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)itemView.getLayoutParams();
            // The footer text is stretched to the full screen width on every bind, whether shown
            // or collapsed.
            layoutParams.width = ScreenUtils.getScreenWidth(itemView.getContext());
            if(isHelp){
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                itemView.setLayoutParams(layoutParams);
            }else {
                itemView.setVisibility(View.VISIBLE);
                setTextData(mHolder);
                // On the first visible bind the footer wraps its content, and after a 200 ms delay
                // the measured height is read and pinned. Later binds reuse mHeight directly. If
                // the measurement comes back 0, the next bind measures again.
                if(mHeight == 0){
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setLayoutParams(layoutParams);
                    mHolder.itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHeight = itemView.getMeasuredHeight();
                            layoutParams.height = mHeight;
                            itemView.setLayoutParams(layoutParams);
                        }
                    },200);
                }else {
                    layoutParams.height = mHeight;
                    itemView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    private void setTextData(MatchScoreFooterHolder mHolder){
        // Returns before reading the config, so the footer keeps whatever text its view already
        // held.
        if(TextUtils.isEmpty(id)){
            return ;
        }
        MatchRuleConfigModel config = MatchRuleConfigModel.getInstance();
        // Each known id maps to a fixed competition key for config.form, and that rule's shooter
        // text goes into the footer; any other id leaves the text unchanged.
        switch (id){
            case "1":
                ViewUtils.setText(mHolder.mTvText, config.form("\u610f\u7532").getShooter());
                break;
            case "2":
                ViewUtils.setText(mHolder.mTvText, config.form("\u897f\u7532").getShooter());
                break;
            case "3":
                ViewUtils.setText(mHolder.mTvText, config.form("\u5fb7\u7532").getShooter());
                break;
            case "4":
                ViewUtils.setText(mHolder.mTvText, config.form("\u82f1\u8d85").getShooter());
                break;
            case "5":
                ViewUtils.setText(mHolder.mTvText, config.form("\u6cd5\u7532").getShooter());
                break;
            case "213":
                ViewUtils.setText(mHolder.mTvText, config.form("\u4e2d\u8d85").getShooter());
                break;
            default:
                break;
        }
    }

    /**
     * Callback for taps on a player row, receiving the bean bound to that row; header and footer
     * rows never call it.
     */
    public interface OnItemClickListener {
        /**
         * 列表项点击事件
         * @param info 被点击的球员数据
         */
        void onItemClickListener(MatchPlayerBean info);
    }



    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    /**
     * With a null list getItemCount returns 0, so the header and footer disappear along with the
     * players.
     */
    public void removeAll() {
        setList(null);
    }


}
