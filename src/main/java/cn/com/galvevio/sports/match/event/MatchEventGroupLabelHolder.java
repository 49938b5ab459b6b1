/*
 * Row holder registered under "MatchEvent_0" that shows a group's label text, in a row to which
 * the fragment gives the full grid width. The TextView is looked up in onCreateView, so
 * onViewCreated has nothing left to set up.
 */
package cn.com.galvevio.sports.match.event;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = MatchEventGroupLabelHolder.TAG)
public class MatchEventGroupLabelHolder extends AHolderView<MatchEventHolderBean> {

    /**
     * This tag must equal the tag that the fragment sets on label beans, because the adapter
     * routes rows by that string.
     */
    static final String TAG = "MatchEvent_0";

    private TextView matchEventLabel;

    @Nullable
    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.match_event_group_label, container, false);
        matchEventLabel = rootView.findViewById(R.id.match_event_label_tv);
        return rootView;
    }

    @Override
    protected void onViewCreated(@NonNull View view) {

    }

    @Override
    public void show(Context context, View view, MatchEventHolderBean data, int position, Bundle savedInstanceState) throws Exception {
        // For label rows the catalog item is null, so only the label is read here.
        matchEventLabel.setText(data.getLabel());
    }
}
