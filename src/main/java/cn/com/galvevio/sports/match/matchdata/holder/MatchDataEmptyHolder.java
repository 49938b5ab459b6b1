/*
 * Shows the static match_data_empty layout for the match-data list's empty state. It keeps no view
 * references and binds no data, so onViewCreated and show do nothing.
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

@AHolder(tag = "match_data_empty")
public class MatchDataEmptyHolder extends AHolderView<AHolderBean> {

  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_empty, viewGroup, false);
  }

  /**
   * No child views are looked up because nothing in the layout changes per bind.
   */
  @Override
  protected void onViewCreated(View view) {

  }

  @Override
  public void show(Context context, View view, AHolderBean holderBean, int position, Bundle bundle) throws Exception {

  }

}
