/*
 * Shows a basketball player ranking for the league in the "id" argument, with five radio tabs that
 * each request one statistic category from a league-specific URL. A tab change clears the list and
 * shows the loading state before a request starts. Each request carries a sequence number, so only
 * the newest response reaches refreshData, which fills the adapter and sets the page status. After
 * a response, on idle scroll, on resume and when the fragment becomes visible, exposure reports
 * rows newly in view. It uses preFirst and preLast to skip rows it has already reported, and
 * tapping a row opens that player's detail URI.
 */
package com.lorlator.teamplayer.prank;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvolia.annotation.ARouter;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.RequestProjectDataUrl;
import com.lorlator.LorlaTor;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.againstgraph.DividerItemDecorator;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 射手助攻榜
@ARouter(uri = "sinasports://player.prank", activity = "com.lorlator.base.SubActivityTitle")
public class ProjectPlayerFragment extends BaseLoadFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Item codes passed to the URL builder. Index 0 belongs to the left tab and to the first load
     * in onActivityCreated, and index 1 to the right tab. refreshLoad indexes this array by
     * radio-button position.
     */
    public static final String[] ITEM = {"13", "2"};

    /**
     * Holds the "id" argument, which goes into the request URL, the detail URI, the click extras
     * and the adapter. Bundle.getString(key) returns null for a missing key, so these three fields
     * can hold null after onCreate.
     */
    private String id_2 = "";
    private String type = "";
    private String datafrom = "";

    private RadioGroup mRgTabs;
    private RadioButton mTabRigth;
    private RadioButton mTabLeft;

    private MatchPlayerAdapter mPlayerAdapter;
    /**
     * Incremented by every requestData call; a response whose captured number no longer matches
     * this value is dropped.
     */
    private int mRequestSeq;
    /**
     * The list from the last non-error response. exposure indexes it by adapter position, so it
     * must be the same list handed to the adapter.
     */
    private List<MatchPlayerBean> scoreList;

    private RecyclerView mRecycleview;
    /**
     * Set only by setUserVisibleHint; while false, exposure reports nothing, including the calls
     * from onResume and after responses.
     */
    private boolean isVisible = false;

    /**
     * Reports each visible row that was not inside the previously reported range, then stores the
     * current range. Rows are reported once per stay on screen until preFirst and preLast are
     * reset.
     */
    private void exposure() {
        if (!isVisible) {
            return;
        }
        if (mRecycleview == null || scoreList == null) {
            return;
        }
        int firstVisibleItem = 0;
        int lastVisibleItem = 0;
        RecyclerView.LayoutManager layoutManager = mRecycleview.getLayoutManager();
        if (layoutManager != null) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // Example: with a previous range of 0..5 and a visible range of 3..9, rows 3 to 5 are
        // skipped, rows 6 to 9 are reported, and the range becomes 3..9.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (preFirst <= i && i <= preLast) {
                continue;
            }
            // An empty list makes LinearLayoutManager return -1 for both positions; the loop then
            // visits only -1, which this check skips.
            if (i < 0 || i >= scoreList.size()) {
                continue;
            }
            MatchPlayerBean bean = scoreList.get(i);
            if (bean == null) {
                continue;
            }
            Map<String, Object> commParams = new HashMap<>();
            String targetUri = "sinasports://player.detail/new/football?id=" + bean.player_id + "&league=" + id_2;
            commParams.put("targeturi", targetUri);
            SimaUtil.reportSimaWithoutPageid(mContext, "R1", "O4365", commParams);
        }
        // The range is stored even if every row was skipped, so a later call compares against what
        // is on screen now.
        preFirst = firstVisibleItem;
        preLast = lastVisibleItem;
    }

    /**
     * Reports the tap with the same target URI it then opens, so the tap event and the navigation
     * point to the same player and league.
     */
    MatchPlayerAdapter.OnItemClickListener mOnItemClickListener = new MatchPlayerAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(MatchPlayerBean playerBean) {
            if (playerBean == null) {
                return;
            }

            String targetUri = "sinasports://player.detail/new/football?id=" + playerBean.player_id + "&league=" + id_2;
            Map<String, Object> commParams = new HashMap<>();
            commParams.put("targeturi", targetUri);
            SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", commParams);
            com.selvolia.ARouter.jump(mContext, targetUri);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are copied before super.onCreate; onViewCreated passes id_2 to the adapter and
        // onActivityCreated uses all three fields for the first request.
        if (null != getArguments()) {
            Bundle bundle = getArguments();
            id_2 = bundle.getString("id");
            type = bundle.getString("type");
            datafrom = bundle.getString("group");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs when the selected tab changes. It empties the adapter and shows loading, so stale rows
     * are not shown while the new list loads.
     */
    RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            mPlayerAdapter.removeAll();
            setPageLoading();
            // A reset range makes the next exposure report every visible row of the new list, even
            // at positions already reported for the other tab.
            preFirst = -1;
            preLast = -1;
            if (checkedId == R.id.tab_left) {
                // isHelp is set before the request, so the adapter already has the right mode when
                // setList delivers the rows.
                mPlayerAdapter.isHelp(false);
                requestData(ITEM[0]);
                reportSima("CL_match_sshooterbutton");
            } else if (checkedId == R.id.tab_rigth) {
                mPlayerAdapter.isHelp(true);
                requestData(ITEM[1]);
                reportSima("CL_match_sassistbutton");
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_match_player, container, false);
        mRecycleview = view.findViewById(R.id.recycleview);
        mRgTabs = view.findViewById(R.id.rg_tabs);
        mTabRigth = view.findViewById(R.id.tab_rigth);
        mTabLeft = view.findViewById(R.id.tab_left);
        // The inflated layout goes through onCreatePageLoadView, and that returned view, not the
        // layout itself, becomes the fragment's view.
        return super.onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecorator divider = new DividerItemDecorator(UIUtils.getDrawable(R.drawable.sssdk_divider_with_left_margin));
        divider.isHideFirstLine(true);
        mRecycleview.addItemDecoration(divider);
        // The adapter is built here rather than in onCreate because it needs id_2, which onCreate
        // has already filled.
        mPlayerAdapter = new MatchPlayerAdapter(id_2);
        mRecycleview.addOnScrollListener(onScrollListener);
        mRecycleview.setAdapter(mPlayerAdapter);
        mPlayerAdapter.setOnItemClickListener(mOnItemClickListener);
        // The group listener loads data, while the per-button listeners registered next only
        // change each button's typeface.
        mRgTabs.setOnCheckedChangeListener(mCheckedChangeListener);
        mTabRigth.setOnCheckedChangeListener(this);
        mTabLeft.setOnCheckedChangeListener(this);
    }

    /**
     * Hiding resets the reported range, so when the fragment is shown again every visible row is
     * reported anew.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            exposure();
        } else {
            preFirst = -1;
            preLast = -1;
        }
    }

    /**
     * exposure runs only once scrolling comes to rest, so rows passed during a fling are not
     * reported.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                exposure();
            }
        }
    };

    /**
     * The range reported by the last exposure call; -1..-1 covers no real position, so after a
     * reset every visible row counts as new.
     */
    private int preFirst = -1;
    private int preLast = -1;

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears the range, so onResume's exposure call reports the visible
        // rows again.
        preFirst = -1;
        preLast = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        exposure();
    }

    /**
     * A code of -1 sets the error status and leaves scoreList as it was. Otherwise scoreList is
     * replaced, and a null or empty list shows status -3 without touching the adapter.
     */
    private void refreshData(MatchPlayerParser model) {
        if (model.getCode() == -1) {
            setPageLoadedStatus(-1);
            return;
        }
        scoreList = model.getPlayerList();
        if (scoreList != null && !scoreList.isEmpty()) {
            mPlayerAdapter.setList(scoreList);
            setPageLoaded();
        } else {
            setPageLoadedStatus(-3);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load always uses ITEM[0], matching the left tab.
        requestData(ITEM[0]);
    }

    private void reportSima(String eventId) {
        Map<String, Object> extras = new HashMap<>();
        // The extra keyed "type" carries id_2, not the type field.
        extras.put("type", id_2);
        LorlaTor.sendSinaSportsSIMA(eventId, "custom", "CLICK", "", "", "sinasports", extras);
    }

    private void requestData(String item) {
        String url = RequestProjectDataUrl.getFootballPlayerOrderUrl(type, datafrom, id_2, item);
        // Pre-increment and capture: switching tabs before the first response arrives makes seq 1
        // stale once seq 2 exists, and its response is ignored.
        final int seq = ++mRequestSeq;
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser model) {
                if (seq != mRequestSeq) {
                    return;
                }
                if (null == model) {
                    // A null model sets status -2 and skips refreshData and the delayed exposure.
                    setPageLoadedStatus(-2);
                    return;
                }
                refreshData((MatchPlayerParser) model);
                // The 500 ms delay lets the RecyclerView lay out the new rows before exposure
                // reads visible positions. new Handler() binds to the looper of the thread running
                // this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exposure();
                    }
                }, 500);
            }
        };

        HttpUtil.addRequest(new SDKSportRequest<>(url, new MatchPlayerParser(), listener));
    }


    @Override
    public void refreshLoad() {
        // Child index i selects ITEM[i], so the group's children must all be RadioButtons and
        // ordered like ITEM. Only the checked button's item is requested again.
        int count = mRgTabs.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) mRgTabs.getChildAt(i);
            if (rb.isChecked()) {
                requestData(ITEM[i]);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Applies to whichever tab calls it, both when it is checked and when it is unchecked.
        buttonView.setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
