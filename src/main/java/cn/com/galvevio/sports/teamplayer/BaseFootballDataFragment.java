/*
 * Base fragment for a single RecyclerView page. onCreateView inflates the list layout and wraps
 * it, onViewCreated sets up a vertical list with dividers, and onActivityCreated installs the
 * subclass's adapter and starts loadData. Subclasses supply createAdapter and loadData, and
 * onReload runs loadData again.
 */
package cn.com.galvevio.sports.teamplayer;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseContentMvpFragment;
import cn.com.galvevio.sports.feed.DividerDecoration;
import cn.com.galvevio.sports.teamplayer.helper.FootballDataListener;

import com.base.adapter.BaseRecyclerHolderAdapter;

/**
 * @ClassName: BaseFootballDataFragment
 * @Description: 足球
 */
public abstract class BaseFootballDataFragment extends BaseContentMvpFragment<PlayerDataRequest> implements
        FootballDataContract.TeamFootballView,FootballDataListener {
    protected View rootView;
    protected RecyclerView recyclerView;
    protected View pageLoadView;

    protected BaseRecyclerHolderAdapter adapter;

    public String teamName;
    public String seasonId;
    public String teamCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the inflated root is handed to wrapContentView, whose
        // result is returned as the fragment's view.
        rootView = inflater.inflate(R.layout.fragment_only_recyclerview,container,false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        pageLoadView = rootView.findViewById(R.id.page_load);

        return wrapContentView(rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        // The override ignores the incoming params and gives every child full width and
        // wrap-content height, so item layouts cannot choose their own size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created and attached before loadData, so a subclass's loadData can rely
        // on adapter being non-null.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        loadData();
    }

    public abstract void loadData();

    @Override
    protected void onReload() {
        loadData();
    }

    public abstract BaseRecyclerHolderAdapter createAdapter();
}
