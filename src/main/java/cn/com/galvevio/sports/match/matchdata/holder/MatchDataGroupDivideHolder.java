/*
 * Draws a divider row between score-table sections, with a thickness that depends on the section.
 * show reads the bean's matchName and resizes the devide view that onViewCreated stored.
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "match_data_group_divide")
public class MatchDataGroupDivideHolder extends AHolderView<ScoreRankBean> {

  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_group_divide, viewGroup, false);
  }

  private View devide;

  @Override
  protected void onViewCreated(View view) {
    devide = view.findViewById(R.id.devide);
  }

  @Override
  public void show(Context context, View view, ScoreRankBean bean, int position, Bundle bundle) throws Exception {
    // The existing layout params are edited in place and then reassigned with setLayoutParams, so
    // the view lays out again at the new height.
    ViewGroup.LayoutParams layoutParams = devide.getLayoutParams();
    // "淘汰赛" gives a 3dp line and "小组赛" gives a 4dp line, each converted to pixels by dp2px. Any
    // other name leaves the height as inflated, or as an earlier bind of this recycled view set
    // it.
    if (bean.matchName.equals("淘汰赛")){
      layoutParams.height = ResourceUtils.dp2px(3.0F);
    } else if (bean.matchName.equals("小组赛")){
      layoutParams.height = ResourceUtils.dp2px(4.0F);
    }
    devide.setLayoutParams(layoutParams);
  }
}
