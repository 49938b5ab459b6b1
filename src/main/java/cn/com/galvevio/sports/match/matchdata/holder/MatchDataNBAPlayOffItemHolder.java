/*
 * Renders one NBA playoff series row in the match-data list. The @AHolder tag ties the class to
 * the match_data_nba_playoff view type, and onCreateView inflates that layout. onViewCreated
 * caches the NBASeriesDataTeamView root, and show passes the bean's cell beans to the shared
 * BasketTeamCellRenderer with the league string "NBA".
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.matchdata.bean.NBASeriesDataTeamView;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.binder.BasketTeamCellRenderer;
import cn.com.galvevio.sports.teamplayer.binder.BinderRegistry;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = MatchDataNBAPlayOffItemHolder.VH_TAG)
public class MatchDataNBAPlayOffItemHolder extends AHolderView<BasketTeamSeriesBean> {
  /**
   * Kept as a constant so the annotation and any caller share one view-type key.
   */
  public static final String VH_TAG = "match_data_nba_playoff";

  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_nba_playoff, viewGroup, false);
  }

  private NBASeriesDataTeamView mViewRoot;

  @Override
  protected void onViewCreated(View view) {
    mViewRoot = (NBASeriesDataTeamView) view.findViewById(R.id.team_view_root);
  }

  @Override
  public void show(Context context, View view, BasketTeamSeriesBean bean, int position, Bundle bundle) throws Exception {
    // Makes the same call as the CBA playoff holder, apart from the league argument.
    BinderRegistry.get(BasketTeamCellRenderer.class).render(mViewRoot, bean.getBasketTeamCellBeans(),"NBA");
  }

}
