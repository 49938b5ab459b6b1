/*
 * Shows the fixed header row of the football standings table. The layout is inflated as is, and
 * because every caption comes from the layout, onViewCreated and show do nothing with the views,
 * the bean or extraBundle.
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

@AHolder(tag = "match_data_score_title")
public class MatchDataScoreTitleHolder extends AHolderView<AHolderBean> {


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_data_score_title, parent, false);
    }

    @Override
    protected void onViewCreated(View holderView) {

    }

    @Override
    public void show(Context context, View holderView, AHolderBean bean, int position, Bundle extraBundle) throws Exception {

    }
}
