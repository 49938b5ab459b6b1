/*
 * Builds the personal page as a vertical RecyclerView whose rows are appended through
 * NewPersonalPageAdapter: a header row first, then rows built from a server response.
 * onViewCreated creates the adapter; onActivityCreated then adds the header, sends the page
 * request and registers with EventBus, and onDestroyView unregisters. The adapter must therefore
 * exist before onActivityCreated uses it. The fragment also posts PersonalPageShowEvent whenever
 * it becomes visible, and it logs the user out when a SettingLogoutMessage arrives.
 */
package cn.com.galvevio.sports.personal;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.PersonalPageShowEvent;
import cn.com.galvevio.sports.data.SettingLogoutMessage;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.PersonalPageInfoParser;
import cn.com.galvevio.sports.stat.SimaManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.base.app.BaseFragment;
import com.base.log.Config;
import com.base.util.CommonUtil;
import com.base.util.ProcessUtil;
import com.base.util.ScreenUtils;
import com.lorlator.toast.SportsToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPersonalFragment extends BaseFragment {

    private NewPersonalPageAdapter personalPageAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_personal, container , false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 调整状态栏占位视图高度
        View statusView = view.findViewById(R.id.view_status_bar);
        if (statusView != null) {
            // From API 23 the placeholder is shown at the real status bar height; on older
            // versions it is hidden and takes no space.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
                layoutParams.height = ScreenUtils.getStatusBarHeight(statusView.getResources());
                statusView.setLayoutParams(layoutParams);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }

        RecyclerView personalItemRecyclerView = view.findViewById(R.id.rv_personal_items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        personalItemRecyclerView.setLayoutManager(layoutManager);
        // The adapter is kept in a field because onActivityCreated and the request callback add
        // rows to it after the view exists.
        personalPageAdapter = new NewPersonalPageAdapter(view.getContext());
        personalItemRecyclerView.setAdapter(personalPageAdapter);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header row is added at once with checked set to false, so it sits at position 0
        // before any response arrives; the request callback relies on that position.
        PersonalToggleItem personalHeaderItem = new PersonalToggleItem();
        personalHeaderItem.itemType = PersonalPageItemType.HEADER;
        personalHeaderItem.checked = false;
        personalPageAdapter.add(personalHeaderItem);
        personalPageAdapter.notifyDataSetChanged();
        requestPersonalPageInfo();
        // This registration pairs with the unregister in onDestroyView, so
        // getSettingLoginOutMessage receives events only in between.
        EventBus.getDefault().register(this);
    }

    private void requestPersonalPageInfo() {
        // Nothing is requested when ProcessUtil.assertIsDestroy returns true for the host
        // activity.
        if (ProcessUtil.assertIsDestroy(getActivity())) {
            return;
        }
        String version = CommonUtil.getVersionNameByThree(getContext());
        // GET request with version and client parameters and a Referer header.
        // PersonalPageInfoParser turns the body into the object handed to the success listener.
        ObneRen.with().method(Request.Method.GET)
                .url(DevelopOptionsFragment.httpsDomainPrefix + "appserver.example/api/glsetting/mytab")
                .param("version", version)
                .param("client", "android")
                .header("Referer","http://appserver.example").parser(new PersonalPageInfoParser())
                .success(new Response.Listener<PersonalPageInfoParser>() {
                    @Override
                    public void onResponse(PersonalPageInfoParser response) {
                        // `showUserInteractiveInfo` 字段决定了交互信息是否显示，当为 true 时，需要刷新 header
                        PersonalPageItem personalPageItem = personalPageAdapter.getItem(0);
                        // The header is reset only when the flag is true, so a false flag keeps
                        // the checked value of false set in onActivityCreated.
                        if (personalPageItem instanceof PersonalToggleItem && response.isShowUserInteractiveInfo()) {
                            PersonalToggleItem headerItem = (PersonalToggleItem) personalPageItem;
                            headerItem.checked = response.isShowUserInteractiveInfo();
                            personalPageAdapter.reset(0, headerItem);
                        }

                        // 广告区域
                        List<PersonalPageInfoParser.PersonalEntranceItemBean> adItems = response.getAdItemList();
                        if (adItems != null && adItems.size() > 0) {
                            PersonalEntranceGroup adItemGroup = new PersonalEntranceGroup();
                            // One ad item gives the single-ad row type, and two or more give the
                            // two-ad row type; either way, all items go into the same group.
                            if (adItems.size() == 1) {
                                adItemGroup.itemType = PersonalPageItemType.AD_SINGLE;
                            } else {
                                adItemGroup.itemType = PersonalPageItemType.AD_TWO;
                            }
                            adItemGroup.items.addAll(adItems);
                            // 添加到适配器中
                            personalPageAdapter.add(adItemGroup);
                        }

                        // 我的球队
                        if (response.getMyTeamEntranceItem() != null) {
                            // The my-team row wraps the single entrance item from the response and
                            // follows any ad row.
                            PersonalEntranceItem myTeamItem = new PersonalEntranceItem();
                            myTeamItem.itemType = PersonalPageItemType.MY_TEAM;
                            myTeamItem.entranceItem = response.getMyTeamEntranceItem();
                            // 添加到适配器中
                            personalPageAdapter.add(myTeamItem);
                        }

                        // 快捷入口分组
                        List<List<PersonalPageInfoParser.PersonalEntranceItemBean>> quickEntranceGroups = response.getQuickEntranceGroups();
                        if (quickEntranceGroups != null && quickEntranceGroups.size() > 0) {

                            // Each inner list becomes its own quick-entrance row, so three groups
                            // in the response add three rows after the my-team row.
                            for (int i = 0; i < quickEntranceGroups.size(); i++) {
                                List<PersonalPageInfoParser.PersonalEntranceItemBean> atom = quickEntranceGroups.get(i);
                                // 添加到适配器中
                                PersonalEntranceListItem quickEntranceGroup = new PersonalEntranceListItem();
                                quickEntranceGroup.itemType = PersonalPageItemType.QUICK_ENTRANCE_GROUP;
                                quickEntranceGroup.items = atom;
                                personalPageAdapter.add(quickEntranceGroup);
                            }
                        }
                        // A single notify after all the appends redraws the header reset and every
                        // new row together.
                        personalPageAdapter.notifyDataSetChanged();
                    }
                })
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }).execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again after it was hidden announces the page as shown.
        if (!hidden) {
            EventBus.getDefault().post(new PersonalPageShowEvent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, the event is posted only when the fragment is both user-visible and not
        // hidden, matching the onHiddenChanged case.
        if (getUserVisibleHint() && !isHidden()) {
            EventBus.getDefault().post(new PersonalPageShowEvent());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSettingLoginOutMessage(SettingLogoutMessage logoutMessage) {
        logoutUser();
    }

    private void logoutUser() {
        // Logout and its statistics event happen only while a user is logged in; debug builds also
        // show a toast.
        if (AccountUtils.isLogin()) {
            AccountUtils.logout();
            SimaManager
                    .getInstance()
                    .sendEventWithAttribute("SYS_Logout_Reason", "system", "", "", "",
                            "demoapp", "reason", "user logout by self");
            if (Config.isDebug) {
                SportsToast.showErrorToast("logout_5");
            }
        }
    }
}
