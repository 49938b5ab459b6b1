/*
 * Renders a date divider row in the match list, registered under the tag "match_date".
 * onCreateView inflates the bar and keeps its TextView, and show writes the bean's date after the
 * base class's show has run. The row stands for no match, so getMatchItem returns null for it.
 */
package com.lorlator.holder.match_list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;

@AHolder(tag = "match_date")
public class MatchDateBarHolder extends BaseMatchItemHolder {
    private TextView dateTextView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sssdk_item_match_date_bar, container, false);
        dateTextView = view.findViewById(R.id.date_tv);
        return view;

    }

    @Override
    public void show(Context context, View view, MatchItemHolderBean matchItemHolderBean, int i, Bundle bundle) throws Exception {
        // The base show runs before the date is set, and dateTextView must already exist from
        // onCreateView.
        super.show(context, view, matchItemHolderBean, i, bundle);
        dateTextView.setText(matchItemHolderBean.getDate());
    }

    @Override
    public MatchItem getMatchItem() {
        return null;
    }
}
