/*
 * Shows the notes block under a standings table. show writes bottomTitle into tv_title and joins
 * the bottomText lines into tv_text, one line per entry.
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

import java.util.List;

@AHolder(tag = "match_data_bottom_text")
public class MatchDataRankBottomHolder extends AHolderView<ScoreRankBean> {

  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_rank_bottom, viewGroup, false);
  }

  private TextView mTvTitle;
  private TextView mTvText;

  @Override
  protected void onViewCreated(View view) {
    mTvTitle = (TextView) view.findViewById(R.id.tv_title);
    mTvText = (TextView) view.findViewById(R.id.tv_text);
  }

  @Override
  public void show(Context context, View view, ScoreRankBean bean, int position, Bundle bundle) throws Exception {

    if (bean == null) {
      return;
    }

    // The title is set before the list check, so a row with no text lines still shows its title.
    TextViewUtils.setText(mTvTitle, bean.bottomTitle);

    List<String> list = bean.bottomText;
    // A null or empty list returns early and leaves tv_text with whatever an earlier bind set.
    if(list == null || list.isEmpty()){
      return;
    }
    StringBuffer stringBuffer = new StringBuffer();
    // Newlines go only between entries, so ["a", "b"] becomes "a\nb" with no trailing break.
    for (int i = 0; i < list.size(); i++) {
      stringBuffer.append(list.get(i));
      if (i < list.size() - 1) {
        stringBuffer.append("\n");
      }
    }
    TextViewUtils.setText(mTvText, stringBuffer.toString());
  }
}
