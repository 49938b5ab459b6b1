/*
 * Renders one CBA playoff series row in the match-data list. The @AHolder tag binds the class to
 * the match_data_cba_playoff view type, and onCreateView inflates that layout. onViewCreated keeps
 * the team_view_root view, and show hands the bean's cell beans to the shared
 * BasketTeamCellRenderer with the league string "CBA". show relies on onViewCreated having already
 * stored mViewRoot.
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.matchdata.bean.CBASeriesDataTeamView;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.binder.BasketTeamCellRenderer;
import cn.com.galvevio.sports.teamplayer.binder.BinderRegistry;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = MatchDataCBAPlayOffItemHolder.VH_TAG)
public class MatchDataCBAPlayOffItemHolder extends AHolderView<BasketTeamSeriesBean> {
  /**
   * Kept as a constant so the annotation on the class and any caller share one literal view-type
   * key.
   */
  public static final String VH_TAG = "match_data_cba_playoff";

  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_cba_playoff, viewGroup, false);
  }

  private CBASeriesDataTeamView mViewRoot;

  @Override
  protected void onViewCreated(View view) {
    mViewRoot = (CBASeriesDataTeamView) view.findViewById(R.id.team_view_root);
  }

  @Override
  public void show(Context context, View view, BasketTeamSeriesBean bean, int position, Bundle bundle) throws Exception {
    // All binding is delegated to the registered renderer, and the literal "CBA" is passed as its
    // league argument.
    BinderRegistry.get(BasketTeamCellRenderer.class).render(mViewRoot, bean.getBasketTeamCellBeans(),"CBA");
  }

}
