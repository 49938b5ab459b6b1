/*
 * Footer row under a ranking table: it shows bottomTitle and joins the bottomText lines into one
 * text view.
 */
package cn.com.galvevio.sports.match.match_data.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.ViewUtils;

import com.base.adapter.BaseHolder;

import java.util.List;

public class MatchDataRankBottomHolder extends BaseHolder<ScoreRankBean> {

    private TextView mTvTitle;
    private TextView mTvText;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.match_data_rank_bottom, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvText = (TextView) view.findViewById(R.id.tv_text);
    }

    @Override
    public void show(Context context, View view, ScoreRankBean data, int position, Bundle bundle) throws Exception {
        if (data != null) {
            // The title is set whether or not any lines follow.
            ViewUtils.setText(mTvTitle, data.bottomTitle );

            // A null or empty list leaves the text view as it was, and only the title is set.
            List<String> strings = data.bottomText;
            if (strings != null && !strings.isEmpty()) {
                // The joined text is built in one pass, so setText is called once.
                StringBuffer buffer = new StringBuffer();
                // A newline goes between entries only, with none after the last: [a, b, c] becomes
                // a, newline, b, newline, c.
                for (int i = 0; i < strings.size(); i++) {
                    buffer.append(strings.get(i));
                    if (i < (strings.size() -1)){
                        buffer.append("\n");
                    }
                }
                ViewUtils.setText(mTvText, buffer.toString());
            }
        }
    }
}
