/*
 * View holder for the shortcut row tags that shows shortcut items in a horizontal RecyclerView.
 * onCreateView inflates the cell and finds the RecyclerView, which onViewCreated then sets up with
 * a horizontal layout, zero item spacing and one ShortcutRecycleAdapter. show sets the cell
 * background from themeType and hands the bean's list to that adapter.
 */
package cn.com.galvevio.sports.feed.shortcut;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.trends.bean.ShortcutItemBean;

import java.util.List;

/**
 * 快捷入口ViewHolder
 *
 */

@AHolder(tag = {"tpl_1101","tpl_1102","tpl_vslide1"})    // 快捷入口
public class ShortcutHolder extends AHolderView<ShortcutViewHolderBean>{

    // Found in onCreateView and used in onViewCreated, so that order is required.
    private RecyclerView shortcutListRecycleView;
    // Created once per view and reused by each show call for new data.
    private ShortcutRecycleAdapter adapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle argument) {
        View convertView = inflater.inflate(R.layout.cell_feed_shortcut, container, false);
        shortcutListRecycleView = convertView.findViewById(R.id.shortcut_recycle_view);
        return convertView;
    }

    @Override
    protected void onViewCreated(final View convertView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(convertView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        shortcutListRecycleView.setFocusableInTouchMode(false);
        shortcutListRecycleView.setLayoutManager(layoutManager);
        shortcutListRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets( @NonNull Rect outRect,  @NonNull View view, @NonNull RecyclerView parent,  @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Clears any offset the base set, so items sit edge to edge.
                outRect.set(0, 0, 0, 0);
            }

        });

        adapter = new ShortcutRecycleAdapter(convertView.getContext());
        shortcutListRecycleView.setAdapter(adapter);
    }

    @Override
    public void show(Context context, View convertView, final ShortcutViewHolderBean data, int position, Bundle param) throws Exception {
       if(data == null) return;

       // themeType 1 gives the gray selector, 2 a transparent background, and any other value the
       // press selector.
       if(1 == data.themeType){

           convertView.setBackgroundResource(R.drawable.sssdk_bg_holder_item_gray_selector);

       }else if(2 == data.themeType){

           convertView.setBackgroundColor(0);
       }else {
           convertView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
       }

       List<ShortcutItemBean> shortcutItemBeanList = data.getShortcutItemBeanList();

        // An empty list leaves the adapter's earlier items in place; the list must be non-null
        // because size() is called on it.
        if (shortcutItemBeanList.size() > 0){
            adapter.reset(shortcutItemBeanList);
            adapter.notifyDataSetChanged();
        }
    }

}
