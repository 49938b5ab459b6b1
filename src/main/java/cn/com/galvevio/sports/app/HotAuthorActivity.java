/*
 * Lets the user pick hot authors to follow from a grid, then subscribes to them and opens the main
 * screen. The author list comes from the current config, or from the bundled assets config when
 * the current one has no hot authors. authorIds starts as the config's preselected id list and is
 * shared with the adapter, whose icon taps add or remove ids. Pressing the button or the back key
 * calls subscribeSelected, which submits whatever is selected at that moment.
 */
package cn.com.galvevio.sports.app;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.bean.SubscribeAuthorItem;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeHelper;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;

import com.selvolia.annotation.ARouter;
import com.base.log.Config;

import java.util.List;

@ARouter(uri = "sinasports://hotauthor")
public class HotAuthorActivity extends BaseSportActivity {
    private GridView gridView;
    private HotAuthorAdapter adapter;
    private List<String> authorIds;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_author);
        gridView = (GridView) findViewById(R.id.gridview);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeSelected();
            }
        });
    }

    /**
     * Back is consumed here, so it never reaches the default finish. Leaving this way subscribes
     * and opens the main screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            subscribeSelected();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The adapter and its data are attached after onCreate, when gridView is already bound from
     * the layout.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        adapter = new HotAuthorAdapter(this);
        gridView.setAdapter(adapter);
        loadHotAuthors();
    }

    /**
     * Falls back to the assets config only when hot authors are null or empty. If that fallback
     * returns null, the grid stays empty and authorIds stays unset.
     */
    private void loadHotAuthors() {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        List<SubscribeAuthorItem> items = info.hotAuthors;
        if (items == null || items.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        if (info != null) {
            // authorIds keeps the config's own list object, so every tap edits that list, and that
            // list is what subscribeSelected sends.
            adapter.setItems(info.hotAuthors);
            authorIds = info.authorFuIds;
        }
    }

    /**
     * Subscribes the selected ids, opens the main screen, and then closes this one.
     */
    private void subscribeSelected() {
        SubscribeHelper.subscribeUidList(this, authorIds, this, null);
        AppNavigator.openMain(this);
        finish();
    }

    private class HotAuthorAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SubscribeAuthorItem> items;
        /**
         * A null list is ignored, so the grid keeps its previous items.
         */
        public void setItems(List<SubscribeAuthorItem> items) {
            if (items == null) return;
            this.items = items;
            notifyDataSetChanged();
        }

        private HotAuthorAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public SubscribeAuthorItem getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_hot_author, parent, false);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
                holder.selectView = (ImageView) view.findViewById(R.id.iv_select);
                holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            final SubscribeAuthorItem item = items.get(position);
            AppUtils.loadPicture(item.pic, holder.iconView, AppUtils.PIC_TYPE.KANDIAN_AUTHOR);
            holder.nameView.setText(item.name);
            // The checked mark is recomputed from authorIds membership on every bind, so a
            // recycled cell never keeps the previous author's mark.
            holder.selectView.setBackgroundResource(authorIds != null && authorIds.contains(item.uid)
                    ? R.drawable.ic_hot_author_select : R.drawable.ic_hot_author_unselect);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership: a selected author is removed and an unselected one is
                    // added. The mark changes at once, and notifyDataSetChanged rebinds all cells
                    // from authorIds.
                    if (authorIds.contains(item.uid)) {
                        Config.d("///contains: " + item.uid);
                        holder.selectView.setBackgroundResource(R.drawable.ic_hot_author_unselect);
                        authorIds.remove(item.uid);
                    } else {
                        Config.d("///uncontains: " + item.uid);
                        holder.selectView.setBackgroundResource(R.drawable.ic_hot_author_select);
                        authorIds.add(item.uid);
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Caches the three child views per cell so they are not looked up again when the cell is
         * recycled.
         */
        class ViewHolder {
            public ImageView iconView;
            public ImageView selectView;
            public TextView nameView;
        }

    }
}
