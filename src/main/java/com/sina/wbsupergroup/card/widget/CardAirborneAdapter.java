/*
 * Shows a list of strings in a RecyclerView with one TextView row per entry. setContents swaps the
 * list and refreshes every row, and each bind writes the string at its position into that row's
 * TextView.
 */
package com.sina.wbsupergroup.card.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.foundation.R;

import java.util.ArrayList;
import java.util.List;

public class CardAirborneAdapter extends RecyclerView.Adapter<CardAirborneAdapter.AirborneViewHolder> {

    private List<String> contents;
    @Override
    public int getItemCount() {
        // Reports zero rows until setContents has been called.
        return contents==null?0:contents.size();
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
        // A null list is replaced by an empty one, so the adapter holds a non-null list
        // afterwards.
        if (contents == null || contents.size() <0){
            this.contents = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    class AirborneViewHolder extends RecyclerView.ViewHolder{

        private TextView tvContent;

        public AirborneViewHolder(View itemView) {
            super(itemView);
            // Looks up the row's TextView once here so that bindView does not search the layout on
            // every bind.
            tvContent = itemView.findViewById(R.id.iv_item_content);
        }

        public void bindView(String content) {
            tvContent.setText(content);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AirborneViewHolder holder, int position) {
        if (contents == null){
            return;
        }
        holder.bindView(contents.get(position));
    }

    @NonNull
    @Override
    public AirborneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.airbone_content_item,null);
        return new AirborneViewHolder(view);
    }
}
