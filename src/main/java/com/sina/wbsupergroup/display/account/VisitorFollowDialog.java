/*
 * Shows a full-screen, dialog-styled activity that loads a list of suggested topics from a
 * follow-guide endpoint, lays them out in a three-column grid, and lets the user follow the
 * selected ones in one batch request. Data flows from loadData into the SuperGroupAdapter, whose
 * items each carry their own selected flag; followOperation later reads those flags back out of
 * the adapter to build a comma-joined id list. Guests who tap the follow button are sent to login
 * first, and the Otto LoginStateChangeEvent subscription resumes the follow once a login arrives.
 * A failed load ends by finishing the activity, and so does every outcome of a follow attempt.
 */
package com.sina.wbsupergroup.display.account;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.ExternalManagerHub;
import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.account.model.SuperGroupItem;
import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.ClickUtils;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.account.LoginStateChangeEvent;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.ProgressDialogUtil;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorFollowDialog extends AbstractActivity {

    /**
     * Separator placed between the selected object ids in the batch follow body; the trailing one
     * is stripped before sending.
     */
    private static final String IDS_SPLIT = ",";

    private View dialogLayout;
    private View btnQuickFollow;
    private View btnClose;

    private TextView btnSelectAll;
    private RecyclerView sgListView;

    private SuperGroupAdapter adapter;

    private TextView titleView;
    private TextView descView;

    private Dialog progressDialog;

    /**
     * Value handed to adapter.selectAll on the next select-all tap: true means the button
     * currently offers "select all", false means it offers "cancel select all". It starts true, so
     * the first tap selects every item.
     */
    private boolean select = true;

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    protected boolean needLoginEvent() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the dialog disappears
        // without an animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is picked from the current night-mode setting and has to be applied before
        // super.onCreate and setContentView, otherwise the inflated views would not use it.
        int uiMode = DisplayUtils.currentUIMode();
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            setTheme(R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_dark);
        } else {
            setTheme(R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_light);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_display_activity_visitor_follow);
        initViews();
        initEvent();
        updateTheme();
        loadData();
        // Registered here and unregistered in onDestroy, so onEvent can resume a follow after a
        // login that was started from the follow button.
        BusSaferUtil.safeRegister(this);

        LogHelper.log(this, "4321");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusSaferUtil.safeUnRegister(this);
    }

    @Subscribe
    public void onEvent(LoginStateChangeEvent event) {
        if (event == null) {
            return;
        }
        // Only a change into the logged-in state triggers the follow; null events and logouts are
        // ignored.
        if (!event.isLoginIn()) {
            return;
        }
        followOperation();
    }

    private void initEvent() {
        btnQuickFollow.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickUtils reports as a double click are ignored, which keeps
                        // a second request or login from starting.
                        if (ClickUtils.isDoubleClick()) {
                            return;
                        }
                        LogHelper.log(VisitorFollowDialog.this, "4322");

                        if (StaticInfo.isLoginUser()) {
                            followOperation();
                        } else {
                            // Guests are sent to login with a source value of Dialog, and the
                            // follow then runs from onEvent when the login event arrives. If no
                            // account manager is available, the tap does nothing.
                            ExternalAccountManager accountManager = ExternalManagerHub.getInstance()
                                    .getAccountManager();

                            if (accountManager == null) {
                                return;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("sg_account_context_key_source",
                                    "Dialog");
                            accountManager.doLogin(
                                    VisitorFollowDialog.this, bundle,
                                    null

                            );
                        }
                    }
                }
        );


        btnSelectAll.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trace: with select true, every item is selected, select flips to false
                        // and the button reads cancel select all; the next tap deselects
                        // everything and flips it back. updateBtnAll then stores the same value
                        // into select again.
                        adapter.selectAll(select);
                        select = !select;
                        updateBtnAll(select);
                    }
                }
        );

        btnClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }

    private void initViews() {
        dialogLayout = findViewById(R.id.ly_dialog);
        btnQuickFollow = findViewById(R.id.btn_quick_follow);
        btnClose = findViewById(R.id.btn_close);
        btnSelectAll = (TextView) findViewById(R.id.btn_all_select);
        adapter = new SuperGroupAdapter();
        adapter.setSelectTrigger(
                new SuperGroupAdapter.SelectStatusTrigger() {
                    @Override
                    public void notify(boolean isAllSelect) {
                        // The adapter reports whether every item is selected; when all are, select
                        // becomes false so the button offers to cancel, and any deselection makes
                        // it offer select all again.
                        updateBtnAll(!isAllSelect);
                    }
                }
        );
        sgListView = (RecyclerView) findViewById(R.id.sg_list_supergroup);
        // Topics are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        sgListView.setLayoutManager(gridLayoutManager);
        sgListView.setAdapter(adapter);
        titleView = (TextView) findViewById(R.id.txt_title);
        descView = (TextView) findViewById(R.id.txt_desc);
    }

    private void updateTheme() {
        // The dialog body gets a 12dp radius on its first two corner arguments and 0 on the last
        // two, and its color comes from a theme attribute, so it follows the day or night style
        // chosen in onCreate.
        int radius = SizeUtils.dp2px(12.0F);
        dialogLayout.setBackground(ThemeTool.commonPureBackGround(
                ColorUtils.parseThemeColor(
                        R.attr.sg_res_main_bottom_menu_bg,
                        this
                ),

                (float) radius,
                (float) radius,
                0.0F,
                0.0F
        ));

        // The radius variable is reused: 24dp for the follow button and 25dp for the select-all
        // button, both filled with the accent color resource.
        radius = SizeUtils.dp2px(24.0F);
        btnQuickFollow.setBackground(ThemeTool.commonPureBackGround(
                getResources().getColor(
                        R.color.sg_res_colorAccent
                ),

                radius
        ));

        radius = SizeUtils.dp2px(25.0F);
        btnSelectAll.setBackground(ThemeTool.commonPureBackGround(
                getResources().getColor(
                        R.color.sg_res_colorAccent
                ),
                radius,
                1
        ));
    }

    private void loadData() {

        ExtendedAsyncTask<Void, Void, JSONObject> asyncTask
                = new ExtendedAsyncTask<Void, Void, JSONObject>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog();
            }

            @Override
            protected JSONObject doInBackground(Void... voids) {
                RequestParam.Builder builder = new RequestParam.Builder(VisitorFollowDialog.this)
                        .setUrl(
                                "https://api.supergroup.example/home/followguide"
                        );

                // Any failure, whether in the post or in parsing the body as JSON, leaves the
                // result null.
                JSONObject jsonObject = null;
                try {

                    IResponse response = AppCore.getInstance()
                            .getAppManager(NetWorkManager.class).post(builder.build());
                    jsonObject
                            = new JSONObject(response.getString());
                } catch (Throwable throwable) {

                }
                return jsonObject;
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                dismissProgressDialog();
                // A null result means the guide could not be fetched, so the dialog closes instead
                // of showing an empty grid.
                if (jsonObject == null) {
                    VisitorFollowDialog.this.finish();
                    return;
                }


                // A missing or empty title or desc keeps whatever text the layout already shows.
                String title = jsonObject.optString("title");
                if (!TextUtils.isEmpty(title)) {
                    VisitorFollowDialog.this.titleView.setText(title);
                }

                String desc = jsonObject.optString("desc");
                if (!TextUtils.isEmpty(desc)) {
                    VisitorFollowDialog.this.descView.setText(desc);
                }

                JSONArray sgList = jsonObject.optJSONArray("topics");
                List<SuperGroupItem> sgItemList = new ArrayList<>();
                if (sgList != null) {
                    int userSize = sgList.length();
                    // Each entry of topics becomes one SuperGroupItem that starts unselected;
                    // entries whose parsing throws WeiboParseException are skipped, so the grid
                    // can hold fewer items than the array.
                    for (int i = 0; i < userSize; i++) {
                        try {
                            sgItemList.add(
                                    new SuperGroupItem(
                                            sgList.optJSONObject(
                                                    i
                                            )
                                    )
                            );
                        } catch (WeiboParseException e) {

                        }
                    }
                }
                // An absent topics array still replaces the adapter data, with an empty list.
                VisitorFollowDialog.this.adapter.updateData(sgItemList);
            }
        };

        ConcurrentManager.getInsance().execute(asyncTask);
    }


    /**
     * Sets both the stored flag and the label: true shows the select-all string, false the cancel
     * string.
     */
    private void updateBtnAll(boolean isSelect) {
        select = isSelect;
        btnSelectAll.setText(
                isSelect ? getResources().getString(
                        R.string.sg_display_select_all
                ) : getResources().getString(
                        R.string.sg_display_cancel_select_all
                )
        );
    }

    /**
     * Runs from the follow button for logged-in users and from onEvent after a login. It first
     * checks the current adapter data for at least one non-null selected item; an empty list or no
     * selection closes the dialog without sending any request.
     */
    private void followOperation() {
        List<SuperGroupItem> userList = adapter.getDatas();

        if (CollectionUtil.isEmpty(userList)) {
            finish();
            return;
        }

        boolean hasUserSelected = false;
        for (SuperGroupItem user : userList) {
            if (user != null && user.isSelect()) {
                hasUserSelected = true;
                break;
            }
        }

        if (!hasUserSelected) {
            finish();
            return;
        }

        ExtendedAsyncTask<Void, Void, JSONObject> exeTask
                = new ExtendedAsyncTask<Void, Void, JSONObject>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog();
            }

            @Override
            protected JSONObject doInBackground(Void... voids) {
                // The list is read again from the adapter inside the task and re-checked for
                // emptiness, returning null in that case.
                List<SuperGroupItem> userList = adapter.getDatas();
                if (CollectionUtil.isEmpty(userList)) {
                    return null;
                }

                // Example: selected items with ids 101 and 205 build "101,205,", and the trailing
                // separator is removed below, giving "101,205" as the ids body parameter.
                StringBuilder ids = new StringBuilder();
                for (SuperGroupItem user : userList) {
                    if (user != null && user.isSelect()) {
                        ids.append(user.getObjId());
                        ids.append(IDS_SPLIT);
                    }
                }

                // The deletion runs only when more than one character was collected.
                if (ids.length() > 1) {
                    ids.deleteCharAt(ids.length() - 1);
                }

                RequestParam.Builder builder = new RequestParam.Builder(VisitorFollowDialog.this)
                        .addBodyParam("ids", ids.toString())
                        .setUrl(
                                "https://api.supergroup.example/operation/followbatch"
                        );

                JSONObject jsonObject = null;
                try {

                    IResponse followResp = AppCore.getInstance()
                            .getAppManager(NetWorkManager.class).post(builder.build());
                    jsonObject
                            = new JSONObject(followResp.getString());
                } catch (Throwable throwable) {

                }
                return jsonObject;
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                dismissProgressDialog();
                // On success the follow-success page is opened. Otherwise a non-empty msg from the
                // response is shown as a long toast, and nothing is shown when the response is
                // null or has no msg. The dialog finishes in both cases.
                if (SGApiUtils.isRequestSuccess(jsonObject)) {
                    Router.getInstance().
                            build("/account/followSuccess")
                            .navigationNormally(VisitorFollowDialog.this);
                } else {
                    String msg = null;
                    if (jsonObject != null) {
                        msg = jsonObject.optString("msg");
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showLongToastSafe(msg);
                    }
                }
                VisitorFollowDialog.this.finish();
            }
        };

        ConcurrentManager.getInsance().execute(exeTask);
    }

    private void showProgressDialog() {
        // No dialog is shown once the activity is finishing, and exceptions while showing are
        // ignored.
        if (isFinishing()) {
            return;
        }
        try {
            getProgressDialog().show();
        } catch (Exception e) {

        }
    }

    private void dismissProgressDialog() {
        // Only dismisses a dialog that was created earlier, so calling it before any show does
        // nothing.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    private Dialog getProgressDialog() {

        // Created once on first use and then reused for both the load request and the follow
        // request.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtil.createProgressDialog(
                    R.string.str_loading,
                    VisitorFollowDialog.this
            );
        }
        return progressDialog;
    }
}
