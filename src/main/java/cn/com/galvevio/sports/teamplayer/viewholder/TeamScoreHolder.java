/*
 * Shows a standings table with one row per entry in the bean's list, plus a watch-more button.
 * show first calls addView to inflate exactly as many rows as there are entries. setData then
 * fills each row in order and attaches a tap that opens another team's detail page. Row taps and
 * the watch-more tap both read their league and team ids from the extras bundle passed to show.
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
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamScoreBean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.List;

/**
 * Description: 积分排名<br>
 */

@AHolder(tag = "football_team/0")
public class TeamScoreHolder extends AHolderView<TeamScoreBean> {
    private LinearLayout mLlWatchMore;
    /**
     * Holds the standing rows; addView clears and rebuilds it on each show.
     */
    private LinearLayout mItemLayout;

    // 添加
    private void addView(Context context, int realItemCount) {
        // Old rows are removed first so repeated shows do not stack rows; a count of 0 leaves the
        // list empty.
        mItemLayout.removeAllViews();
        for (int i = 0; i < realItemCount; i++) {
            ScoreViewHolder scoreViewHolder = new ScoreViewHolder();
            View view = View.inflate(context, R.layout.item_match_score_divide, null);
            scoreViewHolder.orderText = (TextView) view.findViewById(R.id.tv_order);
            scoreViewHolder.flagImage = (ImageView) view.findViewById(R.id.iv_flag);
            scoreViewHolder.countryText = (TextView) view.findViewById(R.id.iv_country);
            scoreViewHolder.frequencyText = (TextView) view.findViewById(R.id.tv_frequency);
            scoreViewHolder.victoryStatusText = (TextView) view.findViewById(R.id.tv_victory_status);
            scoreViewHolder.loseStatusText = (TextView) view.findViewById(R.id.tv_lose_status);
            scoreViewHolder.scoreText = (TextView) view.findViewById(R.id.tv_score);
            // Kept so setData can attach the row tap to the whole row.
            scoreViewHolder.rootView = view;
            view.setTag(scoreViewHolder);
            mItemLayout.addView(view);
        }
    }

    private void setData(final Context context, TeamScoreBean bean, final Bundle extras) {
        // Rows are filled only when the row count matches the list size. show guarantees this by
        // calling addView with mList.size() just before, so 6 entries give 6 rows filled in index
        // order.
        if (mItemLayout.getChildCount() == bean.mList.size()) {
            for (int i = 0; i < mItemLayout.getChildCount(); i++) {
                ScoreViewHolder scoreViewHolder = (ScoreViewHolder) mItemLayout.getChildAt(i).getTag();
                final TeamScoreBean item = bean.mList.get(i);
                TextViewUtils.setText(scoreViewHolder.orderText, item.order);
                TextViewUtils.setText(scoreViewHolder.countryText, item.teamCountry);
                TextViewUtils.setText(scoreViewHolder.frequencyText, item.count);
                TextViewUtils.setText(scoreViewHolder.victoryStatusText, item.winFlatLose);
                TextViewUtils.setText(scoreViewHolder.loseStatusText, item.win);
                TextViewUtils.setText(scoreViewHolder.scoreText, item.score);
                // The gray circle shape is the fallback image for the flag.
                AppUtils.loadCircleImage(scoreViewHolder.flagImage, item.imageUrl, R.drawable.shape_circle_gray_default);
                scoreViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == extras) {
                            return;
                        }
                        String lid = extras.getString("extra_lid");
                        String id = extras.getString("id");
                        String infoId = item.tid;
                        // A row opens team detail only when the league id, the row's tid and the
                        // current "id" are all non-empty and tid differs from id, so tapping the
                        // team the page already shows does nothing. With id "A", a row with tid
                        // "A" is ignored and a row with tid "B" opens B.
                        if (!TextUtils.isEmpty(lid) && !TextUtils.isEmpty(infoId) && !TextUtils.isEmpty(id) && !id.equals(infoId)) {
                            JumpUtils.jumpToTeamDetail(context, infoId, lid);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extras) {
        // Inflated against the container for its layout params but not attached; attachToRoot
        // false leaves attaching it to the caller.
        View view = inflater.inflate(R.layout.item_team_football_data_score, container, false);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        // The header title and this column label are fixed string resources, set once when the
        // view is created.
        TextView jinshengqiuText = (TextView) view.findViewById(R.id.tv_jingshengqiu);
        mItemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
        mLlWatchMore = (LinearLayout) view.findViewById(R.id.ll_watch_more);
        TextView textview = (TextView) view.findViewById(R.id.tv_title);
        textview.setText(ResourceUtils.getString(R.string.sssdk_team_score));
        jinshengqiuText.setText(ResourceUtils.getString(R.string.sssdk_team_score_fix_jingshengqiu));
    }

    @Override
    public void show(final Context context, View parentView, final TeamScoreBean bean, int position, final Bundle extras) throws Exception {
        // A null bean or list returns before any rebuild, leaving earlier rows in place; an empty
        // list clears all rows.
        if ((bean == null) || (bean.mList == null)) {
            return;
        }
        addView(context, bean.mList.size());
        setData(context, bean, extras);
        mLlWatchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == extras) {
                    return;
                }
                String lid = extras.getString("extra_lid");
                // Watch-more navigates only when "extra_lid" is present and non-empty.
                if (!TextUtils.isEmpty(lid)) {
                    JumpUtils.jumpToTeamMore(context, lid);
                }
            }
        });
    }

    /**
     * Per-row view cache kept as the row's tag, together with the row itself for the click
     * listener.
     */
    static class ScoreViewHolder {
        public TextView orderText;
        public ImageView flagImage;
        public TextView countryText;
        public TextView frequencyText;
        public TextView victoryStatusText;
        public TextView loseStatusText;
        public TextView scoreText;
        public View rootView;
    }
}
