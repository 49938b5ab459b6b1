/*
 * Shows a date separator row in the match list: onCreateView inflates the layout and caches its
 * one text view, and show runs the base class show before writing the bean's date into that view.
 */
package cn.com.galvevio.sports.match.list.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;

import com.lorrorio.annotation.AHolder;

/**
 * 标题栏
 */
@AHolder(tag = "match_date")
public class MatchDateBarHolder extends BaseMatchItemHolder{


    private TextView dateTextView;

    /**
     * A date bar carries no match, so this always returns null and callers must cope with that.
     */
    @Override
    public MatchItem getMatchItem() {
        return null;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.item_match_date_bar, group, false);
        // The text view is looked up here rather than in onViewCreated, so it is ready before any
        // show call.
        dateTextView = view.findViewById(R.id.date_tv);

        return view;
    }

    @Override
    public void show(Context context, View view, MatchItemHolderBean data, int position, Bundle bundle) throws Exception {
        super.show(context, view, data, position, bundle);

        dateTextView.setText(data.getDate());
    }

}
