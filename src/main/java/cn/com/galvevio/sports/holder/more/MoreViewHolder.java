/*
 * Shows a one-line text row whose background depends on bean.themeType and which, on tap, opens a
 * titled screen of further search results for bean.keyWord. Its tag "tpl_more" matches the
 * display_tpl that MoreDataBean sets in its constructor.
 */
package cn.com.galvevio.sports.holder.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.search.ui.SearchMoreTeamAndPlayerListFragment;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "tpl_more")
public class MoreViewHolder extends AHolderView<MoreHolderBean> {
    private TextView textTV;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle args) {
        return inflater.inflate(R.layout.holder_more, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        textTV = itemView.findViewById(R.id.tv_menu_holder_text);
    }

    @Override
    public void show(Context context, View itemView, final MoreHolderBean bean, int pos, Bundle holderState) throws Exception {
        if (bean == null) {
            return;
        }

        // A themeType of 1 gives the gray selector, 2 a transparent background, and any other
        // value, including 0, the default press selector.
        int type = bean.themeType;
        if (1 == type) {
            itemView.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);
        } else if (2 == type) {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            itemView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        }
        textTV.setText(bean.menuText);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title means "More search results"; the keyword travels as the "search_key"
                // extra, and a null intent makes the tap do nothing.
                Intent intent = AppNavigator.newTitledFragmentIntent(v.getContext(), SearchMoreTeamAndPlayerListFragment.class,
                        "更多搜索结果");
                if (intent != null) {
                    intent.putExtra("search_key", bean.keyWord);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }
}
