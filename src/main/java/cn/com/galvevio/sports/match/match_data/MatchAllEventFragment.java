/*
 * Two-level navigation for match data built from the app config's gamedata. League tabs come from
 * the config list; clicking one builds its second-level radio buttons, and checking a button makes
 * MatchDataFragmentFactory create the content fragment shown in fl_content. The navigation is
 * built once, the first time the host pager selects this fragment's tab. The content fragment
 * reports its seasons back through onDateListLoaded, which enables the time label. Picking from
 * that label's dropdown rebuilds the item URLs in secNavItems for the chosen season and notifies
 * the content fragment through onSeasonChanged.
 */
package cn.com.galvevio.sports.match.match_data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.bean.SportPair;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.match.match_data.MatchDataEvents;
import cn.com.galvevio.sports.match.match_data.bean.EventParamBean;
import cn.com.galvevio.sports.match.match_data.bean.MatchAllEventConfigBean;
import cn.com.galvevio.sports.match.match_data.bean.MatchAllEventConfigBean.GamedataBean;
import cn.com.galvevio.sports.match.match_data.bean.MatchAllEventConfigBean.GamedataBean.SubBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerYearBean;
import cn.com.galvevio.sports.match.matchdata.request.MatchDataYearCallback;
import cn.com.galvevio.sports.model.StatisticsManager;
import com.lorlator.util.MatchDataSimaUtils;
import cn.com.galvevio.sports.utils.ClickListenerProxy;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.ViewUtils;
import com.lorlator.widget.MyRadioGroup;
import cn.com.galvevio.sports.widget.ShowToDownMenu;
import cn.com.galvevio.sports.widget.ViewPager;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.base.log.LogUtils;
import com.base.utils.ContextUtils;
import com.base.utils.NumberUtils;
import com.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchAllEventFragment extends BaseLoadFragment implements View.OnClickListener, MatchDataYearCallback,
        MyRadioGroup.OnCheckedChangeListener, PagerSlidingTabStrip.PagerSelectedObserver {

    private String tabName;
    private boolean hasLoaded;
    /**
     * -1 means no league tab is selected yet; initNavigation resets it so that the first
     * programmatic click counts as a change.
     */
    private int selectedFirstIndex = -1;
    /**
     * Rebuilt on every second-level check and every season pick; each pair holds an item id and
     * its URL for the current season.
     */
    private ArrayList<SportPair<String, String>> secNavItems = new ArrayList<>(2);
    /**
     * Its value stays empty until a season list arrives, and onCheckedChanged uses each item's
     * initUrl while it is empty.
     */
    private TeamPlayerYearBean selectedYear = new TeamPlayerYearBean();
    /**
     * Filled only from the first non-empty list received after a reset; resetSelection empties it
     * when the league changes.
     */
    private List<TeamPlayerYearBean> yearList = new ArrayList<>();
    private LinearLayout firstNavLayout;
    private LinearLayout secNavLayout;
    private MyRadioGroup secNavGroup;
    private ArrayList<GamedataBean> gameDataList;
    private TextView timeTextView;
    private View lineView;
    private View maskView;
    private Drawable arrowUp;
    private Drawable arrowDown;

    private String firstNavIdValue;
    private String firstNavLidValue;
    private SubBean selectedSubBean;
    private String secNavIdValue;
    private BaseMatchDataFragment contentFragment;
    private ShowToDownMenu dateMenu;

    /**
     * Runs on every league change so that the previous league's season and second-level choice do
     * not carry over; with the year cleared, the next check falls back to initUrl.
     */
    private void resetSelection() {
        secNavIdValue = "";
        selectedSubBean = null;
        secNavItems.clear();
        selectedYear.clear();
        ViewUtils.setText(timeTextView, "");
        yearList.clear();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match_all_event, container, false);
        firstNavLayout = (LinearLayout) v.findViewById(R.id.first_navigation);
        secNavLayout = (LinearLayout) v.findViewById(R.id.sec_holder_navigation);
        secNavGroup = (MyRadioGroup) v.findViewById(R.id.sec_navigation_rg);
        timeTextView = (TextView) v.findViewById(R.id.sec_nav_time_tv);
        lineView = v.findViewById(R.id.match_data_line);
        maskView = v.findViewById(R.id.mask_view);
        ViewUtils.hide(maskView);
        arrowDown = ResourceUtils.getDrawable(R.drawable.filtrate_down);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each arrow gets its
        // intrinsic size here.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        arrowUp = ResourceUtils.getDrawable(R.drawable.filtrate_up);
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        // Starts collapsed: down arrow, grey label, mask hidden.
        setDateExpanded(false);
        return wrapContentView(v);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MatchAllEventConfigBean mConfigBean = ConfigModel.getInstance().getConfigInfo()
                .mAllEventConfigBean;
        // Without config entries the page shows the empty state and gameDataList stays null, so
        // initNavigation later does nothing.
        if (mConfigBean == null || mConfigBean.gamedata == null || mConfigBean.gamedata.isEmpty()) {
            setLoadState(-3);
        } else {
            gameDataList = mConfigBean.gamedata;
        }
    }

    private void initNavigation() {
        if (gameDataList != null && !gameDataList.isEmpty()) {
            secNavGroup.setOnCheckedChangeListener(this);
            timeTextView.setOnClickListener(new ClickListenerProxy(this));
            selectedFirstIndex = -1;
            buildFirstNav();
            // The simulated click on the first tab runs onClick, which builds the second row and
            // checks its first button; that check is what leads to the first content load.
            firstNavLayout.getChildAt(0).performClick();
        }
    }

    private void buildFirstNav() {
        firstNavLayout.removeAllViews();
        for (int i = 0; i < gameDataList.size(); i++) {
            GamedataBean bean = gameDataList.get(i);
            TextView tv = new TextView(getActivity());
            tv.setId(tv.hashCode());
            // the index is read back from this tag when the tab is clicked
            tv.setTag(R.id.tag_flag, "first_nav_" + i);
            // The bean rides on the view so onClick can read its lid for statistics and its id,
            // lid and sub list for the second row.
            tv.setTag(R.id.tag_click, bean);
            tv.setText(bean.screen);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(selectedFirstIndex == i ? Color.WHITE : ResourceUtils.getColor(R.color
                    .c_828282));
            tv.setTextSize(15f);

            // The first tab has 12 dp of left padding and the others 18 dp; every tab has 18 dp on
            // the right.
            if (i == 0) {
                tv.setPadding(ResourceUtils.dp2px(12), 0, ResourceUtils.dp2px(18), 0);
            } else {
                tv.setPadding(ResourceUtils.dp2px(18), 0, ResourceUtils.dp2px(18), 0);
            }
            tv.setOnClickListener(this);
            firstNavLayout.addView(tv);
        }
        firstNavLayout.invalidate();
    }

    private void buildSecondNav(String firstNavId, String firstNavLid, ArrayList<SubBean> sub) {
        secNavGroup.removeAllViews();
        // With no sub entries the row stays empty and no content load starts, so the previous
        // league's content fragment remains in fl_content.
        if (sub == null || sub.isEmpty()) {
            return;
        }
        // One LayoutParams object is shared by every button: 60 by 24 dp with a 12 dp right
        // margin.
        MyRadioGroup.LayoutParams params = new MyRadioGroup.LayoutParams(ResourceUtils
                .dp2px(60), ResourceUtils.dp2px(24));
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, ResourceUtils.dp2px(12), 0);

        for (int i = 0; i < sub.size(); i++) {
            SubBean subBean = sub.get(i);
            RadioButton radioBtn = new RadioButton(getActivity());
            radioBtn.setId(radioBtn.hashCode());
            // Each button carries its league id, its lid and its SubBean, so onCheckedChanged can
            // rebuild the whole selection from the checked button alone.
            radioBtn.setTag(R.id.tag_first, firstNavId);
            radioBtn.setTag(R.id.tag_flag, firstNavLid);
            radioBtn.setTag(R.id.tag_second, subBean);
            radioBtn.setBackgroundResource(R.drawable.selector_all_event);
            // An empty StateListDrawable removes the radio circle; the selected state is shown
            // through the background selector and the text color list instead.
            radioBtn.setButtonDrawable(new StateListDrawable());

            radioBtn.setText(subBean.screen);
            radioBtn.setTextColor(ResourceUtils.createColorStateList(Color.parseColor("#828282"), Color.parseColor
                    ("#FF3934")));
            radioBtn.setTextSize(13f);
            radioBtn.setGravity(Gravity.CENTER);
            radioBtn.setLayoutParams(params);
            secNavGroup.addView(radioBtn);
            if (i == 0) {
                // The first button is checked by default. onCheckedChanged is the only method here
                // that calls loadContentFragment.
                radioBtn.setChecked(true);
            }
        }
    }


    /**
     * Packs the current selection into an EventParamBean for the factory; the factory picks the
     * fragment type by secNavIdValue.
     */
    private void loadContentFragment() {
        EventParamBean bean = new EventParamBean();
        bean.firstNavId = firstNavIdValue;
        bean.firstNavLid = firstNavLidValue;
        bean.secNavId = secNavIdValue;
        bean.secNavItemBean = secNavItems;

        contentFragment = MatchDataFragmentFactory.create
                (getActivity(), secNavIdValue, bean);
        // replace drops any previous content fragment, and commitAllowingStateLoss lets the swap
        // go through even after the state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, contentFragment)
                .commitAllowingStateLoss();
        // The commit is asynchronous, so the listener is attached before the new fragment is
        // created and can report its seasons.
        contentFragment.setFinishListener(this);
    }

    @Override
    protected void reloadData() {
        // Reloading is driven by the content fragment, so the hook here only logs.
        LogUtils.log("do nothing");
    }

    @Override
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored once ContextUtils.isInvalid reports this fragment.
        if (!ContextUtils.isInvalid(this)) {
            if (view.getId() == R.id.sec_nav_time_tv) {
                String text = ((TextView)view).getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    showDateMenu(view);
                }
            } else if (view instanceof TextView) {
                TextView tv = (TextView) view;
                String tag = (String) tv.getTag(R.id.tag_flag);
                // The tag prefix marks league tabs; any other TextView that reaches this listener
                // is ignored.
                if (tag == null || !tag.startsWith("first_nav_")) {
                    return;
                }
                GamedataBean bean = (GamedataBean) tv.getTag(R.id.tag_click);
                // The league click event is logged even when the already selected tab is tapped
                // again.
                StatisticsManager.getInstance().onEvent(MatchDataEvents.LEAGUE_CLICK, "", "league_id", bean.lid);
                // The index comes from the tag: "first_nav_2" has its prefix removed to give "2",
                // which parses to index 2.
                int newIndex = NumberUtils.parseInt(StringUtils.removeString(tag, "first_nav_"));
                // Tapping the current league does nothing beyond the statistics event.
                if (selectedFirstIndex != newIndex) {
                    resetSelection();
                    // On the first selection no previous tab exists to grey out.
                    if (selectedFirstIndex != -1) {
                        TextView oldTv = (TextView) firstNavLayout.getChildAt(selectedFirstIndex);
                        oldTv.setTextColor(ResourceUtils.getColor(R.color.c_828282));
                    }
                    tv.setTextColor(Color.WHITE);
                    selectedFirstIndex = newIndex;
                    buildSecondNav(bean.id, bean.lid, bean.sub);
                }
            }
        }
    }


    @Override
    public void pagerSelectedTab(ViewPager pager, Object mAdapter, int position, String tabNavName) {
        // Navigation is built only once, the first time the pager reports a tab whose name equals
        // the one given to setTabName.
        if (tabName.equals(tabNavName) && !hasLoaded) {
            initNavigation();
            hasLoaded = true;
        }
    }

    @Override
    public void onCheckedChanged(MyRadioGroup radioGroup, int checkedId) {
        // The button is looked up through the group's current checked id rather than the checkedId
        // argument.
        RadioButton chkRb = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        firstNavIdValue = (String) chkRb.getTag(R.id.tag_first);
        firstNavLidValue = (String) chkRb.getTag(R.id.tag_flag);
        selectedSubBean = (SubBean) chkRb.getTag(R.id.tag_second);
        // The sub id chooses which content fragment type the factory creates.
        secNavIdValue = selectedSubBean.id;
        MatchDataSimaUtils.simaSecNav(firstNavLidValue, secNavIdValue);
        secNavItems.clear();
        for (SubBean.ItemBean itemBean : selectedSubBean.item) {
            // Example: before any season is known, each item contributes its initUrl; once a
            // season value is set, updateSeason rewrites the item's URL for that value.
            if (TextUtils.isEmpty(selectedYear.value)) {
                secNavItems.add(new SportPair<>(itemBean.id, itemBean.initUrl));
            } else {
                secNavItems.add(new SportPair<>(itemBean.id, itemBean.updateSeason(selectedYear.value)));
            }
        }
        loadContentFragment();
    }

    @Override
    public void onDateListLoaded(List<TeamPlayerYearBean> list) {
        // Only the first non-empty list is taken until resetSelection empties yearList, so
        // switching second-level buttons within one league keeps the chosen season even as new
        // content fragments report their lists.
        if (yearList.isEmpty() && list != null && !list.isEmpty()) {
            timeTextView.setText(list.get(0).name);
            selectedYear.name = list.get(0).name;
            selectedYear.value = list.get(0).value;
            yearList.addAll(list);
            LogUtils.log("当前一级导航使用的日期：" + list);


        }
    }

    private void showDateMenu(View v) {
        if (dateMenu == null) {
            dateMenu = new ShowToDownMenu(getActivity());
        }
        // The names array mirrors yearList index for index, so the clicked position maps straight
        // back to its TeamPlayerYearBean.
        final String[] dateList = new String[yearList.size()];
        for (int i = 0; i < yearList.size(); i++) {
            dateList[i] = yearList.get(i).name;
        }
        dateMenu.setData(dateList)
                .setLastData(selectedYear.name)
                .setListener(new ShowToDownMenu.PopWindowListener() {
                    @Override
                    public void onCancel() {
                        setDateExpanded(false);
                    }

                    @Override
                    public void onItemClick(int which) {
                        MatchDataSimaUtils.simaFilter(firstNavLidValue);
                        // The clicked index selects both the label text and the yearList entry
                        // below.
                        String newDate = dateList[which];
                        ViewUtils.setText(timeTextView, newDate);
                        selectedYear = yearList.get(which);
                        secNavItems.clear();
                        // Uses selectedSubBean from the last check; the URLs are rebuilt here, but
                        // the content fragment is not replaced, only told the new season name.
                        for (SubBean.ItemBean itemBean : selectedSubBean.item) {
                            secNavItems.add(new SportPair<>(itemBean.id, itemBean.updateSeason(selectedYear.value)));
                        }

                        // contentFragment is null until the first second-level check has loaded
                        // content.
                        if (contentFragment != null) {
                            contentFragment.onSeasonChanged(newDate);
                        }
                    }
                })
                .showDown(lineView, 0, 0);
        setDateExpanded(true);
    }

    /**
     * true shows the up arrow, red text and the mask; false shows the down arrow, grey text and
     * hides the mask.
     */
    private void setDateExpanded(boolean press) {
        if (press) {
            timeTextView.setCompoundDrawables(null, null, arrowUp, null);
            timeTextView.setTextColor(ResourceUtils.getColor(R.color.c_FF3934));
            ViewUtils.show(maskView);
        } else {
            timeTextView.setCompoundDrawables(null, null, arrowDown, null);
            timeTextView.setTextColor(ResourceUtils.getColor(R.color.c_ff828282));
            ViewUtils.hide(maskView);
        }
    }

}
