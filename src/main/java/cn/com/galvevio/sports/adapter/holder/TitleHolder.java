/*
 * Shows a section title row by rendering the item's title string as HTML.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.TitleItem;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = {})
public class TitleHolder extends AHolderView<TitleItem> {
    public TextView title;
    public TextView more;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title view is resolved here, right after inflation, which is why onViewCreated has
        // nothing left to do.
        View root = inflater.inflate(R.layout.item_data_title, container, false);
        title = (TextView) root.findViewById(R.id.tv_title);
        return root;
    }

    @Override
    protected void onViewCreated(View view) {
    }

    @Override
    public void show(Context context, View rootView, TitleItem item, int position, Bundle bundle) {
        // Html.fromHtml turns markup in the title into styled text, so tags in the string are
        // rendered instead of shown literally.
        title.setText(Html.fromHtml(item.getTitle()));
    }
}
