/*
 * Shows a ranked basketball player list under five stat tabs. The id argument chooses both the
 * label set and the URL builder. onCreate picks the label array. The radio group listener clears
 * the list, shows loading, rewrites the checked tab's title and requests that tab's label, while
 * the per-button listeners only toggle bold text. Replies pass through a callback that ignores any
 * reply overtaken by a newer request, and refreshData then fills the adapter or sets a page status
 * code.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.sdk.core.net.ParsedRequest;
import base.app.sdk.core.net.RequestManager;
import base.app.sdk.core.net.UrlBuilder;
import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchPlayerNBAAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchPlayerNBABean;
import cn.com.galvevio.sports.parser.MatchPlayerNBAParser;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.itemdecorator.DividerItemDecorator;

import com.selvolia.annotation.ARouter;

import java.util.List;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://player.prank.nba")
public class ProjectPlayerNBAFragment extends BaseLoadFragment implements CompoundButton.OnCheckedChangeListener {

    private RadioGroup mRgTabs;
    private RadioButton mTab1;
    private RadioButton mTab2;
    private RadioButton mTab3;
    private RadioButton mTab4;
    private RadioButton mTab5;
    private RecyclerView mRecycleview;
    private String id = "";
    private String type = "";
    private String datafrom = "";
    /**
     * Both label sets have five entries, one per tab: index i serves tab i+1 in the group listener
     * and position i in refreshLoad.
     */
    private static final String[] CATGORY_NAB = {"points", "rebounds", "assists", "steals", "blocks"};
    private static final String[] CATGORY_CAB = {"pts", "lb", "ast", "st", "bs"};

    /**
     * Titles written back onto each tab when it is checked, in the same index order as the label
     * arrays.
     */
    private static final String[] TITIL = {"得分", "篮板", "助攻", "抢断", "盖帽"};
    /**
     * Starts as the first set and keeps it for any id other than the two checked in onCreate.
     */
    private String[] arryArgs = CATGORY_NAB;

    private MatchPlayerNBAAdapter mNBAAdapter;

    /**
     * Incremented by every requestData call so that callbacks from older requests can recognise
     * themselves and return early.
     */
    private int mRequestSeq;

    /**
     * The click is reported before the null check. For the id "nba" the player opens by player id
     * alone; for any other id the player opens together with that id.
     */
    MatchPlayerNBAAdapter.OnNBAPlayerClickListener mOnItemClickListener = new MatchPlayerNBAAdapter.OnNBAPlayerClickListener() {
        @Override
        public void onPlayerClick(MatchPlayerNBABean item) {
            reportSima("CL_match_btoplayers");
            if (item == null) {
                return;
            }

            if (id.equals("nba")) {
                JumpUtils.openNbaPlayer(mContext, item.player_id);
            } else {
                JumpUtils.openPlayerWithTeam(mContext, item.player_id, id);
            }
        }
    };

    RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            mNBAAdapter.clearPlayers();
            setPageLoading();
            switch (checkedId) {
                case R.id.tab1:
                    // Each case sets the checked tab's own title before requesting the label at
                    // the same index of arryArgs.
                    mTab1.setText(TITIL[0]);
                    requestData(arryArgs[0]);
                    reportSima("CL_match_bscorebutton");
                    break;
                case R.id.tab2:
                    mTab2.setText(TITIL[1]);
                    requestData(arryArgs[1]);
                    reportSima("CL_match_breboundbutton");
                    break;
                case R.id.tab3:
                    mTab3.setText(TITIL[2]);
                    requestData(arryArgs[2]);
                    reportSima("CL_match_bassistbutton");
                    break;
                case R.id.tab4:
                    mTab4.setText(TITIL[3]);
                    requestData(arryArgs[3]);
                    reportSima("CL_match_bstealbutton");
                    break;
                case R.id.tab5:
                    mTab5.setText(TITIL[4]);
                    requestData(arryArgs[4]);
                    reportSima("CL_match_bblockbutton");
                    break;
            }
        }
    };

    /**
     * A code of -1 goes to the page status unchanged. A null or empty list becomes status -3, and
     * a non-empty list replaces the adapter's rows and marks the page loaded.
     */
    private void refreshData(MatchPlayerNBAParser playerParser) {
        int code = playerParser.getCode();
        if (code == -1) {
            setPageLoadedStatus(code);
            return;
        }
        List<MatchPlayerNBABean> list = playerParser.getPlayerNBAList();
        if (list == null || list.isEmpty()) {
            setPageLoadedStatus(-3);
        } else {
            mNBAAdapter.setPlayers(list);
            setPageLoaded();
        }
    }

    private void reportSima(String key) {
        SimaManager.getInstance().sendEventWithAttribute(key, "custom", "CLICK", "", "", "sinasports", "type", id);
    }

    private void requestData(String label) {
        String url = "";
        // Only the ids "nba" and "cba_1" choose a URL builder. For any other id the URL stays the
        // empty string and the request is still queued.
        if (id.equals("nba")) {
            url = UrlBuilder.buildNbaUrl(label);
        } else if (id.equals("cba_1")) {
            url = UrlBuilder.buildCbaUrl(label);
        }
        // For example, checking tab1 (seq 1) and then tab2 (seq 2) leaves mRequestSeq at 2. A late
        // tab1 reply fails its check and is dropped, so tab2's rows stay.
        final int seq = ++mRequestSeq;
        ParserCallback callback = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (seq != mRequestSeq) {
                    return;
                }
                // A null parser is shown as status -2 and never reaches refreshData.
                if (parser == null) {
                    setPageLoadedStatus(-2);
                } else {
                    refreshData((MatchPlayerNBAParser) parser);
                }
            }
        };
        MatchPlayerNBAParser parser = new MatchPlayerNBAParser();
        ParsedRequest request = new ParsedRequest(url, parser, callback);
        RequestManager.add(request);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load requests the first label directly, bypassing the radio group listener, so
        // no click event is sent and no tab title is rewritten. The adapter exists because
        // onViewCreated has already run.
        requestData(arryArgs[0]);
    }

    /**
     * Shared by all five buttons; it only makes the checked tab bold and returns the unchecked one
     * to the default typeface.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing type and group keys give null, replacing the empty-string defaults; a missing
            // id keeps the empty string.
            id = bundle.getString("id", "");
            type = bundle.getString("type");
            datafrom = bundle.getString("group");

            // With an empty id neither branch runs and arryArgs keeps its default.
            if (!TextUtils.isEmpty(id)) {
                if (id.equals("nba")) {
                    arryArgs = CATGORY_NAB;
                } else if (id.equals("cba_1")) {
                    arryArgs = CATGORY_CAB;
                }
            }
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_player_nab, container, false);
        mRecycleview = view.findViewById(R.id.recycleview);
        mRgTabs = view.findViewById(R.id.rg_tabs);
        mTab1 = view.findViewById(R.id.tab1);
        mTab2 = view.findViewById(R.id.tab2);
        mTab3 = view.findViewById(R.id.tab3);
        mTab4 = view.findViewById(R.id.tab4);
        mTab5 = view.findViewById(R.id.tab5);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ResourceUtils.getDrawable(R.drawable.divider_with_left_margin));
        dividerItemDecorator.isHideFirstLine(true);
        mRecycleview.addItemDecoration(dividerItemDecorator);
        mNBAAdapter = new MatchPlayerNBAAdapter();
        mRecycleview.setAdapter(mNBAAdapter);
        mNBAAdapter.setOnPlayerClickListener(mOnItemClickListener);

        // A tab change fires both the group listener, which loads data, and the button listeners,
        // which change the typeface.
        mRgTabs.setOnCheckedChangeListener(mCheckedChangeListener);
        mTab1.setOnCheckedChangeListener(this);
        mTab2.setOnCheckedChangeListener(this);
        mTab3.setOnCheckedChangeListener(this);
        mTab4.setOnCheckedChangeListener(this);
        mTab5.setOnCheckedChangeListener(this);
    }

    @Override
    public void refreshLoad() {
        // Reloads the checked tab by its position, so the group's children must be RadioButtons in
        // the same order as arryArgs.
        for (int i = 0; i < mRgTabs.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) mRgTabs.getChildAt(i);
            if (radioButton.isChecked()) {
                requestData(arryArgs[i]);
            }
        }
    }
}
