/*
 * Shows a menu row registered under tag tpl_menu. onCreateView inflates the layout and
 * onViewCreated caches the text view and the bottom-line container. On each bind, show picks the
 * background from the theme, sets the menu text and shows or hides the line.
 */
package cn.com.galvevio.sports.holder.menu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "tpl_menu")
public class MenuViewHolder extends AHolderView<MenuHolderBean> {

    private TextView textTV;
    private LinearLayout linearLayout;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.holder_menu, parent, false);
    }

    @Override
    protected void onViewCreated(View root) {
        textTV = root.findViewById(R.id.tv_menu_holder_text);
        linearLayout = root.findViewById(R.id.ll_menu_holder_line);
    }

    @Override
    public void show(Context context, View root, MenuHolderBean bean, int index, Bundle extruder) throws Exception {
        if(bean == null){
            return;
        }
        // Theme 1 uses the gray press selector, theme 2 a transparent background, and any other
        // value the default press selector.
        int mMode = bean.themeType;
        if (1 == mMode) {
            root.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);
        } else if (2 == mMode) {
            root.setBackgroundColor(Color.TRANSPARENT);
        } else {
            root.setBackgroundResource(R.drawable.sssdk_item_press_selector);
        }

        textTV.setText(bean.menuText);
        // The line is set in both directions so a reused row does not keep the previous item's
        // divider.
        if(bean.isShowBottomLine){
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
