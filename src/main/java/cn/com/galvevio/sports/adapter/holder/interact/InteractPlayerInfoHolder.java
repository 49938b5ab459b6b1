/*
 * Shows one player's profile for tag interact_204, reading every field from the string list
 * item.pi.i by fixed index. show() sets the Chinese and English names from entries 1 and 2, the
 * year/round/position line from entries 7 to 9 and the avatar from the last entry. It shows
 * view_regularpentagon only when getR() is non-null. bindData maps grid positions 0 to 4 to
 * entries 3, 4, 5, 6 and 10 through getString. The tab bar fl_tab is hidden once the view is
 * created.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.CircleBorderTransform;
import cn.com.galvevio.sports.glide.ImageLoader;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractPlayerInfo;

import com.lorrorio.annotation.AHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 球员资料
 */
@AHolder(tag = "interact_204")
public class InteractPlayerInfoHolder extends InteractBasePInfoHolder {

    @Override
    public void bindData(GridAdapter.GridViewHolder viewHolder, int position, List<String> list) {
        // Skips lists of 10 or fewer entries, since cell 5 needs entry 10; a 10-entry list leaves
        // every cell's text untouched.
        if (position > list.size() - 1 || list.size() <= 10) {
            return;
        }
        String value = "";
        switch (position) {
            case 0:
                value = getString(3, list);
                break;
            case 1:
                value = getString(4, list);
                break;
            case 2:
                value = getString(5, list);
                break;
            case 3:
                value = getString(6, list);
                break;
            case 4:
                value = getString(10, list);
                break;
        }
        viewHolder.tvContent.setText(value);
    }

    @Override
    public List<String> getGridList() {
        // The order must match bindData's positions; each trailing number is the list entry that
        // cell shows.
        return Arrays.asList(
                "球衣",   //3
                "位置",   //4
                "身高",   //5
                "体重",   //6
                "薪金");   //10
    }


    public String getString(int pos, List<String> infoList) {
        // Returns "-" for a null list, an index past the end or an empty entry.
        if (infoList == null || pos >= infoList.size()) {
            return "-";
        }

        if (TextUtils.isEmpty(infoList.get(pos))) {
            return "-";
        }
        return infoList.get(pos);
    }

    @Override
    protected void onViewCreated(View root) {
        super.onViewCreated(root);
        fl_tab.setVisibility(View.GONE);
    }

    @Override
    public void show(Context context, View view, InteractLiveItem item, int position, Bundle payload) throws Exception {
        super.show(context, view, item, position, payload);
        if (item == null) {
            return;
        }

        InteractPlayerInfo pi = item.pi;
        // Without info entries nothing below is updated, so the names and images keep their
        // previous content.
        if (pi == null || pi.i == null || pi.i.isEmpty()) {
            return;
        }

        List<String> infoList = item.pi.i;
        tv_player_name_cn.setText(getItemString(infoList, 1));
        tv_player_name_en.setText(getItemString(infoList, 2));

        mGridAdapter = new GridAdapter(item.pi.i);
        grid_view_interact.setAdapter(mGridAdapter);

        if (item.pi.getR() != null) {
            view_regularpentagon.setValue(item.pi.getR());
            view_regularpentagon.setVisibility(View.VISIBLE);
        } else {
            view_regularpentagon.setVisibility(View.GONE);
        }

        // Entries 7, 8 and 9 fill the year, round and position in the 年/轮/位 pattern.
        String text = getItemString(infoList, 7) + "年第" + getItemString(infoList, 8) + "轮第" + getItemString(infoList, 9) + "位";
        tv_player_pos.setText(text);
        tv_player_pos.setVisibility(View.VISIBLE);

        // The last list entry is used as the avatar URL, loaded as a bitmap without animation and
        // drawn through CircleBorderTransform with the two interact_head colors.
        ImageLoader.with(context).asBitmap().load(getItemString(infoList, infoList.size() - 1)).dontAnimate()
                .transform(new CircleBorderTransform(context, 1f, context.getResources().getColor(R.color.interact_head_border), context.getResources().getColor(R.color.interact_head_bg)))
                .into(ic_player_info);


    }
}
