/*
 * Builds a page of match data with a two-level navigation. Level-one tabs come from the config
 * held in MatchChannelManager, level-two radio buttons come from the chosen tab's sub list, and a
 * season dropdown filters the result. Each level-two selection turns the sub bean's items into
 * (id, url) pairs, wraps them in an EventParamBean and swaps a child BaseMatchDataFragment into
 * fl_content. That child reports its seasons back through getYearList, which fills the dropdown.
 * Selection state lives in the cur* fields, the index and the tags set on each generated view.
 * reset clears that state whenever the level-one tab changes.
 */
package com.lorlator.matchdata;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvolia.annotation.ARouter;
import com.base.log.Config;
import com.base.util.ConvertUtils;
import com.base.util.ProcessUtil;
import com.base.util.ScreenUtils;
import com.base.util.StringUtils;
import com.lorlator.DiscontinueClickListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.bean.ShareInfo;
import com.lorlator.bean.SportPair;
import com.lorlator.config.MatchChannelManager;
import com.lorlator.eventbus.Events;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.matchdata.bean.EventParamBean;
import com.lorlator.matchdata.bean.MatchAllEventConfigBean;
import com.lorlator.matchdata.request.RequestFinishListener;
import com.lorlator.teamplayer.TeamPlayerYearBean;
import com.lorlator.util.MatchDataSimaUtils;
import com.lorlator.util.SimaReportUtils;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.MyRadioGroup;
import com.lorlator.widget.ShowToDownMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:全部事件fragment
 */

@ARouter(activity = "com.lorlator.base.BaseMatchActivity", uri = {"sinasports://match.allevent", "matchsdk://database"})
public class MatchAllEventFragment extends BaseLoadFragment implements View.OnClickListener, MyRadioGroup.OnCheckedChangeListener,
        RequestFinishListener {

    /**
     * 一级导航
     */
    private LinearLayout mFirstHolderNavigation;
    /**
     * 下拉菜单和筛选按钮
     */
    private TextView mSecNavTimeTv;
    // line is the anchor the season dropdown opens below; maskView is shown only while that
    // dropdown is open.
    private View line, maskView;
    // Created lazily on the first dropdown open and reused after that; only its data and listener
    // are replaced on each open.
    private ShowToDownMenu dateMenu;
    /**
     * 被选中一级导航索引
     */
    private int curFirstNavSelectIndex = -1;
    /**
     * 当前一级导航ID和Lid
     */
    private String curFirstNavSelectId;
    // Holds the level-one bean's lid, not an index; it comes from the radio button's
    // sssdk_tag_flag tag and is passed to the reporting calls and the child fragment.
    private String curFirstNavSelectLid;

    /**
     * 二级导航
     */
    private MyRadioGroup mSecNavigationRg;

    // Set only after onActivityCreated finds a non-empty config list; until then it stays null and
    // init does nothing.
    private ArrayList<MatchAllEventConfigBean.GamedataBean> configDatas;

    /**
     * 外层容器
     */
    private BaseMatchDataFragment mContainerFragment;
    /**
     * 当前二级导航
     */
    private String curSecNavSelectId;
    // Null between reset and the next radio check, so the dropdown's item handler relies on a
    // level-two button having been checked first.
    private MatchAllEventConfigBean.GamedataBean.SubBean curSecNavSelectBean;

    /**
     * 当前一级导航 选择的 年份
     */
    private TeamPlayerYearBean curSeasonSelect = new TeamPlayerYearBean();
    /**
     * 当前选中二级导航的 item List
     */
    private final ArrayList<SportPair<String, String>> curSecNavSelectInfo = new ArrayList<>(2);

    /**
     * 处理到顶布局的
     */
    private RelativeLayout headerNotForSport;
    private ImageView btnBack;
    private FrameLayout btnShare;


    // Arrow icons for the season text view; their bounds are set once in onActivityCreated because
    // setCompoundDrawables draws nothing for drawables without bounds.
    private Drawable up, down;
    // Sent as itemname in level-two click reports, so it must track the level-one tab that is
    // currently shown.
    private String firstTabName;

    /**
     * 从Bundle读取参数
     */
    private boolean hasHeader;

    /**
     * 年份列表
     */
    private final List<TeamPlayerYearBean> yearList = new ArrayList<>();
    // Stays "PC46" when there are no arguments or no pagecode key; it picks which report codes are
    // sent for tab clicks.
    private String pageCode = "PC46";

    /**
     * 是否自动选中，如果是自动选中的 不上报点击
     */
    private boolean isAutoChecked = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With null arguments, hasHeader keeps its default false, so the header is hidden even
        // though the key's own default is "true".
        Bundle args = getArguments();
        if (args != null) {
            pageCode = args.getString("pagecode", "PC46");
            hasHeader = "true".equals(args.getString("has_header", "true"));
        }

        // Only the default page code is pushed into the hosting BaseMatchActivity; other page
        // codes leave the activity's code alone.
        if ("PC46".equals(pageCode) && mActivity instanceof BaseMatchActivity) {
            ((BaseMatchActivity) mActivity).setPageCode("PC46");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_match_all_event, container, false);
        mFirstHolderNavigation = view.findViewById(R.id.first_navigation);
        mSecNavigationRg = view.findViewById(R.id.sec_navigation_rg);
        mSecNavTimeTv = view.findViewById(R.id.sec_nav_time_tv);
        line = view.findViewById(R.id.match_data_line);
        maskView = view.findViewById(R.id.mask_view);
        headerNotForSport = view.findViewById(R.id.header_is_not_sport);
        btnBack = view.findViewById(R.id.button_back);
        btnShare = view.findViewById(R.id.fl_button_share);

        // The header's parent layout params are cast to LinearLayout.LayoutParams, so the layout
        // must keep a LinearLayout parent for this branch.
        if (!hasHeader) {
            headerNotForSport.setVisibility(View.GONE);
        } else {
            headerNotForSport.setVisibility(View.VISIBLE);
            //处理沉浸式状态栏!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above, the top margin equals the status bar height, so a header
                // drawn under a translucent status bar is not covered by it.
                LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) headerNotForSport.getLayoutParams();
                // 设置状态栏占位高度
                rlp.setMargins(0, ScreenUtils.getStatusBarHeight(view.getResources()), 0, 0);
                headerNotForSport.setLayoutParams(rlp);
            }
        }

        // The inflated view is handed to the base class, which wraps it with its load-state views.
        return onCreatePageLoadView(view);
    }

    // Rebuilds every level-one tab from configDatas; the tab at curFirstNavSelectIndex is drawn
    // red and the rest grey.
    private void fillFirstNav() {
        mFirstHolderNavigation.removeAllViews();
        for (int i = 0; i < configDatas.size(); i++) {
            MatchAllEventConfigBean.GamedataBean gamedataBean = configDatas.get(i);
            TextView textView = new TextView(getActivity());
            // The id comes from the object's hashCode, so it differs per view but is not stable
            // across rebuilds.
            int id = textView.hashCode();
            textView.setId(id);
            // The "first_nav_" plus index tag lets onClick tell level-one tabs from other text
            // views and recover the index; for example "first_nav_2" parses back to 2.
            textView.setTag(R.id.sssdk_tag_flag, "first_nav_" + i);
            textView.setTag(R.id.sssdk_tag_click, gamedataBean);
            textView.setText(gamedataBean.screen);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(UIUtils.getColor(curFirstNavSelectIndex == i ? R.color.sssdk_c_FF3934 : R.color.sssdk_c_626262));
            textView.setTextSize(15);

            // The first tab gets 12dp on the left and the rest 18dp on both sides, so the first
            // label lines up with the page edge.
            if (i == 0) {
                int padding_left = UIUtils.dp2px(12f);
                int padding_right = UIUtils.dp2px(18f);
                textView.setPadding(padding_left, 0, padding_right, 0);
            } else {
                int padding = UIUtils.dp2px(18f);
                textView.setPadding(padding, 0, padding, 0);
            }
            textView.setOnClickListener(this);
            mFirstHolderNavigation.addView(textView);
        }
        mFirstHolderNavigation.invalidate();
    }

    // Rebuilds the radio buttons for one level-one tab; each button carries the tab id, the lid
    // (sportType) and its SubBean as tags, which onCheckedChanged reads back.
    private void fillSecondNav(String firstTabId, String sportType, ArrayList<MatchAllEventConfigBean.GamedataBean.SubBean> list) {
        mSecNavigationRg.removeAllViews();
        // With an empty list the group is left empty and no child fragment is loaded for this tab.
        if (list == null || list.isEmpty()) {
            return;
        }
        int navSize = list.size();
        // 【默认选中第一个】
        for (int i = 0; i < navSize; i++) {
            MatchAllEventConfigBean.GamedataBean.SubBean subBean = list.get(i);
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setId(radioButton.hashCode());
            radioButton.setTag(R.id.sssdk_tag_first, firstTabId);
            radioButton.setTag(R.id.sssdk_tag_flag, sportType);
            radioButton.setTag(R.id.sssdk_tag_second, subBean);
            radioButton.setBackgroundResource(R.drawable.sssdk_selector_all_event);
            radioButton.setButtonDrawable(new StateListDrawable());
            radioButton.setText(subBean.screen);
            radioButton.setTextColor(UIUtils.setSelectorColor(Color.parseColor("#626262"), Color.parseColor("#FFFFFF")));
            radioButton.setTextSize(13);
            radioButton.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lp;
            // Labels of up to three characters get a fixed 60dp by 24dp centred slot; longer ones
            // get 10dp horizontal padding instead.
            if (subBean.screen.length() <= 3) {
                lp = new MyRadioGroup.LayoutParams(UIUtils.dp2px(60), UIUtils.dp2px(24));
                lp.gravity = Gravity.CENTER;
            } else {
                lp = new MyRadioGroup.LayoutParams(UIUtils.dp2px(-2), UIUtils.dp2px(24));
                lp.gravity = Gravity.CENTER_VERTICAL;
                radioButton.setPadding(UIUtils.dp2px(10), 0, UIUtils.dp2px(10), 0);
            }

            lp.setMargins(0, 0, UIUtils.dp2px(12), 0);
            radioButton.setLayoutParams(lp);
            mSecNavigationRg.addView(radioButton);
            // The first button is checked in code, so isAutoChecked is raised first to stop
            // secondTabClickReport from counting it as a user click.
            if (i == 0) {
                isAutoChecked = true;
                radioButton.setChecked(true);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The config is read from the shared MatchChannelManager singleton; this fragment does not
        // load it.
        MatchAllEventConfigBean allEventConfigBean = MatchChannelManager.INSTANCE.matchAllEventConfigBean;
        if (allEventConfigBean == null || allEventConfigBean.gamedata == null || allEventConfigBean.gamedata.isEmpty()) {
            // Status -3 goes to the base load view and the method returns early, so the back and
            // share buttons get no listeners in this case.
            setPageLoadedStatus(-3);
            return;
        }

        // init must run after configDatas is set, since it builds the tabs from it and clicks the
        // first one.
        configDatas = allEventConfigBean.gamedata;
        init();

        ViewUtils.GONE(maskView);
        // The drawables are loaded before toggleFiltrate(false), which attaches down to the season
        // text view; calling it earlier would attach a null icon.
        down = UIUtils.getDrawable(R.drawable.sssdk_filtrate_down);
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        up = UIUtils.getDrawable(R.drawable.sssdk_filtrate_up);
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        toggleFiltrate(false);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O22");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // Sharing is offered only when the manager has share info; the card JSON carries summary,
        // h5 url and picture, with the poster button turned off.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O23");
                ShareInfo shareInfo = MatchChannelManager.INSTANCE.getGameDataShareInfo();
                if (shareInfo != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("title", "");
                        object.put("summary", shareInfo.summary);
                        object.put("url", shareInfo.h5);
                        object.put("imgurl", shareInfo.pic);
                        object.put("shareStyle", "card");
                        JSONObject config = new JSONObject();
                        config.put("posterBtn", false);
                        object.put("sinaNewsConfig", config);
                        LorlaTor.gotoShareSheet(getActivity(), object.toString(), null, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // Wires the listeners, then builds the level-one tabs and clicks the first in code, which
    // cascades into the first level-two check and the first child fragment.
    private void init() {
        if (configDatas == null || configDatas.isEmpty()) {
            return;
        }
        mSecNavigationRg.setOnCheckedChangeListener(this);
        mSecNavTimeTv.setOnClickListener(new DiscontinueClickListener(this));
        // Resetting to -1 keeps onClick's same-index guard from dropping the simulated click on
        // tab 0.
        curFirstNavSelectIndex = -1;
        fillFirstNav();
        //模拟第一个被点击
        mFirstHolderNavigation.getChildAt(0).performClick();
        // Set again from the config so itemname matches tab 0 even if onClick returned early.
        firstTabName = configDatas.get(0).screen;
    }

    // Runs for every checked button, both automatic and user checks, and reads all selection state
    // from the button's tags instead of from the level-one fields.
    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkId) {
        RadioButton button = group.findViewById(group.getCheckedRadioButtonId());
        curFirstNavSelectId = (String) button.getTag(R.id.sssdk_tag_first);
        curFirstNavSelectLid = (String) button.getTag(R.id.sssdk_tag_flag);
        curSecNavSelectBean = (MatchAllEventConfigBean.GamedataBean.SubBean) button.getTag(R.id.sssdk_tag_second);
        curSecNavSelectId = curSecNavSelectBean.id;

        MatchDataSimaUtils.simaSecNav(curFirstNavSelectLid, curSecNavSelectId);

        // The pairs are rebuilt from scratch: with no season chosen each item keeps its initUrl,
        // otherwise updateSeason builds the url for the season value.
        curSecNavSelectInfo.clear();
        for (MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean item : curSecNavSelectBean.item) {
            if (TextUtils.isEmpty(curSeasonSelect.value)) {
                curSecNavSelectInfo.add(new SportPair<>(item.id, item.initUrl));
            } else {
                curSecNavSelectInfo.add(new SportPair<>(item.id, item.updateSeason(curSeasonSelect.value)));
            }
        }

        // The child fragment is replaced before the report, so the new content loads whether or
        // not the click is counted.
        updateFragmentContainer();

        secondTabClickReport(button.getText().toString());
    }

    // Handles both the season text view and the generated level-one tabs; other text views only
    // reach the exposure report below.
    @Override
    public void onClick(View v) {
        if (ProcessUtil.assertIsDestroy(this)) {
            return;
        }

        // The season view's text stays empty until getYearList fills it, so the dropdown cannot
        // open before the child has sent seasons.
        if (v.getId() == R.id.sec_nav_time_tv) {
            if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                showToDownMenuType();
            }
            return;
        }

        if (v instanceof TextView) {
            TextView textTab = ((TextView) v);
            firstTabName = textTab.getText().toString();

            String flag = (String) textTab.getTag(R.id.sssdk_tag_flag);
            if (flag != null && flag.startsWith("first_nav_")) {
                MatchAllEventConfigBean.GamedataBean gamedataBean = (MatchAllEventConfigBean.GamedataBean) textTab.getTag(R.id.sssdk_tag_click);

                SimaReportUtils.reportSima(MatchDataSimaUtils.CL_DATA_MATCH, "league_id", gamedataBean.lid);

                // Turns the tag back into an index, for example "first_nav_1" into 1; clicking the
                // tab that is already selected returns after the league report and skips the rest.
                int curIndex = ConvertUtils.convertToInt(StringUtils.removePrefix(flag, "first_nav_"));
                if (curFirstNavSelectIndex == curIndex) {
                    return;
                }
                // Season and level-two state are cleared before the new tab builds its buttons,
                // because the auto-check in fillSecondNav reads curSeasonSelect.
                reset();
                if (curFirstNavSelectIndex != -1) {
                    ((TextView) (mFirstHolderNavigation.getChildAt(curFirstNavSelectIndex))).setTextColor(UIUtils.getColor(R.color.sssdk_c_626262));
                }
                textTab.setTextColor(UIUtils.getColor(R.color.sssdk_c_FF3934));
                curFirstNavSelectIndex = curIndex;
                fillSecondNav(gamedataBean.id, gamedataBean.lid, gamedataBean.sub);
            }

            // Clicks are reported only while the fragment is visible and its user-visible hint is
            // set, with O4329 for PC46 and O4363 otherwise.
            if (this.isVisible() && this.getUserVisibleHint()) {
                Map<String, Object> param = new HashMap<>();
                param.put("dynamicname", textTab.getText().toString());
                if ("PC46".equals(pageCode)) {
                    SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4329", param);
                } else {
                    param.put("itemname", "数据库");
                    SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4363", param);
                }
            }
        }
    }

    // Clears all state tied to one level-one tab; emptying yearList lets the next child's
    // getYearList fill the season dropdown again.
    private void reset() {
        curSecNavSelectId = "";
        curSecNavSelectBean = null;
        curSecNavSelectInfo.clear();
        curSeasonSelect.clear();
        ViewUtils.setText(mSecNavTimeTv, "");
        yearList.clear();
    }

    // Called for level-two checks and for season picks. It skips the report once after an
    // automatic check and then lowers the flag, so later user clicks are counted.
    private void secondTabClickReport(String screen) {
        if (this.isVisible() && this.getUserVisibleHint() && !isAutoChecked) {
            Map<String, Object> param = new HashMap<>();
            param.put("itemname", firstTabName);
            param.put("dynamicname", screen);
            if ("PC46".equals(pageCode)) {
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4363", param);
            } else {
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4366", param);
            }
        }
        isAutoChecked = false;
    }

    // Lists the names of yearList in order, so a tapped position maps straight back to the same
    // TeamPlayerYearBean.
    private void showToDownMenuType() {
        if (dateMenu == null) {
            dateMenu = new ShowToDownMenu(getActivity());
        }
        final String[] dateList = new String[yearList.size()];
        for (int i = 0; i < yearList.size(); i++) {
            dateList[i] = yearList.get(i).name;
        }

        // setLastData receives the current season name as the menu's last value.
        dateMenu.setData(dateList).setLastData(curSeasonSelect.name).setListener(new ShowToDownMenu.PopWindowListener() {
            @Override
            public void onItemClick(int position) {
                MatchDataSimaUtils.simaFilter(curFirstNavSelectLid);

                String tempDate = dateList[position];
                ViewUtils.setText(mSecNavTimeTv, tempDate);
                // The season pick rebuilds the item pairs with updateSeason for the new value,
                // then tells the current child through yearRefresh instead of replacing it.
                curSeasonSelect = yearList.get(position);
                curSecNavSelectInfo.clear();
                for (MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean subBean : curSecNavSelectBean.item) {
                    curSecNavSelectInfo.add(new SportPair<>(subBean.id, subBean.updateSeason(curSeasonSelect.value)));
                }

                if (mContainerFragment != null) {
                    mContainerFragment.yearRefresh(tempDate);
                }

                secondTabClickReport(tempDate);
            }

            @Override
            public void onCancel() {
                toggleFiltrate(false);
            }
        }).showDown(line, 0, 0);
        // The arrow turns up, the text red and the mask visible while the menu is shown; onCancel
        // turns them back.
        toggleFiltrate(true);
    }

    // 控制 mask_view 显隐 以及 顶部文案的颜色
    private void toggleFiltrate(boolean showFiltrate) {
        // Shows or hides maskView and switches the season view between the up arrow with red text
        // and the down arrow with grey text.
        if (showFiltrate) {
            mSecNavTimeTv.setCompoundDrawables(null, null, up, null);
            mSecNavTimeTv.setTextColor(UIUtils.getColor(R.color.sssdk_c_FF3934));
            ViewUtils.VISIBLE(maskView);
        } else {
            mSecNavTimeTv.setCompoundDrawables(null, null, down, null);
            mSecNavTimeTv.setTextColor(UIUtils.getColor(R.color.sssdk_c_626262));
            ViewUtils.GONE(maskView);
        }
    }

    // Builds the parameters from the current selection and replaces fl_content with a new child
    // fragment chosen by the level-two id.
    private void updateFragmentContainer() {
        if (getContext() == null) {
            return;
        }

        EventParamBean bean = new EventParamBean();
        bean.firstNavId = curFirstNavSelectId;
        bean.firstNavLid = curFirstNavSelectLid;
        bean.secNavId = curSecNavSelectId;
        bean.secNavItemBean = curSecNavSelectInfo;

        // 实例化fragment
        mContainerFragment = MatchAllEventConfigUtil.instance(getActivity(), curSecNavSelectId, bean);
        // commitAllowingStateLoss lets the swap run even after state is saved, at the cost that
        // the change may be lost if the fragment is recreated.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_content, mContainerFragment)
                .commitAllowingStateLoss();

        // The listener is set after the transaction is queued, so the child can call getYearList
        // back here once its request finishes.
        if (mContainerFragment != null) {
            mContainerFragment.setRequestFinishListener(this);
        }
    }

    // Takes seasons from the child only once per level-one tab, and ignores the call while
    // yearList already holds a list or the new list is null or empty.
    @Override
    public void getYearList(List<TeamPlayerYearBean> list, String createYear) {
        if (!yearList.isEmpty() || list == null || list.isEmpty()) {
            return;
        }

        TeamPlayerYearBean in = null;
        // If createYear is set, the entry whose value equals it is chosen; for example with three
        // entries where only the second matches, the second is used. Without createYear the first
        // entry is used.
        if (!TextUtils.isEmpty(createYear)) {
            for (int i = 0, ll = list.size(); i < ll; i++) {
                TeamPlayerYearBean b = list.get(i);
                if (b != null && createYear.equals(b.value)) {
                    in = b;
                    break;
                }
            }
        } else {
            in = list.get(0);
        }

        // If createYear is set but no entry matches, nothing is stored, so the season view stays
        // empty and the dropdown stays closed.
        if (in == null) {
            return;
        }

        mSecNavTimeTv.setText(in.name);

        // The fields are copied into the existing curSeasonSelect object rather than replacing it;
        // a later dropdown pick replaces the reference with a yearList entry.
        curSeasonSelect.name = in.name;
        curSeasonSelect.value = in.value;
        yearList.addAll(list);

        Config.d("当前一级导航使用的日期：" + list);
    }

    // The base class's reload hook does only logging here; the content reloads through the child
    // fragments.
    @Override
    protected void refreshLoad() {
        Config.e("do nothing");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Exposure is reported on resume only when the fragment is attached, not hidden and its
        // user-visible hint is set.
        if (!this.isAdded() || this.isHidden()) {
            return;
        }

        if (this.getUserVisibleHint()) {
            expose();
        }
    }

    // Becoming user-visible also triggers exposure, so a pager showing this page reports it
    // without waiting for onResume.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            expose();
        }
    }

    private void expose() {
        // The page code is read from the context via SimaUtil, not from the field, so the R1
        // exposure depends on the host's code.
        String pageCode = SimaUtil.getPageCode(mContext);
        if ("PC46".equals(pageCode)) {
            SimaUtil.reportSimaWithoutPageid(mContext, "R1", "PC46");
        }

        // The event is posted on every exposure, whatever the page code, with the fixed label for
        // the database tab.
        EventBus.getDefault().post(new Events.MatchFirstTabClick("数据库"));
    }

    // The index goes back to -1 so a rebuilt instance's first tab click is not taken as a repeat.
    @Override
    public void onDestroy() {
        super.onDestroy();
        curFirstNavSelectIndex = -1;
    }
}
