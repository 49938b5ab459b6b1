/*
 * Shows a football scorer and assist ranking with two radio tabs, each fetching its own list from
 * a URL built from the id, type and group arguments. A tab change clears the adapter, shows the
 * loading state and starts a request. Each request gets a sequence number, so only the newest
 * response reaches refreshData, which fills the adapter and sets the page status. After a
 * response, on idle scroll, on resume and when visible, exposure reports newly visible rows, with
 * preFirst and preLast tracking those already reported. Tapping a row reports the tap and opens
 * the player detail URI.
 */
package com.lorlator.teamplayer.prank;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.lorlator.teamplayer.againstgraph.MatchPlayerNBAParser;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ARouter(uri = "sinasports://player.prank.nba", activity = "com.lorlator.base.SubActivityTitle")
public class ProjectPlayerNBAFragment extends BaseLoadFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Category keys sent for "nba"; CATGORY_CAB holds the keys for "cba_1". Both arrays and TITIL
     * are indexed by tab position 0 to 4.
     */
    private static final String[] CATGORY_NAB = {"points", "rebounds", "assists", "steals", "blocks"};
    private static final String[] CATGORY_CAB = {"pts", "lb", "ast", "st", "bs"};
    private static final String[] TITIL = {"得分", "篮板", "助攻", "抢断", "盖帽"};

    private String id_2 = "";
    private String type = "";
    private String datafrom = "";
    /**
     * Starts as the "nba" keys and keeps them for any id other than "cba_1".
     */
    private String[] arryArgs = CATGORY_NAB;

    private RadioGroup mRgTabs;
    private RadioButton mTab1;
    private RadioButton mTab2;
    private RadioButton mTab3;
    private RadioButton mTab4;
    private RadioButton mTab5;

    private MatchPlayerNBAAdapter mNBAAdapter;
    /**
     * The last list from a non-error response; exposure reads it by adapter position, so it must
     * be the list given to the adapter.
     */
    private List<MatchPlayerNBABean> nbaList;
    /**
     * Bumped by every requestData call; listeners compare their captured value against it to drop
     * responses that are no longer current.
     */
    private int mRequestSeq;

    private RecyclerView mRecycleview;
    /**
     * Changed only in setUserVisibleHint; until it turns true, exposure returns at once.
     */
    private boolean isVisible = false;

    /**
     * Reports every visible row that lies outside the range reported last time, then records the
     * current range as reported.
     */
    private void exposure() {
        if (!isVisible) {
            return;
        }

        if (mRecycleview == null || nbaList == null) {
            return;
        }

        int firstVisibleItem = 0;
        int lastVisibleItem = 0;
        RecyclerView.LayoutManager layoutManager = mRecycleview.getLayoutManager();
        if (layoutManager != null) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // Example: with a previous range of 2..7 and a visible range of 5..12, rows 5 to 7 are
        // skipped and rows 8 to 12 are reported.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (preFirst <= i && i <= preLast) {
                continue;
            }
            // When the list has no rows, both positions come back as -1 and this bound check skips
            // that single pass.
            if (i < 0 || i >= nbaList.size()) {
                continue;
            }
            MatchPlayerNBABean bean = nbaList.get(i);
            if (bean == null) {
                continue;
            }
            Map<String, Object> commParams = new HashMap<>();
            // The "nba" URI leaves out the league parameter, and other ids append it. The click
            // listener builds the same two forms.
            if (id_2.equals("nba")) {
                commParams.put("targeturi", "sinasports://player.detail/new/basketball?id=" + bean.player_id);
            } else {
                commParams.put("targeturi", "sinasports://player.detail/new/basketball?id=" + bean.player_id + "&league=" + id_2);
            }

            SimaUtil.reportSimaWithoutPageid(mContext, "R1", "O4365", commParams);
        }
        // The range is updated even when nothing was reported, so the next call compares against
        // the current screen.
        preFirst = firstVisibleItem;
        preLast = lastVisibleItem;
    }

    /**
     * The tap is reported with the same URI that the jump opens.
     */
    MatchPlayerNBAAdapter.OnItemClickListener mOnItemClickListener = new MatchPlayerNBAAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(MatchPlayerNBABean bean) {
            if (bean == null) {
                return;
            }
            String targetUri;
            if (id_2.equals("nba")) {
                targetUri = "sinasports://player.detail/new/basketball?id=" + bean.player_id;
            } else {
                targetUri = "sinasports://player.detail/new/basketball?id=" + bean.player_id + "&league=" + id_2;
            }
            Map<String, Object> commParams = new HashMap<>();
            commParams.put("targeturi", targetUri);
            SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", commParams);
            com.selvolia.ARouter.jump(mContext, targetUri);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != getArguments()) {
            Bundle bundle = getArguments();
            // The "" default keeps id_2 non-null when the key is missing, so the equals calls
            // below and in requestData do not meet null.
            id_2 = bundle.getString("id", "");
            type = bundle.getString("type");
            datafrom = bundle.getString("group");

            // Only "nba" and "cba_1" change the keys; any other id keeps CATGORY_NAB.
            if (!TextUtils.isEmpty(id_2)) {
                if (id_2.equals("nba")) {
                    arryArgs = CATGORY_NAB;
                } else if (id_2.equals("cba_1")) {
                    arryArgs = CATGORY_CAB;
                }
            }
        }
        super.onCreate(savedInstanceState);
    }


    /**
     * Empties the adapter, shows loading and resets the reported range before requesting the
     * checked tab's category. The next exposure therefore reports all visible rows of the new
     * list.
     */
    RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            mNBAAdapter.removeAll();
            setPageLoading();
            preFirst = -1;
            preLast = -1;
            if (checkedId == R.id.tab1) {
                // Sets the checked tab's label from TITIL at the same index as the category it
                // requests.
                mTab1.setText(TITIL[0]);
                requestData(arryArgs[0]);
                reportSima("CL_match_bscorebutton");
            } else if (checkedId == R.id.tab2) {
                mTab2.setText(TITIL[1]);
                requestData(arryArgs[1]);
                reportSima("CL_match_breboundbutton");
            } else if (checkedId == R.id.tab3) {
                mTab3.setText(TITIL[2]);
                requestData(arryArgs[2]);
                reportSima("CL_match_bassistbutton");
            } else if (checkedId == R.id.tab4) {
                mTab4.setText(TITIL[3]);
                requestData(arryArgs[3]);
                reportSima("CL_match_bstealbutton");
            } else if (checkedId == R.id.tab5) {
                mTab5.setText(TITIL[4]);
                requestData(arryArgs[4]);
                reportSima("CL_match_bblockbutton");
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain tab1 to tab5 inside rg_tabs; the tab listener and refreshLoad
        // both rely on them.
        View view = inflater.inflate(R.layout.sssdk_fragment_match_player_nab, container, false);
        mRecycleview = view.findViewById(R.id.recycleview);
        mRgTabs = view.findViewById(R.id.rg_tabs);
        mTab1 = view.findViewById(R.id.tab1);
        mTab2 = view.findViewById(R.id.tab2);
        mTab3 = view.findViewById(R.id.tab3);
        mTab4 = view.findViewById(R.id.tab4);
        mTab5 = view.findViewById(R.id.tab5);
        return super.onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecorator divider = new DividerItemDecorator(UIUtils.getDrawable(R.drawable.sssdk_divider_with_left_margin));
        divider.isHideFirstLine(true);

        mRecycleview.addItemDecoration(divider);
        // The group listener fetches data, while the five per-button listeners set after it only
        // toggle bold text.
        mNBAAdapter = new MatchPlayerNBAAdapter();
        mRecycleview.addOnScrollListener(onScrollListener);

        mRecycleview.setAdapter(mNBAAdapter);
        mNBAAdapter.setOnItemClickListener(mOnItemClickListener);
        mRgTabs.setOnCheckedChangeListener(mCheckedChangeListener);
        mTab1.setOnCheckedChangeListener(this);
        mTab2.setOnCheckedChangeListener(this);
        mTab3.setOnCheckedChangeListener(this);
        mTab4.setOnCheckedChangeListener(this);
        mTab5.setOnCheckedChangeListener(this);
    }

    /**
     * A hidden fragment clears the range, so showing it again reports every row on screen.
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
     * Reports only on reaching the idle state, skipping rows passed mid-scroll.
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
     * Last reported range; -1..-1 matches no real row, so a reset makes all visible rows new.
     */
    private int preFirst = -1;
    private int preLast = -1;

    /**
     * A paused fragment forgets its range, and onResume's exposure re-reports the visible rows.
     */
    @Override
    public void onPause() {
        super.onPause();
        preFirst = -1;
        preLast = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        exposure();
    }

    /**
     * An error code of -1 is passed through to the page status and nbaList is kept. Otherwise
     * nbaList is replaced, and an empty or null list shows status -3 with the adapter left as it
     * was.
     */
    private void refreshData(MatchPlayerNBAParser model) {
        int code = model.getCode();
        if (code == -1) {
            setPageLoadedStatus(code);
            return;
        }
        nbaList = model.getPlayerNBAList();
        if (nbaList != null && !nbaList.isEmpty()) {
            mNBAAdapter.setList(nbaList);
            setPageLoaded();
        } else {
            setPageLoadedStatus(-3);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request uses the first category, the one tab1 requests.
        requestData(arryArgs[0]);
    }

    private void reportSima(String eventId) {
        Map<String, Object> extras = new HashMap<>();
        // The "type" extra holds id_2, not the type field.
        extras.put("type", id_2);
        LorlaTor.sendSinaSportsSIMA(eventId, "custom", "CLICK", "", "", "sinasports", extras);
    }

    private void requestData(String item) {
        // The URL depends only on id_2 and the item key; for an id other than "nba" or "cba_1" it
        // stays empty.
        String url = "";
        if (id_2.equals("nba")) {
            url = RequestProjectDataUrl.getNBAPlayerUrl(item);
        } else if (id_2.equals("cba_1")) {
            url = RequestProjectDataUrl.getCABPlayerUrl(item);
        }

        // Each call takes a new number; after a faster tab switch, the earlier listener's seq no
        // longer equals mRequestSeq and its response is dropped.
        final int seq = ++mRequestSeq;
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser model) {
                if (seq != mRequestSeq) {
                    return;
                }
                if (null == model) {
                    // No model means status -2, and neither refreshData nor the delayed exposure
                    // runs.
                    setPageLoadedStatus(-2);
                    return;
                }
                refreshData((MatchPlayerNBAParser) model);
                // Waiting 500 ms lets the RecyclerView lay out the new rows before exposure reads
                // the visible positions.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exposure();
                    }
                }, 500);
            }
        };

        HttpUtil.addRequest(new SDKSportRequest<>(url, new MatchPlayerNBAParser(), listener));
    }


    @Override
    public void refreshLoad() {
        // Child index i picks arryArgs[i], so rg_tabs must hold only RadioButtons, in the same
        // order as the category arrays.
        int count = mRgTabs.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) mRgTabs.getChildAt(i);
            if (rb.isChecked()) {
                requestData(arryArgs[i]);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Bold marks the checked tab, and the tab that loses the check returns to the default
        // typeface.
        buttonView.setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
