/*
 * Binds feed cards tagged "Match_Card_1", which show one line of text instead of two teams, on top
 * of the shared title, status and tap handling from Match2ndItemHolder.
 */
package cn.com.galvevio.sports.feed.match2nd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;

@AHolder(tag = "Match_Card_1")
public class Match2ndNonAgainstMatchHolder extends Match2ndItemHolder<Match2ndNonAgainstMatchHolder.Match2ndNonAgainstMatchBean>{
    private TextView teamTextView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_feed_match_2nd_non_against, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // Calling the base first looks up the shared description and time views in this layout.
        super.onViewCreated(view);
        teamTextView = view.findViewById(R.id.team_tv);
    }

    @Override
    public void show(final Context act, View v, Match2ndNonAgainstMatchBean bean, int position, Bundle savedInstanceState) throws Exception {
        super.show(act, v, bean, position, savedInstanceState);
        // The text comes from the feed item's text field, copied by Match2ndRecycleAdapter.
        teamTextView.setText(bean.text);
    }

    public static class Match2ndNonAgainstMatchBean extends Match2ndItemHolder.Match2ndItemBean{
        public String text;
    }
}
