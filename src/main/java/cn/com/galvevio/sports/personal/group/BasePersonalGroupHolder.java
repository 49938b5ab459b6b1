/*
 * Base row holder for a titled group whose items scroll in a horizontal RecyclerView nested inside
 * the outer list. The constructor finds the title, "see more" and list views and sets a horizontal
 * linear layout. It then asks the subclass for an adapter and an optional item decoration.
 * Subclasses implement refreshData to reload their data and notify that adapter.
 */
package cn.com.galvevio.sports.personal.group;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

public abstract class BasePersonalGroupHolder extends RecyclerView.ViewHolder {

    protected RecyclerView.Adapter adapter;
    protected TextView titleView;
    protected TextView seeMoreView;

    protected RecyclerView recyclerView;
    protected Context context;

    public BasePersonalGroupHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.tv_title);
        seeMoreView = itemView.findViewById(R.id.tv_see_more);
        recyclerView = itemView.findViewById(R.id.rv_group_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // createAdapter runs inside this constructor, so a subclass implementation can use context
        // and the view fields set above, but not its own instance fields, which Java has not
        // initialized yet at this point.
        adapter = createAdapter();

        recyclerView.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();

        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        recyclerView.requestDisallowInterceptTouchEvent(true);

    }
    protected abstract RecyclerView.Adapter createAdapter();
    protected abstract RecyclerView.ItemDecoration createItemDecoration();
    public abstract void refreshData();



}
