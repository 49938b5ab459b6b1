/*
 * Shows match categories from the catalog in a grid, first from the local cache and then from a
 * network request whose successful result replaces the list. Tapping a cell opens the project page
 * for that item and logs a match_league event. pagerSelectedTab records whether this tab is
 * selected, and the tab re-click callback uses that flag to scroll the grid back to the top.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchEventAdapter;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CatalogItem;
import cn.com.galvevio.sports.parser.CatalogParser;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class MatchEventFragment extends BaseFragment implements PagerSlidingTabStrip.PagerSelectedObserver {

    private GridView mGridView;
    private MatchEventAdapter mAdapter;
    private String mTabName;

    private AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Builds the jump arguments from the tapped catalog item and logs its ID under
            // match_league.
            CatalogItem data = mAdapter.getItem(position);
            Bundle bundle = DataBundleUtils.getProjectArgs(data);
            JumpUtil.project(getActivity(), bundle);

            LogModel.getInstance().addEvent("match_league", data.getID());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_event, container, false);
        mGridView = (GridView) view.findViewById(R.id.gv_match_event);
        // Pauses image loading while the grid is scrolling or flinging.
        mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGridView.setOnItemClickListener(mOnItemClickedListener);
        setOnClickCheckedTabListener(new BaseReceiverFragment.OnClickCheckedTabListener() {

            @Override
            public void callback(String tabName) {
                // Reacts only to a re-click of this tab. Long jumps are cut short by selecting row
                // 5 first, so the smooth scroll covers at most five rows; from row 40, for
                // example, it jumps to 5 and then glides to 0.
                if (isSelected && tabName.equals("click_checked_match")) {
                    if (mGridView.getFirstVisiblePosition() > 5) {
                        mGridView.setSelection(5);
                    }
                    mGridView.smoothScrollToPosition(0);
                }
            }
        });
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The grid gets its adapter only here, so the list appears once the page becomes visible;
        // mAdapter stays null until initData runs.
        if (isVisibleToUser && mAdapter != null) {
            mGridView.setAdapter(mAdapter);
        }
    }

    /**
     * Set by pagerSelectedTab; it gates the re-click scroll.
     */
    private boolean isSelected = false;

    private void initData() {
        CatalogParser parser = new CatalogParser();
        parser.setFileName("catalog");
        // The cached catalog is parsed and shown synchronously, and the page is marked loaded,
        // before the network request starts.
        parser.parse(parser.readCache());
        setPageLoaded();
        mAdapter = new MatchEventAdapter(getActivity());
        mAdapter.setList(parser.getList());

        requestData();
    }

    private void requestData() {
        BaseParser parser = new CatalogParser();
        parser.setFileName("catalog");
        parser.setHttpUriRequest(RequestUrl.getCategoryMatch(null));
        ProtocolTask mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser instanceof CatalogParser) {
                    CatalogParser catalogParser = (CatalogParser) parser;
                    refreshData(catalogParser);
                }
            }
        });
        mProtocolTask.execute(new BaseParser[]{parser});
    }

    private void refreshData(CatalogParser parser) {
        // Only a successful response (code 0) that was not served from cache replaces the list,
        // because initData has already shown the cache.
        if (parser.getCode() == 0 && !parser.isUseCache()) {
            mAdapter.setList(parser.getList());
        }
    }

    @Override
    public void setTabName(String tabName) {
        mTabName = tabName;
    }


    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tab, int position, String tabName) {
        // Expects setTabName to have been called first; the match is by name, so only the tab
        // carrying this fragment's name sets isSelected.
        if (mTabName.equals(tabName)) {
            isSelected = true;
        } else {
            isSelected = false;
        }
    }

}
