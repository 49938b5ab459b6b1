/*
 * Binds one team row of a knockout-stage table. show fills in the logo, the team name and three
 * score columns from a ScoreRankBean. It also shows a champion or promotion badge according to the
 * bean's sign, picks a final, even or odd background from bgType, and sets a click handler that
 * opens the team page. onViewCreated must have run first, since show writes straight to the cached
 * views.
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

@AHolder(tag = "match_data_knockout_item")
public class MatchDataKnockoutItmeHolder extends AHolderView<ScoreRankBean> {


  private ImageView mIvLogo;
  private TextView mTvName;
  private RelativeLayout mLayoutItem;
  private ImageView mIvSign;
  private TextView mTvLeft1;
  private TextView mTvLeft2;
  private TextView mTvLeft3;

  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_knockout_item, viewGroup, false);
  }

  @Override
  protected void onViewCreated(View view) {
    mLayoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
    mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
    mTvName = (TextView) view.findViewById(R.id.tv_name);
    mIvSign = (ImageView) view.findViewById(R.id.tv_sign);
    mTvLeft1 = (TextView) view.findViewById(R.id.tv_left1);
    mTvLeft2 = (TextView) view.findViewById(R.id.tv_left2);
    mTvLeft3 = (TextView) view.findViewById(R.id.tv_left3);
  }

  @Override
  public void show(final Context context, final View view, final ScoreRankBean bean, final int position, final Bundle bundle) throws Exception {

    TeamPlayerImageUtils.setFootballImageView(mIvLogo, bean.logo);
    TextViewUtils.setText(mTvName, bean.name);
    // Columns are filled in reverse id order: firstScore goes to tv_left3, secondScore to tv_left2
    // and score to tv_left1.
    TextViewUtils.setText(mTvLeft3, bean.firstScore);
    TextViewUtils.setText(mTvLeft2, bean.secondScore);
    //比分
    TextViewUtils.setText(mTvLeft1, bean.score);

    // FIRST shows the champion icon and SECOND shows the promotion icon. Any other sign hides the
    // badge with GONE, so it takes no space. Visibility is set in every branch, so a recycled row
    // never keeps an old badge.
    if (bean.sign == ScoreRankBean.Sign.FIRST) {
      mIvSign.setVisibility(View.VISIBLE);
      mIvSign.setImageResource(R.drawable.card_icon_champion);
    } else if (bean.sign == ScoreRankBean.Sign.SECOND) {
      mIvSign.setVisibility(View.VISIBLE);
      mIvSign.setImageResource(R.drawable.card_icon_promotion);
    } else {
      mIvSign.setVisibility(View.GONE);
    }
    // KnockoutFinal and KnockoutIndexEven each have their own selector, and every other bgType,
    // null included, gets the odd selector.
    if (bean.bgType == ScoreRankBean.BgType.KnockoutFinal) {
      mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_knockout_final);
    } else if (bean.bgType == ScoreRankBean.BgType.KnockoutIndexEven) {
      mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_knockout_even);
    } else {
      mLayoutItem.setBackgroundResource(R.drawable.selector__match_data_knockout_odd);
    }
    mLayoutItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A click navigates and logs TEAM_CLICK only when the bundle is present and both teamId
        // and the bundle's first_nav_li_id value are non-empty.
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
