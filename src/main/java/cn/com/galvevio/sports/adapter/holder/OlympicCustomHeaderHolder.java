/*
 * Section header row of the Olympic custom picker. onCreateView inflates the header layout and
 * onViewCreated looks up the title view. show then copies the item's name into that title. show
 * depends on onViewCreated having run, because tv_title is assigned only there.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.OlympicCustomParser;

import com.base.adapter.BaseHolder;

public class OlympicCustomHeaderHolder extends BaseHolder<OlympicCustomParser.OlympicCustomItem> {

    private TextView tv_title;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Passing false lets parent supply layout params without attaching the view, leaving
        // attachment to the list.
        View view = inflater.inflate(R.layout.layout_olympic_custom_header,parent,false);
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
    tv_title = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void show(Context context, View convertView, OlympicCustomParser.OlympicCustomItem data, int position, Bundle bundle) {
        // data must be non-null; a null name just leaves the title empty.
        tv_title.setText(data.name);
    }
}
