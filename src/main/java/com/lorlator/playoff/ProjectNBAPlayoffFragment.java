/*
 * Shows a ranked list of playoff player stats, where a five-button tab group picks the stat
 * category and a drop-down popup picks how the stat is aggregated. Every load goes through
 * requestData, which uses the shared currentSelect to choose both the URL and the parser. It then
 * queues an SDKSportRequest whose listener passes the parsed result to refreshData, and
 * refreshData either fills the adapter or sets an error page status. Views are bound in
 * onCreateView and wired in onViewCreated, and the first request for the first category is sent
 * from onActivityCreated.
 */
package com.lorlator.playoff;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.RequestProjectDataUrl;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.againstgraph.DividerItemDecorator;
import com.lorlator.teamplayer.againstgraph.MatchPlayerNBAParser;
import com.lorlator.teamplayer.prank.MatchPlayerNBABean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaReportUtils;
import com.lorlator.util.UIUtils;

import java.util.List;

/**
 * Acts as the click listener for the mode label, the arrow and the three popup rows, all
 * dispatched by view id in onClick.
 */
public class ProjectNBAPlayoffFragment extends BaseLoadFragment implements View.OnClickListener {

    /**
     * Server category keys, indexed the same way as the tab buttons, so tab i requests
     * CATGORY_NAB[i].
     */
    private static final String[] CATGORY_NAB = new String[]{"points", "rebounds", "assists", "steals", "blocks"};
    /**
     * Tab labels for the five categories, in the same order as CATGORY_NAB.
     */
    private static final String[] TITIL = new String[]{"得分", "篮板", "助攻", "抢断", "盖帽"};
    // An empty select type requests the single-game data instead of average/total stats
    private static final String[] SELECT_TYPE = new String[]{"average", "", "total"};
    private RecyclerView mRecycleview;
    private RadioButton mTab1;
    private RadioButton mTab2;
    private RadioButton mTab3;
    private RadioButton mTab4;
    private RadioButton mTab5;
    private RadioGroup mRgTabs;
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private TextView mTvTitle3;
    private ImageView mIvChecked1;
    private ImageView mIvChecked2;
    private ImageView mIvChecked3;
    private PopupWindow mPopupWindow;
    private TextView mTvAverage;
    /**
     * Created in onViewCreated, so the tab and item listeners must not fire before that.
     */
    private NBAPlayoffAdapter mNbaPlayoffAdapter;
    private LinearLayout mllNav;
    private ImageView mIvArrow;
    /**
     * Mode sent with each request; an average-mode request is the default, both at start and after
     * every tab change.
     */
    private String currentSelect = SELECT_TYPE[0];

    /**
     * Runs after the views are bound and wired, so the first request can safely fill the adapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        requestData(CATGORY_NAB[0]);

    }

    /**
     * Only binds views here; the adapter and listeners are set in onViewCreated once the hierarchy
     * is returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_match_playeroff_nab, container, false);
        mRecycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        mTab1 = (RadioButton) view.findViewById(R.id.tab1);
        mTab2 = (RadioButton) view.findViewById(R.id.tab2);
        mTab3 = (RadioButton) view.findViewById(R.id.tab3);
        mTab4 = (RadioButton) view.findViewById(R.id.tab4);
        mTab5 = (RadioButton) view.findViewById(R.id.tab5);
        mRgTabs = (RadioGroup) view.findViewById(R.id.rg_tabs);
        mTvAverage = (TextView) view.findViewById(R.id.tv_average);
        mllNav = (LinearLayout) view.findViewById(R.id.ll_nav);
        mIvArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(UIUtils.getDrawable(R.drawable.sssdk_divider_with_left_margin));
        mRecycleview.addItemDecoration(dividerItemDecorator);
        mNbaPlayoffAdapter = new NBAPlayoffAdapter();
        mRecycleview.setAdapter(mNbaPlayoffAdapter);
        mRgTabs.setOnCheckedChangeListener(mCheckedChangeListener);
        mTvAverage.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mNbaPlayoffAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Opens the player page for the tapped row and ignores null rows.
     */
    NBAPlayoffAdapter.OnItemClickListener  mOnItemClickListener = new NBAPlayoffAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(MatchPlayerNBABean data) {
            if (data == null) return;
            JumpUtil.jumpToNbaPlayer(mContext, data.player_id);
        }
    };
    /**
     * Each tab switch clears the list, shows the loading state and resets the mode label to
     * average before requesting the new category.
     */
    RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            mNbaPlayoffAdapter.removeAll();
            setPageLoading();
            // Any mode other than average is reset, so that a new category always loads in the
            // default mode.
            if (!mTvAverage.getText().equals(UIUtils.getString(R.string.sssdk_nba_playoff_average))) {
                mTvAverage.setText("场均");
                currentSelect = SELECT_TYPE[0];
            }
            if (checkedId == R.id.tab1) {
                mTab1.setText(TITIL[0]);
                requestData(CATGORY_NAB[0]);
            } else if (checkedId == R.id.tab2) {
                mTab2.setText(TITIL[1]);
                requestData(CATGORY_NAB[1]);
            } else if (checkedId == R.id.tab3) {
                mTab3.setText(TITIL[2]);
                requestData(CATGORY_NAB[2]);
            } else if (checkedId == R.id.tab4) {
                mTab4.setText(TITIL[3]);
                requestData(CATGORY_NAB[3]);
            } else if (checkedId == R.id.tab5) {
                mTab5.setText(TITIL[4]);
                requestData(CATGORY_NAB[4]);
            }
        }
    };

    /**
     * Turns a finished parser into the page state, using status -1 as reported by the parser, -3
     * for an empty result, or a filled list.
     */
    private void refreshData(BaseParser parser) {
        int code = parser.getCode();
        // A code of -1 stops here, so no list is read from a failed parse.
        if (code == -1) {
            setPageLoadedStatus(code);
            return;
        }

        // Which parser type arrives depends on currentSelect at request time; any other parser
        // type leaves the list null, which is handled as empty below.
        List<MatchPlayerNBABean> playOffList = null;
        if(parser instanceof MatchPlayerNBAParser) {
            MatchPlayerNBAParser playerNBAParser = (MatchPlayerNBAParser) parser;
            playOffList = playerNBAParser.getPlayOffList();
        }else if(parser instanceof MatchPlayeOffSingleNBAParser){
            MatchPlayeOffSingleNBAParser singleNBAParser = (MatchPlayeOffSingleNBAParser) parser;
            playOffList = singleNBAParser.getPlayOffList();
        }

        // Null and empty lists both give status -3, so the adapter keeps whatever removeAll or the
        // last setList left.
        if (playOffList == null || playOffList.isEmpty()) {
            setPageLoadedStatus(-3);
            return;
        }
        mNbaPlayoffAdapter.setList(playOffList);
        setPageLoaded();
    }

    /**
     * Builds the request from the category and the current mode. For example, with mode "" and
     * category "rebounds", it uses the single URL and MatchPlayeOffSingleNBAParser; with "total"
     * it calls getNBAPlayOffUrl("rebounds", "total") and uses MatchPlayerNBAParser.
     */
    private void requestData(String category) {
        String url = null;
        BaseParser parser = null;
        if (TextUtils.isEmpty(currentSelect)) {
            url = RequestProjectDataUrl.getNBAPlayOffUrlSingle(category);
            parser = new MatchPlayeOffSingleNBAParser();
        } else {
            url = RequestProjectDataUrl.getNBAPlayOffUrl(category, currentSelect);
            parser = new MatchPlayerNBAParser();
        }
        OnProtocolTaskListener<BaseParser> listener = new OnProtocolTaskListener<BaseParser>() {

            @Override
            public void onProgressUpdate(BaseParser parser) {
                // A null parser in the callback is reported as status -2 instead of being passed
                // to refreshData.
                if (parser == null) {
                    setPageLoadedStatus(-2);
                    return;
                }
                refreshData(parser);
            }
        };
        // The parser built above is given to the request, and that same object comes back to
        // onProgressUpdate to be read by refreshData.
        SDKSportRequest<BaseParser> request = new SDKSportRequest(url, parser, listener);
        HttpUtil.addRequest(request);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The label and the arrow both open the popup and flip the arrow up; the dismiss listener
        // turns it back down.
        if ((id == R.id.tv_average || id == R.id.iv_arrow)) {
            SimaReportUtils.reportSima("CL_match_playoffschoicebutton");
            mIvArrow.setImageResource(R.drawable.sssdk_ic_project_match_nab_playoff_arrow_up);
            showPopupWindow();
        } else if (id == R.id.rl_item1) {
            setTitleTextStatus(mTvTitle1);
            // The row order maps to SELECT_TYPE, so the second row sets "" and switches to the
            // single request and parser.
            currentSelect = SELECT_TYPE[0];
            setPageLoading();
            refreshLoad();
        } else if (id == R.id.rl_item2) {
            setTitleTextStatus(mTvTitle2);
            currentSelect = SELECT_TYPE[1];
            setPageLoading();
            refreshLoad();
        } else if (id == R.id.rl_item3) {
            setTitleTextStatus(mTvTitle3);
            currentSelect = SELECT_TYPE[2];
            setPageLoading();
            refreshLoad();
        }
    }

    /**
     * Dismisses the popup, then copies the chosen row's title into the mode label, which later
     * decides which row is marked when the popup opens again.
     */
    private void setTitleTextStatus(TextView textview) {
        mPopupWindow.dismiss();
        mTvAverage.setText(textview.getText());
    }

    /**
     * Inflates a new popup each time it is shown and rebinds the check and title fields to the new
     * views, so those fields always refer to the most recently shown popup.
     */
    private void showPopupWindow() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_item_list_playeroff_nab_select, null);
        RelativeLayout rlItem1 = (RelativeLayout) popView.findViewById(R.id.rl_item1);
        RelativeLayout rlItem2 = (RelativeLayout) popView.findViewById(R.id.rl_item2);
        RelativeLayout rlItem3 = (RelativeLayout) popView.findViewById(R.id.rl_item3);
        View tranView = popView.findViewById(R.id.tran_view);
        mIvChecked1 = (ImageView) popView.findViewById(R.id.iv_checked1);
        mIvChecked2 = (ImageView) popView.findViewById(R.id.iv_checked2);
        mIvChecked3 = (ImageView) popView.findViewById(R.id.iv_checked3);
        mTvTitle1 = (TextView) popView.findViewById(R.id.tv_title1);
        mTvTitle2 = (TextView) popView.findViewById(R.id.tv_title2);
        mTvTitle3 = (TextView) popView.findViewById(R.id.tv_title3);
        rlItem1.setOnClickListener(this);
        rlItem2.setOnClickListener(this);
        rlItem3.setOnClickListener(this);
        // Marks the row whose title equals the current label; any label that matches neither of
        // the first two titles marks the third row.
        String ss = mTvAverage.getText().toString();
        String title1 = mTvTitle1.getText().toString();
        String title2 = mTvTitle2.getText().toString();
        if (ss.equals(title1)) {
            setPopTextStatus(mIvChecked1, mTvTitle1);
        } else if (ss.equals(title2)) {
            setPopTextStatus(mIvChecked2, mTvTitle2);
        } else {
            setPopTextStatus(mIvChecked3, mTvTitle3);
        }
        // Full-width popup with content height. Being focusable, it takes input while shown, and
        // it has a transparent background drawable.
        mPopupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);

        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        // Opened 10dp below the navigation bar.
        mPopupWindow.showAsDropDown(mllNav, 0, UIUtils.dp2px(10));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArrow.setImageResource(R.drawable.sssdk_ic_project_match_nab_playoff_arrow_down);
            }
        });
        // The transparent area below the rows closes the popup, which also resets the arrow
        // through the dismiss listener.
        tranView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Hides every check mark and greys the titles before highlighting the given row, so exactly
     * one check mark is visible afterwards.
     */
    private void setPopTextStatus(ImageView imageview, TextView textview) {
        mIvChecked1.setVisibility(View.GONE);
        mIvChecked2.setVisibility(View.GONE);
        mIvChecked3.setVisibility(View.GONE);
        mTvTitle1.setTextColor(UIUtils.getColor(R.color.sssdk_c_828282));
        mTvTitle1.setTextColor(UIUtils.getColor(R.color.sssdk_c_828282));
        mTvTitle1.setTextColor(UIUtils.getColor(R.color.sssdk_c_828282));
        imageview.setVisibility(View.VISIBLE);
        textview.setTextColor(UIUtils.getColor(R.color.sssdk_player_tab_bg_red));
    }

    /**
     * Reloads whichever tab is checked, using its position as the index. For example, if the third
     * child is checked, it requests "assists". This relies on rg_tabs holding only RadioButtons,
     * in CATGORY_NAB order.
     */
    @Override
    protected void refreshLoad() {
        // Sends one request for each checked child, which is none if no tab is checked.
        for (int i = 0; i < mRgTabs.getChildCount(); i++) {
            RadioButton child = (RadioButton) mRgTabs.getChildAt(i);
            if (child.isChecked()) {
                requestData(CATGORY_NAB[i]);
            }
        }
    }
}
