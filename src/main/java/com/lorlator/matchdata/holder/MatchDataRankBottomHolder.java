/*
 * Renders the footer of a rank table: a title line plus a body made by joining the bean's
 * bottomText entries. Views are looked up once in onViewCreated and written on each show.
 */
package com.lorlator.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.util.ViewUtils;

import java.util.List;

@AHolder(tag = "match_data_bottom_text")
public class MatchDataRankBottomHolder extends AHolderView<ScoreRankBean> {

    private TextView mTvTitle,mTvText;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extraData) {

        return inflater.inflate(R.layout.sssdk_match_data_rank_bottom,parent,false);
    }

    @Override
    protected void onViewCreated(View root) {

        mTvTitle = (TextView) root.findViewById(R.id.tv_title);
        mTvText = (TextView) root.findViewById(R.id.tv_text);

    }

    @Override
    public void show(Context context, View root, ScoreRankBean data, int position, Bundle extraData) throws Exception {

        // A null bean writes nothing, so both text views keep their previous content.
        if (data == null) {
            return ;
        }

        ViewUtils.setText(mTvTitle,data.bottomTitle);

        List<String> strings = data.bottomText;

        // With a null or empty list, only the title is updated and the body view is not touched.
        if (strings != null && !strings.isEmpty()) {

            StringBuffer b = new StringBuffer();
            for (int i = 0; i < strings.size(); i++) {

                b.append(strings.get(i));

                // A newline goes only between entries, so ["a", "b", "c"] becomes "a\nb\nc" with
                // no trailing break.
                if (i < strings.size() - 1) {
                    b.append("\n");

                }
            }
            ViewUtils.setText(mTvText,b.toString());
        }
    }
}
