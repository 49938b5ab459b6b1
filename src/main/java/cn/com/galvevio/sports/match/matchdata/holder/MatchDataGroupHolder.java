/*
 * Inflates the fixed match_data_group layout as a list row. Nothing is looked up or bound, so the
 * row looks the same at every position and onViewCreated and show do nothing.
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;

@AHolder(tag = "match_data_group")
public class MatchDataGroupHolder extends AHolderView<AHolderBean> {
  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_group, viewGroup, false);
  }

  @Override
  protected void onViewCreated(View view) {

  }

  /**
   * No bean fields are read, so any AHolderBean can back this row.
   */
  @Override
  public void show(Context context, View view, AHolderBean holderBean, int position, Bundle bundle) throws Exception {

  }
}
