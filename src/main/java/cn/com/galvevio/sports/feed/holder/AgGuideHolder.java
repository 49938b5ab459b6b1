/*
 * Renders a row of navigation entries as a single-line grid, opens a screen chosen by each tapped
 * entry's open type, then logs the tap. onCreateView inflates the layout and onViewCreated caches
 * the GridView; show relies on that cached view, so it must run after them. show builds a new
 * GuideAdapter over the bean's navigationList and gives the grid one column per entry. The click
 * listener reads the same list the adapter shows, so a grid position maps straight to its entry.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.lorlator.trends.bean.AgGuideBean;
import com.lorlator.util.ViewUtils;

import java.util.HashMap;
import java.util.List;

@AHolder(tag = "tpl_tmp1")
public class AgGuideHolder extends AHolderView<AgGuideHolderBean> {

    /**
     * Cached by onViewCreated and used by show and by GuideAdapter to inflate cells.
     */
    private GridView gradView;

    /**
     * Sends one click event carrying the entry's name, grid position and url; a null name or url
     * still goes into the map, since HashMap accepts null values.
     */
    private void pushSima(String title, int position, String url) {
        HashMap<String, Object> attrs = new HashMap<>(3);
        attrs.put("title", title);
        attrs.put("position", position);
        attrs.put("url", url);
        SimaManager.getInstance().sendEventWithAttrs("CL_yayun_centerbar", "custom", "CLICK", "", "", "sinasports", attrs);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ag_item_guilde, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        gradView = view.findViewById(R.id.gv_gradview);
    }

    @Override
    public void show(Context context, View holderView, AgGuideHolderBean data, int position, Bundle bundle) throws Exception {

        // A null bean, or a null or empty list, leaves the grid as it was after the previous bind:
        // no adapter or listener is changed.
        if (data == null) return;
        final List<AgGuideBean.GuideData> navigationList = data.navigationList;
        if (navigationList == null || navigationList.isEmpty()) return;

        gradView.setFocusableInTouchMode(false);
        // One column per entry keeps every entry on a single row: 4 entries give 4 columns.
        gradView.setNumColumns(navigationList.size());
        // A new adapter and listener are set on every bind, replacing those from any earlier bind
        // of this reused view.
        GuideAdapter adapter = new GuideAdapter(navigationList);
        gradView.setAdapter(adapter);
        gradView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Here position is the tapped cell's index, which shadows the outer bind position.
                AgGuideBean.GuideData data = navigationList.get(position);
                if (data != null && data.open_type != null) {
                    String openType = data.open_type;
                    // A zt_1 entry needs both open_id and fid, and a webview entry needs both url
                    // and name; any other open type, or a missing field, opens nothing.
                    if (openType.equals("zt_1") && !TextUtils.isEmpty(data.open_id) && !TextUtils.isEmpty(data.fid)) {
                        AppNavigator.openSpecialTab(context, data.open_id, data.fid);
                    } else if (data.open_type.equals("webview") && !TextUtils.isEmpty(data.url) && !TextUtils.isEmpty(data.name)) {
                        AppNavigator.openAgMatchSchedule(context, data.name, data.url);
                    }
                }
                // Reached on every click of a non-null entry, including clicks that opened nothing.
                if (data != null) pushSima(data.name, position, data.url);
            }
        });
    }

    /**
     * Views of one grid cell, stored as the cell's tag so recycled cells skip findViewById.
     */
    static class GuideCardViewHolder {
        public ImageView image;
        public TextView title;
    }

    /**
     * Holds the list reference passed in, so cell positions match the indexes the click listener
     * uses on navigationList.
     */
    private class GuideAdapter extends BaseAdapter {

        private List<AgGuideBean.GuideData> items;

        public GuideAdapter(List<AgGuideBean.GuideData> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public AgGuideBean.GuideData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GuideCardViewHolder viewHolder;
            // The first use of a cell inflates its layout and tags it with its views; a recycled
            // cell reads that tag back instead.
            if (convertView == null) {
                convertView = View.inflate(gradView.getContext(), R.layout.ag_item_guilde_card, null);
                viewHolder = new GuideCardViewHolder();
                viewHolder.image = convertView.findViewById(R.id.iv_image);
                viewHolder.title = convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GuideCardViewHolder) convertView.getTag();
            }

            AgGuideBean.GuideData item = getItem(position);
            if (item != null) {
                String img = item.img;
                String title = item.name;
                // An empty image url sets the gray circle directly; otherwise Glide shows that
                // circle while loading and if the load fails.
                if (!TextUtils.isEmpty(img)) {
                    Glide.with(viewHolder.image.getContext()).asBitmap().load(img).placeholder(R.drawable.sssdk_shape_circle_gray_default).error(R.drawable.sssdk_shape_circle_gray_default).into(viewHolder.image);
                } else {
                    viewHolder.image.setImageResource(R.drawable.sssdk_shape_circle_gray_default);
                }
                // The name is written only when it is non-empty; an empty name leaves the
                // TextView's current text in place.
                if (!TextUtils.isEmpty(title)) ViewUtils.setText(viewHolder.title, title);
            }

            return convertView;
        }
    }
}
