/*
 * Shows one title line for a video detail list header, taking the text from the args bundle rather
 * than from the bound item.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;

/**
 * The AHolder annotation is given an empty tag array.
 */
@AHolder(tag = {})
public class VideoDetailListTitleHolder extends AHolderView {
    public TextView title;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_video_header, container, false);
        title = view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    public void show(Context context, View convertView, AHolderBean item, int position, Bundle args) throws Exception {
        // Binding is skipped when the view was never created or no args were passed; a bundle
        // without a "title" key gives null from getString, which the TextView shows as empty.
        if (title == null) return;
        if (args == null) return;
        title.setText(args.getString("title"));
    }
}
