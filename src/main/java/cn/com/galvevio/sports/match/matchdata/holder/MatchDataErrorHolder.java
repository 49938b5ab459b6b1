/*
 * Shows the match_data_error layout with a refresh button. A click on the button is forwarded to
 * the holder's callback listener, along with the row view, position and bundle that were passed to
 * show.
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;

@AHolder(tag = "match_data_error")
public class MatchDataErrorHolder extends AHolderView<AHolderBean> {

  @Override
  protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.match_data_error, viewGroup, false);
  }


  private Button mButton;

  @Override
  protected void onViewCreated(View view) {
    mButton = (Button) view.findViewById(R.id.btn_refresh);
  }

  @Override
  public void show(final Context context, final View view, final AHolderBean holderBean, final int position, final Bundle bundle) throws Exception {

    // The listener is replaced on every show call, so a recycled view always reports the latest
    // position and bundle rather than those of an earlier bind.
    mButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no callback listener set, a click on the button does nothing.
        if (mAHolderCallbackListener != null) {
          mAHolderCallbackListener.callback(view, position, bundle);
        }
      }
    });
  }


}
