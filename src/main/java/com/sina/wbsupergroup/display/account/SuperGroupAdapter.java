/*
 * Backs a RecyclerView of selectable super group items and reports whether every item is selected.
 * updateData replaces the list, preselecting at most the first two entries, and redraws. selectAll
 * sets every item to the same state and redraws. Each item view shares one click listener, which
 * scans the list after a tap and passes the all-selected result to the registered
 * SelectStatusTrigger. getDatas returns the live list, so callers see the current selection.
 */
package com.sina.wbsupergroup.display.account;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.display.account.model.SuperGroupItem;
import com.sina.wbsupergroup.display.account.view.SuperGroupItemView;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class SuperGroupAdapter extends RecyclerView.Adapter {

    /**
     * Created once in the constructor and afterwards only cleared and refilled, never replaced.
     */
    private List<SuperGroupItem> superGroups;
    private SelectStatusTrigger trigger;

    public SuperGroupAdapter() {
        superGroups = new ArrayList<>();
    }

    /**
     * The listener itself changes no selection; it recomputes whether all non-null items are
     * selected, so a list holding only nulls counts as all selected.
     */
    private SuperGroupItemView.OnClickListener onClickListener = new SuperGroupItemView.OnClickListener() {
        @Override
        public void onClick(SuperGroupItem data) {
            if (data == null || CollectionUtil.isEmpty(superGroups)) {
                return;
            }
            boolean selectAll = true;
            for (SuperGroupItem item : superGroups) {
                if (item == null) {
                    continue;
                }
                if (!item.isSelect()) {
                    selectAll = false;
                    break;
                }
            }
            if (trigger != null) {
                trigger.notify(selectAll);
            }
        }
    };

    private void dataDefaultSelect(List<SuperGroupItem> datas) {
        if (CollectionUtil.isEmpty(datas)) {
            return;
        }
        int sizeMax;
        int dataSize = datas.size();
        // 设置默认选择
        int maxSelect = 2;
        // sizeMax = min(2, size): with 5 items the first two are selected, with 1 item only that
        // one. A null entry ends the method, so [a, null, c] selects only a and [null, b] selects
        // none.
        sizeMax = maxSelect < dataSize ? maxSelect : dataSize;
        for (int index = 0; index < sizeMax; index++) {
            // 非法选项，不选择
            SuperGroupItem tempItem = datas.get(index);
            if (tempItem == null) {
                return;
            }
            tempItem.select(true);
        }
    }

    public List<SuperGroupItem> getDatas() {
        return superGroups;
    }

    @Override
    public int getItemCount() {
        return superGroups == null ? 0 : superGroups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        SuperGroupItem data = superGroups.get(position);
        // The cast holds because onCreateViewHolder only ever returns SuperGroupViewHolder.
        SuperGroupViewHolder superGroupViewHolder = (SuperGroupViewHolder) viewholder;
        superGroupViewHolder.superGroupItemView.updateData(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SuperGroupItemView itemView = new SuperGroupItemView(parent.getContext());
        itemView.setOnClickListener(onClickListener);
        return new SuperGroupViewHolder(itemView);
    }

    /**
     * 全选或都不选
     */
    public void selectAll(boolean selectAll) {
        // Changes every item and then redraws all rows; the trigger is not notified here.
        for (SuperGroupItem data : superGroups) {
            data.select(selectAll);
        }
        notifyDataSetChanged();
    }

    public void setSelectTrigger(SelectStatusTrigger trigger) {
        this.trigger = trigger;
    }

    /**
     * 加入数据
     */
    public void updateData(List<SuperGroupItem> datas) {
        // Defaults are applied to the incoming item objects before they are copied in, so the
        // caller's items are themselves marked selected.
        this.superGroups.clear();
        dataDefaultSelect(datas);
        if (this.superGroups != null) {
            this.superGroups.addAll(datas);
        }
        notifyDataSetChanged();
    }

    private static class SuperGroupViewHolder extends RecyclerView.ViewHolder {


        private SuperGroupItemView superGroupItemView;

        public SuperGroupViewHolder(View itemView) {
            super(itemView);
            superGroupItemView = (SuperGroupItemView) itemView;
        }
    }

    /**
     * hasSelectAll is true when every non-null item is selected after a click.
     */
    public interface SelectStatusTrigger {
        void notify(boolean hasSelectAll);
    }
}
