/*
 * Binds feed cards tagged "Match_Card_2", which show two sides and their scores. The shared base
 * class fills the title, status line and tap handling, and this subclass adds the team and score
 * text views on top. Match2ndRecycleAdapter builds its bean from a feed item whose match type
 * carries this tag.
 */
package cn.com.galvevio.sports.feed.match2nd;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;

@AHolder(tag = "Match_Card_2")
public class Match2ndAgainstMatchHolder extends Match2ndItemHolder<Match2ndAgainstMatchHolder.Match2ndAgainstMatchBean> {
    private TextView team1TextView, team2TextView;
    private TextView team1ScoreView, team2ScoreView;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_feed_match_2nd_against, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // The base call must run first so the shared description and time views are looked up in
        // this same inflated layout.
        super.onViewCreated(view);
        team1TextView = view.findViewById(R.id.team1_tv);
        team2TextView = view.findViewById(R.id.team2_tv);
        team1ScoreView = view.findViewById(R.id.team1_score_tv);
        team2ScoreView = view.findViewById(R.id.team2_score_tv);
    }

    @Override
    public void show(final Context act, View v, Match2ndAgainstMatchBean bean, int position, Bundle savedInstanceState) throws Exception {
        super.show(act, v, bean, position, savedInstanceState);
        team1TextView.setText(bean.team1);
        team2TextView.setText(bean.team2);
        // A null or empty score becomes an empty string, so a match without scores shows blank
        // score slots.
        team1ScoreView.setText(TextUtils.isEmpty(bean.score1) ? "" : bean.score1);
        team2ScoreView.setText(TextUtils.isEmpty(bean.score2) ? "" : bean.score2);
    }

    public static class Match2ndAgainstMatchBean extends Match2ndItemHolder.Match2ndItemBean{
        public String team1;
        public String team2;
        public String score1;
        public String score2;
    }
}
