/*
 * Abstract base for a live interaction card that shows a player profile: name texts, country,
 * position, a pentagon view and a grid of title/value cells. onCreateView keeps the inflater that
 * GridAdapter later uses for its cells, onViewCreated looks up the views, and show stores the
 * context and item. Subclasses supply the grid titles through getGridList and fill each cell's
 * value through bindData.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.widget.MyGridView;
import com.lorlator.widget.RegularPentagonView;

import java.util.ArrayList;
import java.util.List;

public abstract class InteractBasePInfoHolder extends InteractTextHolder {
    public LayoutInflater mInflater;
    public Context mContext;
    public FrameLayout fl_tab;
    public RadioGroup rg_tab;
    public RadioButton rb_match;
    public RadioButton rb_season;
    public ImageView ic_player_info;
    public TextView tv_player_name_cn;
    public TextView tv_player_country;
    public TextView tv_player_pos;
    public TextView tv_player_name_en;
    public MyGridView grid_view_interact;
    public RegularPentagonView view_regularpentagon;
    public InteractLiveItem mData;

    /**
     * Supplies the grid's titles. The list's size is the adapter's cell count, so it must not
     * return null.
     */
    public abstract List<String> getGridList();

    /**
     * Called for every cell from getView after the title is set. It receives the adapter's data
     * list, which can be empty or a different length from the title list.
     */
    public abstract void bindData(GridAdapter.GridViewHolder holder, int position, List<String> data);

    public GridAdapter mGridAdapter;

    public class GridAdapter extends BaseAdapter {
        /**
         * Both constructors fill this once from getGridList. The value list data is kept
         * separately and stays empty when the no-argument constructor is used.
         */
        private List<String> gridList = new ArrayList<>();
        List<String> data = new ArrayList<>();

        public GridAdapter(List<String> data) {
            this.data = data;
            gridList = getGridList();
        }

        public GridAdapter() {
            gridList = getGridList();
        }

        @Override
        public int getCount() {
            return gridList.size();
        }

        @Override
        public String getItem(int position) {
            return gridList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Cells are identified by their position, since the titles carry no separate id.
            return position;
        }


        class GridViewHolder {
            TextView tvTitle;
            TextView tvContent;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new GridViewHolder();
                // mInflater is set in onCreateView, so cells can only be built after the holder's
                // view has been created.
                convertView = mInflater.inflate(R.layout.item_interact_player_info_grid, parent, false);
                viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
                viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
                // The tag lets a recycled cell skip the view lookups on later getView calls.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }
            viewHolder.tvTitle.setText(getItem(position));
            bindData(viewHolder, position, data);
            return convertView;
        }
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        return inflater.inflate(R.layout.item_interact_player_info, container, false);
    }


    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        fl_tab = view.findViewById(R.id.fl_tab);
        rg_tab = view.findViewById(R.id.rg_tab);
        rb_match = view.findViewById(R.id.rb_match);
        rb_season = view.findViewById(R.id.rb_season);
        ic_player_info = view.findViewById(R.id.ic_player_info);
        tv_player_name_cn = view.findViewById(R.id.tv_player_name_cn);
        tv_player_country = view.findViewById(R.id.tv_player_country);
        tv_player_pos = view.findViewById(R.id.tv_player_pos);
        tv_player_name_en = view.findViewById(R.id.tv_player_name_en);
        grid_view_interact = view.findViewById(R.id.grid_view_interact);
        view_regularpentagon = view.findViewById(R.id.view_regularpentagon);
    }


    @Override
    public void show(Context context, View rootView, InteractLiveItem item, int position, Bundle bundle) throws Exception {
        super.show(context, rootView, item, position, bundle);
        mContext = context;
        // Only the context and item are stored here. Subclasses do the actual binding after
        // calling this method.
        mData = item;
    }
}
