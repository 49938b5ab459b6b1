/*
 * Fills a RecyclerView with exactly ten rows from the test layout, each showing "我是 " followed by
 * its position.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {


    private Context context;


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText("我是 " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the context of the most recent parent; it is overwritten every time a holder is
        // created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.test, parent, false);
        ViewHolder testViewHolder = new ViewHolder(view);
        return testViewHolder;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten and does not depend on any data.
        return 10;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        /**
         * Looks up the TextView once here so that binding does not search the view tree again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
}
