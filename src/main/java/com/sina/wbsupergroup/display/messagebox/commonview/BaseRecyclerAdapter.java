/*
 * Base adapter that wires optional per-row click and long-click callbacks before handing binding
 * to subclasses. The final onBindViewHolder uses itemClickable and the registered
 * OnItemClickListener to decide, per position, whether to attach listeners, then calls
 * bindItemViewHolder, which subclasses implement instead of onBindViewHolder.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {

    protected OnItemClickListener onItemClickListener;

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Hook for subclasses to exclude positions from click handling; returning false clears both
     * listeners for that row.
     */
    protected boolean itemClickable(int position) {
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public final void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        if (onItemClickListener != null && itemClickable(position)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(position);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
        }
        bindItemViewHolder(holder, position);
    }

    public abstract void bindItemViewHolder(BaseRecyclerHolder holder, int position);

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    @Override
    public void onViewAttachedToWindow(BaseRecyclerHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseRecyclerHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
