/*
 * Adapter that shows at most four super topic cells, each a quarter of the screen wide, and passes
 * each cell's bean to SuperTopicHolder.bind.
 */
package cn.com.galvevio.sports.personal.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.personal.SuperTopicBean;

import com.base.util.ScreenUtils;

import java.util.List;

public class SuperTopicAdapter extends RecyclerView.Adapter<SuperTopicHolder> {

    private Context context;
    private List<SuperTopicBean> topics;

    public SuperTopicAdapter(Context context) {
        this.context = context;
    }

    public void setTopics(List<SuperTopicBean> topics) {

        // Only the first list, or a different list instance, triggers a full refresh; passing the
        // same list again after changing its contents does not redraw.
        if (this.topics == null || this.topics != topics) {
            this.topics = topics;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        if (topics == null) {
            return 0;
        } else {
            // For example, a list of 6 topics shows only its first 4, filling the row of
            // quarter-width cells.
            return Math.min(topics.size(), 4);
        }
    }

    @NonNull
    @Override
    public SuperTopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_item_super_topic, parent, false);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // For example, a 1080 px screen gives 270 px cells, so four fill the row.
        lp.width = ScreenUtils.getScreenWidth(itemView.getContext()) / 4;
        return new SuperTopicHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperTopicHolder holder, int position) {
        holder.bind(topics.get(position));
    }
}
