/*
 * Binds one team row of a group-stage standings table. onViewCreated caches the child views, and
 * show copies the ScoreRankBean's order, name, numbers and score into them. show also loads the
 * team logo, picks a background by the bean's bgType, and installs a click handler that opens the
 * team page and logs a statistics event. A click does anything only when the bean has a non-empty
 * teamId and the bundle passed to show holds a non-empty first_nav_li_id string.
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.match_data.MatchDataEvents;
import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.util.TeamPlayerImageUtils;

@AHolder(tag = "match_data_group_item")
public class MatchDataGroupItemHolder extends AHolderView<ScoreRankBean> {

  private ImageView mIvLogo;
  private TextView mTvOrder;
  private RelativeLayout mLayoutItem;
  private TextView mTvName;
  private TextView mTvnumber;
  private TextView mTvWin;
  private TextView mTvLose;
  private TextView mTvScore;

  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_group_item, viewGroup, false);
  }

  @Override
  protected void onViewCreated(View view) {
    mLayoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
    mLayoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
    mTvOrder = (TextView) view.findViewById(R.id.tv_order);
    mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
    mTvName = (TextView) view.findViewById(R.id.tv_name);
    mTvnumber = (TextView) view.findViewById(R.id.tv_number);
    mTvWin = (TextView) view.findViewById(R.id.tv_win);
    mTvLose = (TextView) view.findViewById(R.id.tv_lose);
    mTvScore = (TextView) view.findViewById(R.id.tv_score);
  }

  @Override
  public void show(final Context context, final View view, final ScoreRankBean bean, final int position, final Bundle bundle) throws Exception {
    // A null bean leaves the row showing whatever a previous bind put there.
    if (bean == null) {
      return;
    }

    TextViewUtils.setText(mTvOrder, bean.order);
    TextViewUtils.setText(mTvName, bean.name);
    TextViewUtils.setText(mTvnumber, bean.number);
    TextViewUtils.setText(mTvWin, bean.winLoseFlat);
    TextViewUtils.setText(mTvLose, bean.getLose);
    TextViewUtils.setText(mTvScore, bean.score);

    TeamPlayerImageUtils.setFootballImageView(mIvLogo, bean.logo);
    // Only the GroupFrontTwo type gets the front selector. Every other value, null included, falls
    // to the behind selector, so the background is reset on each bind of a recycled row.
    if (bean.bgType == ScoreRankBean.BgType.GroupFrontTwo) {
      mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_group_front);
    } else {
      mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_group_behind);
    }
    mLayoutItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The bundle and bean are captured from this show call. navId must be non-empty along with
        // teamId, or the click neither navigates nor records TEAM_CLICK.
        if (bundle != null) {
          String navId = bundle.getString("first_nav_li_id");
          if (!TextUtils.isEmpty(bean.teamId) && !TextUtils.isEmpty(navId)) {
            JumpUtils.jumpToTeam(mLayoutItem.getContext(), bean.teamId, navId);
            StatisticsManager.getInstance().onEvent(MatchDataEvents.TEAM_CLICK);
          }
        }
      }
    });
  }

}
