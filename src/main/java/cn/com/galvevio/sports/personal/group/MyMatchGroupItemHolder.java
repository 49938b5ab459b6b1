/*
 * Group row for the user's leagues with a fixed title, a hidden "see more" link, MyMatchAdapter
 * and MyMatchItemDecoration. refreshData asks the match-info manager for new data. When the
 * request completes, it gives the adapter the manager's current league-name map and redraws every
 * cell.
 */
package cn.com.galvevio.sports.personal.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.util.DensityUtil;
import com.lorlator.MyMatchInfoManager;

public class MyMatchGroupItemHolder extends BasePersonalGroupHolder {

    public MyMatchGroupItemHolder(View itemView) {
        super(itemView);
        titleView.setText("赛事报名");
        seeMoreView.setVisibility(View.GONE);

        // Fixes the nested list height at 115 dp, converted to pixels for this screen.
        recyclerView.getLayoutParams().height = DensityUtil.dip2px(itemView.getContext(), 115.0F);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {


       // The map given here is whatever the manager holds when the row is built; refreshData
       // replaces it once a request completes.
       return new MyMatchAdapter(context, MyMatchInfoManager.getInstance().getMyMatchInfo());


    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new MyMatchItemDecoration(context);
    }

    @Override
    public void refreshData() {

        MyMatchInfoManager.getInstance().requestData(new MyMatchInfoManager.OnMyMatchInfoRequestListener() {
            @Override
            public void requestCompleted() {
                // The adapter field comes from createAdapter, so this cast always matches the type
                // created above.
                if (MyMatchGroupItemHolder.this.adapter != null) {
                    ((MyMatchAdapter) MyMatchGroupItemHolder.this.adapter).setLeagueNames(MyMatchInfoManager.getInstance().getMyMatchInfo());
                    MyMatchGroupItemHolder.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
