/*
 * Binds super topic items for the guide grid. Each cell shows the name, a circle-cropped logo
 * loaded with Glide, and a follow mark that depends on the comma-ended id string held next to the
 * list. The fragment replaces both with updateData when a league tab changes, or only the ids with
 * updateSelectedIds after a toggle; either call redraws every item.
 */
package cn.com.galvevio.sports.supergroupguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.personal.SuperTopicBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SuperTopicRecommendAdapter extends RecyclerView.Adapter<SuperTopicRecommendAdapter.ItemViewHolder> {

    private List<SuperTopicBean> beanList;
    /**
     * Comma-ended ids such as "12,345,". They are compared after a comma is added in front, so
     * only whole ids match.
     */
    private String selectedIds;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout attributes on the item's root are dropped and
        // RecyclerView supplies default layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_super_topic, null);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SuperTopicBean bean = beanList.get(position);
        holder.nameView.setText(bean.getScreenName());
        Glide.with(holder.itemView.getContext())
                .load(bean.getImageUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.sssdk_bg_shape_circle_gray)
                .into(holder.logoView);
        // A null selectedIds means nothing is selected. Otherwise an item is marked when its id
        // is one of the comma-ended ids in the string.
        holder.selectView.setImageResource(selectedIds == null || !("," + selectedIds).contains("," + bean.getIdStr() + ",") ? R.drawable.ic_follow_grey : R.drawable.ic_follow_selected);
    }

    @Override
    public int getItemCount() {
        // Zero before the first updateData call, while beanList is still null.
        return beanList == null ? 0 : beanList.size();
    }

    public void updateData(List<SuperTopicBean> list, String selectedIds) {
        this.beanList = list;
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    public void updateSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        ImageView selectView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on each bind.
            logoView = itemView.findViewById(R.id.iv_logo);
            nameView = itemView.findViewById(R.id.tv_name);
            selectView = itemView.findViewById(R.id.iv_select);

        }
    }
}
