/*
 * Lists community categories with one highlighted entry. Binding styles the row at
 * selectedPosition red, bold and on white, and every other row grey on light grey. A tap stores
 * the tapped row as selected and passes its position and category id to the listener. The adapter
 * does not rebind on a tap, so the highlight moves only when the listener or a later refresh
 * triggers a rebind.
 */
package cn.com.galvevio.sports.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.CommunityCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class CommunityCategoryAdapter extends RecyclerView.Adapter<CommunityCategoryAdapter.CategoryHolder> {

    private final List<CommunityCategoryBean> beans = new ArrayList<>();
    private int selectedPosition = 0;

    @Override
    public void onBindViewHolder(@NonNull final CategoryHolder holder, final int position) {
        // Ignores a bind for a position beyond the current list.
        if (beans.size() <= position) return;
        holder.title.setText(beans.get(position).name);
        // Both branches set text color, typeface and background, so a recycled row never keeps the
        // style of the row it showed before.
        if (position == selectedPosition) {
            holder.title.setTextColor(0xFFFF3934);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.itemView.setBackgroundColor(0xFFFFFFFF);
        } else {
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.title.setTextColor(0xFF626262);
            holder.itemView.setBackgroundColor(0xFFF5F5F5);
        }
        holder.itemView.setOnClickListener(view -> {
            // 300ms 内的重复点击忽略
            if (System.currentTimeMillis() - lastClickTime < 300) return;
            lastClickTime = System.currentTimeMillis();
            // getAdapterPosition reads where the holder sits now, which can differ from the
            // position captured at bind time after the list changes.
            selectedPosition = holder.getAdapterPosition();
            if (clickListener != null) clickListener.onItemClick(view, selectedPosition, beans.get(position).id);
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show up. A null list throws in addAll.
     */
    public void setData(List<CommunityCategoryBean> list) {
        beans.clear();
        beans.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_communitu_category, parent, false);
        return new CategoryHolder(view);
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_category);
        }
    }

    /**
     * There is one timestamp for all rows, so the 300 ms debounce also ignores quick taps on
     * different rows.
     */
    private long lastClickTime;
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int selectedPosition, String id);
    }

    /**
     * Only changes the field; the caller must refresh the adapter for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
