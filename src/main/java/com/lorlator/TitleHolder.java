/*
 * Holds one title row in a list: it inflates the title layout, keeps its TextView, and fills it
 * from the TitleItem.
 */
package com.lorlator;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = {})
public class TitleHolder extends AHolderView<TitleItem> {

    public TextView more;
    public TextView title;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle dataState) {
        View view = inflater.inflate(R.layout.sssdk_item_data_title, viewGroup, false);
        title = (TextView) view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
    }

    // The title is parsed as HTML, so tags become styling and entities are decoded. This relies on
    // onCreateView having already assigned the title field.
    @Override
    public void show(Context context, View view, TitleItem item, int position, Bundle dataState) {
//设置title
        title.setText(Html.fromHtml(item.getTitle()));

    }

}
