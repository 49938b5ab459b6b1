/*
 * Shows a ranked list of playoff player statistics. Five category tabs and a popup pick how the
 * numbers are aggregated. A tab change, a popup choice or refreshLoad all end in requestData.
 * requestData builds the URL and parser from the category and the shared currentSelect field and
 * queues a ParsedRequest. When the response arrives, refreshData hands the parsed list to the
 * adapter or sets an error status on the page. The popup's views are rebuilt on each
 * showPopupWindow call, and the item click handlers rely on the PopupWindow that call creates.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Color;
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

import lib.app.base.common.net.RequestManager;
import lib.app.base.common.net.UrlBuilder;
import lib.app.base.common.net.ParsedRequest;
import lib.app.base.common.stat.AnalyticsUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NBAPlayoffAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchPlayeOffSingleNBAParser;
import cn.com.galvevio.sports.parser.MatchPlayerNBABean;
import cn.com.galvevio.sports.parser.MatchPlayerNBAParser;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.itemdecorator.DividerItemDecorator;

import java.util.List;

public class ProjectNBAPlayoffFragment extends BaseLoadFragment implements View.OnClickListener {
    /**
     * Category keys sent in the request. Their index matches TITIL and the order of the five radio
     * buttons, which refreshLoad depends on.
     */
    private static final String[] CATGORY_NAB = {"points", "rebounds", "assists", "steals", "blocks"};
    private final static String[] TITIL = {"得分", "篮板", "助攻", "抢断", "盖帽"};
    /**
     * Aggregation keys for popup items 1 to 3, in that order. An empty value makes requestData
     * switch to the single-game URL and parser.
     */
    private final static String[] SELECT_TYPE = {"average", "", "total"};

    private RadioButton mTab1;
    private RadioButton mTab2;
    private RadioButton mTab3;
    private RadioButton mTab4;
    private RadioButton mTab5;
    private RadioGroup mRgTabs;
    private RecyclerView mRecycleview;
    private NBAPlayoffAdapter mNbaPlayoffAdapter;
    private TextView mTvAverage;
    /**
     * Shared by every request. It starts at average and is reset to average by a tab change or set
     * by a popup choice.
     */
    private String currentSelect =SELECT_TYPE[0];
    private LinearLayout mllNav;
    private ImageView mIvArrow;
    private PopupWindow mPopupWindow;
    private ImageView mIvChecked1;
    private ImageView mIvChecked2;
    private ImageView mIvChecked3;
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private TextView mTvTitle3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_playeroff_nab, container, false);
        mRecycleview = (RecyclerView) rootView.findViewById(R.id.recycleview);
        mTab1 = (RadioButton) rootView.findViewById(R.id.tab1);
        mTab2 = (RadioButton) rootView.findViewById(R.id.tab2);
        mTab3 = (RadioButton) rootView.findViewById(R.id.tab3);
        mTab4 = (RadioButton) rootView.findViewById(R.id.tab4);
        mTab5 = (RadioButton) rootView.findViewById(R.id.tab5);
        mRgTabs = (RadioGroup) rootView.findViewById(R.id.rg_tabs);
        mTvAverage = (TextView) rootView.findViewById(R.id.tv_average);
        mllNav = (LinearLayout) rootView.findViewById(R.id.ll_nav);
        mIvArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
        // The fragment returns what onCreatePageLoadView makes from the inflated view, not the
        // inflated view itself.
        return onCreatePageLoadView(rootView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        // Loads the first category with the default average key. onViewCreated has already run at
        // this point, so the adapter that refreshData fills exists.
        requestData(CATGORY_NAB[0]);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        cn.com.galvevio.sports.widget.itemdecorator.DividerItemDecorator divider = new DividerItemDecorator(ResourceUtils.getDrawable(R.drawable.divider_with_left_margin));
        mRecycleview.addItemDecoration(divider);
        mNbaPlayoffAdapter = new NBAPlayoffAdapter();
        mRecycleview.setAdapter(mNbaPlayoffAdapter);
        mRgTabs.setOnCheckedChangeListener(mCheckedChangeListener);
        mTvAverage.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mNbaPlayoffAdapter.setOnItemClickListener(mOnItemClickListener);

    }

    NBAPlayoffAdapter.OnPlayoffPlayerClickListener mOnItemClickListener = new NBAPlayoffAdapter.OnPlayoffPlayerClickListener() {
        @Override
        public void onItemClick(MatchPlayerNBABean playerNBABean) {
            // A null row is ignored. Otherwise the player's id opens the player page.
            if (playerNBABean == null) {
                return;
            }
            JumpUtils.jumpToPlayerPage(mContext, playerNBABean.player_id);
        }
    };
    RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Clears the old rows and shows loading before the new request, so the previous
            // category's data is never shown under the new tab.
            mNbaPlayoffAdapter.clearItems();
            setPageLoading();
            // Switching category resets the aggregation to average. Both the label and
            // currentSelect are reset whenever the label differs from the average string resource.
            if(!mTvAverage.getText().equals(ResourceUtils.getString(R.string.nba_playoff_average)))
            {
                mTvAverage.setText("场均");
                currentSelect=SELECT_TYPE[0];
            }
            switch (checkedId) {
                case R.id.tab1:
                    mTab1.setText(TITIL[0]);
                    requestData(CATGORY_NAB[0]);
                    break;
                case R.id.tab2:
                    mTab2.setText(TITIL[1]);
                    requestData(CATGORY_NAB[1]);
                    break;
                case R.id.tab3:
                    mTab3.setText(TITIL[2]);
                    requestData(CATGORY_NAB[2]);
                    break;
                case R.id.tab4:
                    mTab4.setText(TITIL[3]);
                    requestData(CATGORY_NAB[3]);
                    break;
                case R.id.tab5:
                    mTab5.setText(TITIL[4]);
                    requestData(CATGORY_NAB[4]);
                    break;
                default:
                    break;
            }
        }
    };

    //数据请求
    private void requestData(String category) {
        // For category "points" with currentSelect "average", this calls getPlayoffUrl("points",
        // "average") and uses MatchPlayerNBAParser. With the empty key it calls
        // getPlayoffSingleUrl("points") and uses MatchPlayeOffSingleNBAParser.
        BaseParser parser;
        String url;
        if (!TextUtils.isEmpty(currentSelect)) {
            parser = new MatchPlayerNBAParser();
            url = UrlBuilder.getPlayoffUrl(category, currentSelect);
        } else {
            url = UrlBuilder.getPlayoffSingleUrl(category);
            parser = new MatchPlayeOffSingleNBAParser();
        }
        ParserCallback callback = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser p) {
                // A null parser in the callback ends loading with status -2, without reading any
                // data.
                if (p == null) {
                    setPageLoadedStatus(-2);
                    return;
                }
                refreshData(p);
            }
        };
        RequestManager.addRequest(new ParsedRequest<>(url, parser, callback));
    }

    //数据更新
    private void refreshData(BaseParser parser) {
        int errorCode = parser.getCode();
        // Code -1 is passed straight to the page status. Other codes go on to the list check.
        if (errorCode == -1) {
            setPageLoadedStatus(errorCode);
            return;
        }
        List<MatchPlayerNBABean> playOffList =null;
        // Both parser types expose getPlayOffList under their own types, hence the two casts. Any
        // other parser leaves the list null.
        if(parser instanceof  MatchPlayerNBAParser) {
            playOffList = ((MatchPlayerNBAParser) parser).getPlayOffList();
        }else  if(parser instanceof MatchPlayeOffSingleNBAParser){
            playOffList=((MatchPlayeOffSingleNBAParser)parser).getPlayOffList();
        }
        // A null or empty list sets status -3 instead of showing an empty list.
        if (playOffList == null || playOffList.isEmpty()) {
            setPageLoadedStatus(-3);
            return;
        }
        mNbaPlayoffAdapter.setItems(playOffList);
        setPageLoaded();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The arrow and the label both open the popup and flip the arrow up. The popup's
            // dismiss listener flips it back down.
            case R.id.iv_arrow:
            case R.id.tv_average:
                AnalyticsUtils.onEvent("CL_match_playoffschoicebutton");
                mIvArrow.setImageResource(R.drawable.ic_project_match_nab_playoff_arrow_up);
                showPopupWindow();
                break;
            // These ids belong to the popup rows, so they are only clicked while mPopupWindow
            // exists. Each row dismisses the popup, copies its title into the label, stores its
            // key and reloads the checked tab.
            case R.id.rl_item1:
                setTitleTextStatus(mTvTitle1);
                currentSelect = SELECT_TYPE[0];
                setPageLoading();
                refreshLoad();
                break;
            case R.id.rl_item2:
                setTitleTextStatus(mTvTitle2);
                currentSelect = SELECT_TYPE[1];
                setPageLoading();
                refreshLoad();
                break;
            case R.id.rl_item3:
                setTitleTextStatus(mTvTitle3);
                currentSelect = SELECT_TYPE[2];
                setPageLoading();
                refreshLoad();
                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshLoad() {
        // Reloads the checked category by child position. This assumes the group's children are
        // exactly the five RadioButtons in CATGORY_NAB order: another child would fail the cast or
        // shift the index.
        for(int i=0;i<mRgTabs.getChildCount();i++)
        {
            RadioButton rb = (RadioButton) mRgTabs.getChildAt(i);
            if(rb.isChecked())
            {
                requestData(CATGORY_NAB[i]);
            }
        }
    }

    private void setPopTextStatus(ImageView iv_checked,TextView tv_title)
    {
        // Hides all three check marks, then shows the given mark and colors the given title red.
        mIvChecked1.setVisibility(View.GONE);
        mIvChecked2.setVisibility(View.GONE);
        mIvChecked3.setVisibility(View.GONE);
        mTvTitle1.setTextColor(ResourceUtils.getColor(R.color.c_828282));
        mTvTitle1.setTextColor(ResourceUtils.getColor(R.color.c_828282));
        mTvTitle1.setTextColor(ResourceUtils.getColor(R.color.c_828282));
        iv_checked.setVisibility(View.VISIBLE);
        tv_title.setTextColor(ResourceUtils.getColor(R.color.player_tab_bg_red));
    }

    private void setTitleTextStatus(TextView mTvTitle)
    {
        // Dismissing also triggers the dismiss listener set in showPopupWindow, which resets the
        // arrow icon.
        mPopupWindow.dismiss();
        mTvAverage.setText(mTvTitle.getText());
    }

    private void showPopupWindow() {
        // Inflated anew on each call, so the check mark and title fields always refer to the popup
        // currently showing.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.item_list_playeroff_nab_select, null);
        RelativeLayout rl_item1 = (RelativeLayout) popupView.findViewById(R.id.rl_item1);
        RelativeLayout rl_item2 = (RelativeLayout) popupView.findViewById(R.id.rl_item2);
        RelativeLayout rl_item3 = (RelativeLayout) popupView.findViewById(R.id.rl_item3);
        View tran_view = popupView.findViewById(R.id.tran_view);
        mIvChecked1= (ImageView) popupView.findViewById(R.id.iv_checked1);
        mIvChecked2= (ImageView) popupView.findViewById(R.id.iv_checked2);
        mIvChecked3= (ImageView) popupView.findViewById(R.id.iv_checked3);
        mTvTitle1 = (TextView) popupView.findViewById(R.id.tv_title1);
        mTvTitle2 = (TextView) popupView.findViewById(R.id.tv_title2);
        mTvTitle3 = (TextView) popupView.findViewById(R.id.tv_title3);
        rl_item1.setOnClickListener(this);
        rl_item2.setOnClickListener(this);
        rl_item3.setOnClickListener(this);
        String currentNav = mTvAverage.getText().toString();
        String TitleNav1 = mTvTitle1.getText().toString();
        String TitleNav2=mTvTitle2.getText().toString();
        // Marks the current choice by comparing the label text with the first two titles. Any
        // other label, including the average string after a reset, marks the third row.
        if(currentNav.equals(TitleNav1))
        {
            setPopTextStatus(mIvChecked1,mTvTitle1);
        }else if(currentNav.equals(TitleNav2))
        {
            setPopTextStatus(mIvChecked2,mTvTitle2);
        }else{
            setPopTextStatus(mIvChecked3,mTvTitle3);
        }
        // Full width and wrapped height, placed 10 dp below the navigation bar. Being focusable,
        // it takes input while open.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.showAsDropDown(mllNav, 0, ResourceUtils.dpToPx(10));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArrow.setImageResource(R.drawable.ic_project_match_nab_playoff_arrow_down);
            }
        });
        // The transparent area in the popup layout closes the popup when tapped.
        tran_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

}
