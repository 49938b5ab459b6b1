/*
 * Hosts the all-events match-data screen, built from the config's gamedata list. It shows a row of
 * first-level tabs, a radio group of second-level tabs, a season picker and a child
 * BaseMatchDataFragment in R.id.fl_content. Tapping a first-level tab clears the season state and
 * refills the radio group; checking that group's first button fires onCheckedChanged, which builds
 * name/URL pairs and swaps in a new child from MatchDataFragmentFactory. The child reports its
 * seasons through getYearList, which fills yearList and the picker label. Picking a season
 * rewrites the URLs and calls the child's yearRefresh.
 */
package cn.com.galvevio.sports.match.matchdata;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.model.StatisticsManager;

import core.common.log.Logger;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.bean.SportPair;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.match.matchdata.bean.EventParamBean;
import cn.com.galvevio.sports.match.matchdata.bean.MatchAllEventConfigBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerYearBean;
import cn.com.galvevio.sports.match.matchdata.request.MatchDataYearCallback;
import cn.com.galvevio.sports.utils.ChannelTagClickListener;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import com.lorlator.widget.MyRadioGroup;
import cn.com.galvevio.sports.widget.ShowToDownMenu;

import com.selvolia.annotation.ARouter;
import com.base.util.FragmentStateUtils;
import com.base.util.NumberUtils;
import com.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@ARouter(uri = "sinasports://match.allevent", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class MatchAllEventFragment extends BaseLoadFragment implements View.OnClickListener, MyRadioGroup.OnCheckedChangeListener, MatchDataYearCallback {

    private LinearLayout mFirstHolderNavigation;
    private ImageView mTabRightCover;
    private MyRadioGroup mSecNavigationRg;
    private TextView mSecNavTimeTv;
    private ConstraintLayout dateCl;
    private View line, maskView;

    private BaseMatchDataFragment mContainerFragment;

    /**
     * -1 means no first-level tab is selected. onClick compares against this value to ignore taps
     * on the tab that is already selected.
     */
    private int curFirstNavSelectIndex = -1;

    private String curFirstNavSelectId;

    /**
     * Holds the selected entry's leagueId, which fillSecondNav stores under tag_flag; it keys the
     * MatchDataCache clears.
     */
    private String curFirstNavSelectLid;

    private String curSecNavSelectId;

    /**
     * Name/URL pairs for the current second-level tab. updateFragmentContainer assigns this same
     * list object to EventParamBean.items.
     */
    private final ArrayList<SportPair<String, String>> curSecNavSelectInfo = new ArrayList<>(2);

    private MatchAllEventConfigBean.GamedataBean.SubBean curSecNavSelectBean;

    /**
     * Has an empty value until a season is known. onCheckedChanged then applies that value to each
     * item URL through getUrl.
     */
    private TeamPlayerYearBean curSeasonSelect = new TeamPlayerYearBean();

    private ShowToDownMenu dateMenu;
    private Drawable down, up;

    private ArrayList<MatchAllEventConfigBean.GamedataBean> configDatas;

    /**
     * Filled by the first accepted getYearList call for each first-level tab. While it is
     * non-empty, later reports are ignored until reset clears it.
     */
    private final List<TeamPlayerYearBean> yearList = new ArrayList<>();

    /**
     * Builds one TextView per config entry. tag_flag "first_nav_<i>" carries the index that
     * onClick parses, and tag_click carries the entry itself. The first tab gets a 12 dp left
     * padding instead of 18 dp so it lines up with the edge.
     */
    private void fillFirstNav() {
        mFirstHolderNavigation.removeAllViews();
        for (int i = 0; i < configDatas.size(); i++) {
            MatchAllEventConfigBean.GamedataBean firstBean = configDatas.get(i);
            TextView textView = new TextView(getActivity());
            textView.setId(textView.hashCode());
            textView.setTag(R.id.tag_flag, "first_nav_" + i);
            textView.setTag(R.id.tag_click, firstBean);
            textView.setText(firstBean.name);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // On a refill, init has just set the index to -1, so every tab starts grey until
            // performClick selects one.
            textView.setTextColor(ResourceUtils.getColor(curFirstNavSelectIndex == i ? R.color.c_FF3934 : R.color.c_626262));
            textView.setTextSize(15);
            if (i == 0) {
                textView.setPadding(ResourceUtils.dp(12), 0, ResourceUtils.dp(18), 0);
            } else {
                textView.setPadding(ResourceUtils.dp(18), 0, ResourceUtils.dp(18), 0);
            }
            textView.setOnClickListener(this);
            mFirstHolderNavigation.addView(textView);
        }
        mFirstHolderNavigation.invalidate();
    }

    /**
     * Refills the radio group for one first-level entry. Each button carries the entry id, the
     * league id (flag) and its SubBean, which onCheckedChanged reads back. A null or empty list
     * leaves the group empty, and the previous child fragment stays in place.
     */
    private void fillSecondNav(String firstId, String flag, ArrayList<MatchAllEventConfigBean.GamedataBean.SubBean> secondList) {
        mSecNavigationRg.removeAllViews();
        if (secondList == null || secondList.isEmpty()) return;

        int count = secondList.size();
        for (int i = 0; i < count; i++) {
            MatchAllEventConfigBean.GamedataBean.SubBean secondBean = secondList.get(i);
            RadioButton secButton = new RadioButton(getActivity());
            secButton.setId(secButton.hashCode());
            secButton.setTag(R.id.tag_first, firstId);
            secButton.setTag(R.id.tag_flag, flag);
            secButton.setTag(R.id.tag_second, secondBean);
            secButton.setBackgroundResource(R.drawable.selector_all_event);
            // An empty StateListDrawable removes the radio circle, so only the selector background
            // and the text colours show the checked state.
            secButton.setButtonDrawable(new StateListDrawable());
            secButton.setText(secondBean.name);
            secButton.setTextColor(ResourceUtils.getColorStateList(Color.parseColor("#626262"), Color.parseColor("#FFFFFF")));
            secButton.setTextSize(13);
            secButton.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp;
            // Names of up to three characters get a fixed, centred 60x24 dp chip. Longer names
            // take 10 dp side padding instead of a fixed width.
            if (secondBean.name.length() <= 3) {
                lp = new MyRadioGroup.LayoutParams(ResourceUtils.dp(60), ResourceUtils.dp(24));
                lp.gravity = Gravity.CENTER;
            } else {
                lp = new MyRadioGroup.LayoutParams(ResourceUtils.dp(-2), ResourceUtils.dp(24));
                lp.gravity = Gravity.CENTER_VERTICAL;
                secButton.setPadding(ResourceUtils.dp(10), 0, ResourceUtils.dp(10), 0);
            }
            lp.setMargins(0, 0, ResourceUtils.dp(12), 0);
            secButton.setLayoutParams(lp);
            mSecNavigationRg.addView(secButton);
            // Checking the first button fires onCheckedChanged (registered in init), which loads
            // the child fragment for this tab.
            if (i == 0) {
                // 默认选中第一项
                secButton.setChecked(true);
            }
        }

    }

    /**
     * Does nothing without config. The index is set to -1 so that the performClick on tab 0 passes
     * the repeat-tap check in onClick and actually selects that tab.
     */
    private void init() {
        if (configDatas == null || configDatas.isEmpty()) return;
        mSecNavigationRg.setOnCheckedChangeListener(this);
        mSecNavTimeTv.setOnClickListener(new ChannelTagClickListener(this));
        curFirstNavSelectIndex = -1;
        fillFirstNav();
        mFirstHolderNavigation.getChildAt(0).performClick();
    }

    /**
     * curSeasonSelect is cleared in place rather than replaced. Emptying yearList lets the next
     * getYearList call be accepted.
     */
    private void reset() {
        curSecNavSelectId = "";
        curSecNavSelectBean = null;
        curSecNavSelectInfo.clear();
        curSeasonSelect.clear();
        TextViewUtils.setText(mSecNavTimeTv, "");
        yearList.clear();
    }

    /**
     * Builds the popup from yearList's names, marks the current season and shows the popup below
     * the divider line, with the arrow turned up. Picking an entry clears the league's cache,
     * updates the label and curSeasonSelect, rebuilds the URLs with that season's value, and
     * passes the season's name (not its value) to the child's yearRefresh.
     */
    private void showToDownMenuType() {
        // The popup is created on first use and reused after that.
        if (dateMenu == null)
            dateMenu = new ShowToDownMenu(getActivity());
        String[] yearNames = new String[yearList.size()];
        for (int index = 0; index < yearList.size(); index++) {
            yearNames[index] = yearList.get(index).name;
        }
        dateMenu.setData(yearNames)
                .setLastData(curSeasonSelect.name)
                .setListener(new ShowToDownMenu.PopWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        MatchDataCache.clearCacheByLeague(curFirstNavSelectLid);
                        String season = yearNames[position];
                        TextViewUtils.setText(mSecNavTimeTv, season);
                        curSeasonSelect = yearList.get(position);
                        curSecNavSelectInfo.clear();
                        // Relies on curSecNavSelectBean, which onCheckedChanged has set. The list
                        // is refilled in place.
                        for (MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean pair : curSecNavSelectBean.items) {
                            curSecNavSelectInfo.add(new SportPair<>(pair.name, pair.getUrl(curSeasonSelect.value)));
                        }
                        if (mContainerFragment != null) {
                            mContainerFragment.yearRefresh(season);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Dismissing the popup restores the down arrow and hides the mask.
                        toggleFiltrate(false);
                    }
                }).showDown(line, 0, 0);
        toggleFiltrate(true);
    }


    /**
     * Uses the up and down drawables created in onActivityCreated; their bounds must already be
     * set for setCompoundDrawables to draw them.
     */
    private void toggleFiltrate(boolean isSelected) {
        if (isSelected) {
            mSecNavTimeTv.setCompoundDrawables(null, null, up, null);
            mSecNavTimeTv.setTextColor(ResourceUtils.getColor(R.color.c_FF3934));
            TextViewUtils.showViews(maskView);
        } else {
            mSecNavTimeTv.setCompoundDrawables(null, null, down, null);
            mSecNavTimeTv.setTextColor(ResourceUtils.getColor(R.color.c_626262));
            TextViewUtils.hideViews(new View[]{maskView});
        }
    }

    /**
     * Does nothing when the fragment is detached. Each second-level change builds a fresh child
     * and replaces the old one; commitAllowingStateLoss lets the replace run even after the state
     * has been saved.
     */
    private void updateFragmentContainer() {
        if (getContext() == null) return;
        EventParamBean bean = new EventParamBean();
        bean.firstNavId = curFirstNavSelectId;
        bean.firstNavLiId = curFirstNavSelectLid;
        bean.secNavId = curSecNavSelectId;
        bean.items = curSecNavSelectInfo;
        mContainerFragment = MatchDataFragmentFactory.create(getActivity(), curSecNavSelectId, bean);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, mContainerFragment).commitAllowingStateLoss();
        if (mContainerFragment != null) {
            // Registered after the replace, so the child's season report reaches getYearList.
            mContainerFragment.setRequestFinishListener(this);
        }
    }

    /**
     * Accepts only the first usable list after each reset. An empty season picks the first entry;
     * otherwise the entry whose value equals season is picked. For example, season "s2" with
     * values s1 and s2 shows s2's name. If nothing matches, nothing is stored, so a later report
     * can still fill the picker.
     */
    @Override
    public void getYearList(List<TeamPlayerYearBean> yearList, String season) {
        if (!this.yearList.isEmpty()) return;
        if (yearList == null || yearList.isEmpty()) return;
        TeamPlayerYearBean target = null;
        if (TextUtils.isEmpty(season)) {
            target = yearList.get(0);
        } else {
            for (TeamPlayerYearBean bean : yearList) {
                if (bean != null && season.equals(bean.value)) {
                    target = bean;
                    break;
                }
            }
        }

        if (target == null) return;

        mSecNavTimeTv.setText(target.name);
        curSeasonSelect.name = target.name;
        curSeasonSelect.value = target.value;
        // Copies the elements into this fragment's own list, so later changes to the caller's list
        // do not alter the picker.
        this.yearList.addAll(yearList);
        Logger.info("当前一级导航使用的日期：" + yearList);

    }

    /**
     * With non-empty gamedata the navigation is built; otherwise the page shows empty status -3.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MatchAllEventConfigBean mAllEventConfigBean = ConfigModel.getInstance().getConfigInfo().mAllEventConfigBean;
        if (mAllEventConfigBean != null && mAllEventConfigBean.gamedata != null && !mAllEventConfigBean.gamedata.isEmpty()) {
            configDatas = mAllEventConfigBean.gamedata;
            init();
            TextViewUtils.hideViews(new View[]{maskView});
            // Posted so that it runs after layout, when dateCl has a real width; that width
            // becomes the right padding of mTabRightCover. Before layout the width would be 0.
            dateCl.post(new Runnable() {
                @Override
                public void run() {
                    int w = dateCl.getWidth();
                    ResourceUtils.setPadding(mTabRightCover, 0, 0, w, 0);
                }
            });

            // setCompoundDrawables uses the drawable's existing bounds, so they are set here from
            // each drawable's minimum size.
            down = ResourceUtils.getDrawable(R.drawable.filtrate_down);
            down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
            up = ResourceUtils.getDrawable(R.drawable.filtrate_up);
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            toggleFiltrate(false);

        } else {
            setPageLoadedStatus(-3);
        }
    }

    /**
     * Fired both by user taps and by fillSecondNav checking the first button. It reads the
     * button's tags, clears the cache for this league and type, and builds the URLs: the raw url
     * while no season value is known, otherwise getUrl with that value. So switching second-level
     * tabs within one first-level tab keeps the chosen season.
     */
    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());
        curFirstNavSelectId = (String) radioButton.getTag(R.id.tag_first);
        curFirstNavSelectLid = (String) radioButton.getTag(R.id.tag_flag);
        curSecNavSelectBean = (MatchAllEventConfigBean.GamedataBean.SubBean) radioButton.getTag(R.id.tag_second);
        curSecNavSelectId = curSecNavSelectBean.id;
        MatchDataCache.clearCacheByLeagueAndType(curFirstNavSelectLid, curSecNavSelectId);
        curSecNavSelectInfo.clear();
        for (MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean pair : curSecNavSelectBean.items) {
            if (TextUtils.isEmpty(curSeasonSelect.value)) {
                curSecNavSelectInfo.add(new SportPair<>(pair.name, pair.url));
            } else {
                curSecNavSelectInfo.add(new SportPair<>(pair.name, pair.getUrl(curSeasonSelect.value)));
            }
        }
        updateFragmentContainer();
    }

    @Override
    public void onClick(View view) {
        // Returns early when FragmentStateUtils reports the fragment as invalid.
        if (FragmentStateUtils.isInvalid(this)) return;

        // The picker opens only after getYearList has put a season name in the label.
        if (view.getId() == R.id.sec_nav_time_tv) {
            // 点击时间筛选
            String text = ((TextView) view).getText().toString();
            if (!TextUtils.isEmpty(text)) {
                showToDownMenuType();
            }
        } else {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                String flag = (String) textView.getTag(R.id.tag_flag);
                // Views without a "first_nav_" flag are ignored.
                if (flag == null || !flag.startsWith("first_nav_")) return;
                MatchAllEventConfigBean.GamedataBean firstNavEntity = (MatchAllEventConfigBean.GamedataBean) textView.getTag(R.id.tag_click);
                // The statistics event is sent with the league id before the repeat check, so
                // repeat taps on the same tab are counted too.
                StatisticsManager.getInstance().onEvent(MatchDataCache.matchKey, "", "league_id", firstNavEntity.leagueId);

                // For example, "first_nav_2" gives index 2.
                int index = NumberUtils.parseInt(StringUtils.removePrefix(flag, "first_nav_"));
                if (this.curFirstNavSelectIndex == index) return;
                reset();

                // Turns the previously selected tab back to grey; this is skipped on the first
                // selection, while the index is still -1.
                if (curFirstNavSelectIndex != -1) {
                    ((TextView) mFirstHolderNavigation.getChildAt(curFirstNavSelectIndex)).setTextColor(ResourceUtils.getColor(R.color.c_626262));
                }

                textView.setTextColor(ResourceUtils.getColor(R.color.c_FF3934));

                curFirstNavSelectIndex = index;

                // 填充二级单选列表
                fillSecondNav(firstNavEntity.id, firstNavEntity.leagueId, firstNavEntity.sub);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_all_event, container, false);
        mFirstHolderNavigation = view.findViewById(R.id.first_navigation);
        dateCl = view.findViewById(R.id.date_cl);
        mTabRightCover = view.findViewById(R.id.tab_right_cover);
        mSecNavigationRg = view.findViewById(R.id.sec_navigation_rg);
        mSecNavTimeTv = view.findViewById(R.id.sec_nav_time_tv);
        line = view.findViewById(R.id.match_data_line);
        maskView = view.findViewById(R.id.mask_view);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        curFirstNavSelectIndex = -1;
    }

    /**
     * Retrying on this container's own load page only logs, because the config is read only in
     * onActivityCreated.
     */
    @Override
    protected void refreshLoad() {
        Logger.debug("do nothing");
    }
}
