/*
 * Shows the header row above a knockout table. show writes the bean's titleLeft into tv_right and
 * shows or hides the two extra column titles according to isShowTitle.
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "match_data_knockout_title")
public class MatchDataKnockoutTitleHolder extends AHolderView<ScoreRankBean> {

  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_knockout_title, viewGroup, false);
  }

  private TextView tvRight;
  /**
   * These fields point at tv_left2 and tv_left3, the same ids the knockout item row uses for its
   * secondScore and firstScore columns.
   */
  private TextView tvTitle2;
  private TextView tvTitle3;


  @Override
  protected void onViewCreated(View view) {
    tvRight = (TextView) view.findViewById(R.id.tv_right);
    tvTitle2 = (TextView) view.findViewById(R.id.tv_left2);
    tvTitle3 = (TextView) view.findViewById(R.id.tv_left3);
  }

  @Override
  public void show(Context context, View view, ScoreRankBean bean, int position, Bundle bundle) throws Exception {

    if (bean == null) {
      return;
    }
    TextViewUtils.setText(tvRight, bean.titleLeft);

    // One of the two branches runs on every bind, so a recycled header never keeps the
    // column-title visibility from an earlier bean.
    if (bean.isShowTitle){
      TextViewUtils.showViews(tvTitle2, tvTitle3);
    } else {
      TextViewUtils.hideViews(tvTitle2, tvTitle3);
    }
  }

}
