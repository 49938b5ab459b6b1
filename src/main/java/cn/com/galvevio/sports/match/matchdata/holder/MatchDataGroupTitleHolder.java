/*
 * Shows a group heading row in the standings list. onViewCreated keeps the tv_1 text view, and
 * show writes the bean's titleLeft into it.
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

@AHolder(tag = "match_data_group_title")
public class MatchDataGroupTitleHolder extends AHolderView<ScoreRankBean> {

  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_group_title, viewGroup, false);
  }

  private TextView groupName;

  @Override
  protected void onViewCreated(View view) {
    groupName = (TextView) view.findViewById(R.id.tv_1);
  }

  @Override
  public void show(Context context, View view, ScoreRankBean bean, int position, Bundle bundle) throws Exception {
    // A null bean is skipped, which leaves the text from any earlier bind on a recycled row.
    if (bean == null) {
      return;
    }
    // titleLeft is the only ScoreRankBean field this row reads.
    TextViewUtils.setText(groupName, bean.titleLeft);
  }

}
