/*
 * Shows a player profile card for tag interact_204, built entirely from the string list data.pi.i.
 * show() fills the Chinese and English names, a five-cell grid whose cells bindData fills from
 * fixed indices, an optional pentagon chart from pi.getR(), a draft line and a round avatar loaded
 * with Glide from the last entry. The tab strip is hidden once the views are created.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorrorio.annotation.AHolder;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import com.lorlator.match.livenew.interact.InteractLiveItem;

import java.util.Arrays;
import java.util.List;

@AHolder(tag = {"interact_204"})
public class InteractPlayerInfoHolder extends InteractBasePInfoHolder {

    /**
     * 实现的数据需要去解析，如果缺少数据就用空字符串或者“-”来代替
     */
    @Override
    public void bindData(GridAdapter.ViewHolder mViewHolder, int position, List<String> strBeans) {

        // bindData needs more than 10 entries because cell 4 reads index 10. With a shorter list
        // it returns before setText, leaving the cell's previous text.
        if (position > strBeans.size() - 1) {
            return;
        }

        if (strBeans.size() <= 10) {
            return;
        }

        String str = "";
        // Cells 0 to 3 read indices 3 to 6, and cell 4 reads index 10; for example, position 2
        // shows entry 5. Any other position gets an empty string.
        switch (position) {

            case 0:
                str = getString(3, strBeans);
                break;
            case 1:
                str = getString(4, strBeans);
                break;
            case 2:
                str = getString(5, strBeans);
                break;
            case 3:
                str = getString(6, strBeans);
                break;
            case 4:
                str = getString(10, strBeans);
                break;

        }

        mViewHolder.tv_content.setText(str);
    }

    @Override
    public List<String> getGridList() {
        return Arrays.asList(new String[]{"球衣", "位置", "身高", "体重", "薪金"});
    }


    // Returns "-" for a null list, an index past the end, or an empty entry.
    public String getString(int index, List<String> strBeans) {
        if (strBeans != null && index < strBeans.size()) {
            if (TextUtils.isEmpty(strBeans.get(index))) {
                return "-";
            } else {
                return strBeans.get(index);
            }
        } else {
            return "-";
        }
    }

    @Override
    protected void onViewCreated(View root) {
        super.onViewCreated(root);
        // Hidden after super.onViewCreated has set the views up.
        fl_tab.setVisibility(View.GONE);
    }

    @Override
    public void show(Context context, View root, InteractLiveItem data, int position, Bundle extras) throws Exception {
        super.show(context, root, data, position, extras);

        if (data == null) {
            return;
        }


        // Nothing below runs unless i has at least one entry; the views then keep whatever they
        // showed before.
        if (data.pi != null && data.pi.i != null && !data.pi.i.isEmpty()) {

            final List<String> items = data.pi.i;

            // 设置name
            tv_player_name_cn.setText(getItemString(items, 1));
            tv_player_name_en.setText(getItemString(items, 2));

            // 注意球衣号不一定会有
            mGridAdapter = new GridAdapter(data.pi.i);
            grid_view_interact.setAdapter(mGridAdapter);

            if (data.pi.getR() != null) {
                view_regularpentagon.setValue(data.pi.getR());
                view_regularpentagon.setVisibility(View.VISIBLE);
            } else {
                view_regularpentagon.setVisibility(View.GONE);
            }

            // Joins entries 7, 8 and 9 with the labels "年第", "轮第" and "位"; the line is shown
            // whether or not those entries exist.
            String pos = getItemString(items, 7) + "年第" + getItemString(items, 8) + "轮第" + getItemString(items, 9) + "位";
            tv_player_pos.setText(pos);
            tv_player_pos.setVisibility(View.VISIBLE);

            // The last entry is used as the avatar URL. It is loaded as a bitmap without animation
            // and drawn as a circle using the border and background colours.
            Glide.with(context)
                    .asBitmap()
                    .load(getItemString(items, items.size() - 1))
                    .dontAnimate()
                    .transform(new GlideCircleTransform(context, 1.0F,
                            context.getResources().getColor(R.color.sssdk_interact_head_border),
                            context.getResources().getColor(R.color.sssdk_interact_head_bg)))
                    .into(ic_player_info);
        }
    }
}
