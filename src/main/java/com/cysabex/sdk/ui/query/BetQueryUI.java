/*
 * Shows the user's bet records as a paged list. Four tabs filter the records by state, and
 * pull-to-refresh works at both ends. A tab click or a header pull empties listItem, resets PN to
 * 1 and calls queryData, while a footer pull advances PN first. queryData sends a request tagged 6
 * whose answer reaches resultCallback. That handler appends items to listItem, steps PN back on
 * failure, and closes the dialog and refresh indicators. BetRecordAdapter renders listItem, and
 * tapping a row opens BetDetailUI with that record's fields.
 */
package com.cysabex.sdk.ui.query;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.net.request.RequestData;
import com.cysabex.sdk.data.bet.BetQuery;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class BetQueryUI extends QueryFragmentUI implements
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private Button btnNonLottery, btnNonWin, btnWin;
    private Button btnAll;
    private PullToRefreshView refreshView;

    public ListView list;

    /**
     * Key under which the tapped record's field list is handed to BetDetailUI.
     */
    public static final String UserBetting = "UserBetting";

    /**
     * Last parsed response from a record query; clearAllData drops it.
     */
    private BetQuery ticketResponse;//投注记录查询结果

    String betStateFilter = "-1";//投注记录标识 -1：所有状态；1：待开奖；2：未中奖; 4:已中奖
    private final int tabAll = 1;
    private final int tabNonLottery = 2;
    private final int tabNonWin = 3;
    private final int tabWin = 4;

    /**
     * Holds the records of every page loaded so far for the current filter. The adapter reads it
     * directly, so each change here is followed by notifyDataSetChanged.
     */
    public List<BetQuery.BetItem> listItem = new ArrayList<BetQuery.BetItem>();

    /**
     * 投注记录适配器
     */
    public BetRecordAdapter listAdapter;

    /**
     * 页码 第几页
     */
    public int PN = 1;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept on the inherited field because BetRecordAdapter.getView inflates its rows with it.
        inflater = layoutInflater;
        View queryView = inflater.inflate(ResourceUtil.getResId("layout",
                "aicaisdk_userbetting"), container, false);

        refreshView = (PullToRefreshView) queryView
                .findViewById(ResourceUtil.getResId("id", "pullToRefreshView"));
        // This fragment handles both pulls. The header pull reloads page 1 and the footer pull
        // loads the next page.
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        btnNonLottery = (Button) queryView.findViewById(ResourceUtil.getResId("id",
                "userBetting_nonLottery"));
        btnNonWin = (Button) queryView.findViewById(ResourceUtil.getResId("id",
                "userBetting_nonWin"));
        btnWin = (Button) queryView.findViewById(ResourceUtil.getResId("id",
                "userBetting_win"));
        btnAll = (Button) queryView.findViewById(ResourceUtil.getResId("id",
                "userBetting_all"));
        list = (ListView) queryView.findViewById(ResourceUtil.getResId("id",
                "userBetting_InfoLV"));

        listAdapter = new BetRecordAdapter();
        list.setAdapter(listAdapter);

        // The four tab handlers differ only in the filter value and tab id. Each clears the list
        // and resets PN before querying, so the new filter starts from page 1 with no rows from
        // the old one.
        btnAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                betStateFilter = "-1";
                listItem.clear();
                listAdapter.notifyDataSetChanged();
                PN = 1;
                queryData();
                setFocus(view, tabAll);


            }
        });

        btnNonLottery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                betStateFilter = "1";
                listItem.clear();
                listAdapter.notifyDataSetChanged();
                PN = 1;
                queryData();
                setFocus(view, tabNonLottery);
            }
        });

        btnNonWin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                betStateFilter = "2";
                listItem.clear();
                listAdapter.notifyDataSetChanged();
                PN = 1;
                queryData();
                setFocus(view, tabNonWin);
            }
        });

        btnWin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                betStateFilter = "4";
                listItem.clear();
                listAdapter.notifyDataSetChanged();
                PN = 1;
                queryData();
                setFocus(view, tabWin);
            }
        });

        // Only highlights the All tab; no query is sent when the view is created.
        setFocus(btnAll, tabAll);

        return queryView;
    }

    /**
     * 设置焦点变化
     *
     * @param view  点击的按钮
     * @param focus （1，全部；2，待开奖；3，未中奖；4，已中奖）， 1，2，3，4
     */
    public void setFocus(View view, int focus) {
        // Resets all four tab buttons to the unselected background, then gives the passed view the
        // selected one. The reset must come first, because the passed view is one of those four
        // buttons.
        AppUtils2.setBackground(btnNonLottery, ResourceUtil.getResId("drawable", "aicaisdk_n_tab_unsel"),
                this.queryUI);

        AppUtils2.setBackground(btnNonWin, ResourceUtil.getResId("drawable", "aicaisdk_n_tab_unsel"), this.queryUI);

        AppUtils2.setBackground(btnWin, ResourceUtil.getResId("drawable", "aicaisdk_n_tab_unsel"), this.queryUI);

        AppUtils2.setBackground(btnAll, ResourceUtil.getResId("drawable", "aicaisdk_n_tab_unsel"), this.queryUI);

        AppUtils2.setBackground(view, ResourceUtil.getResId("drawable", "aicaisdk_n_tab_sel"), this.queryUI);
    }

    /**
     * 下拉刷新事件
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Posted to the refresh view's queue, so the reset and request run on the UI thread after
        // the pull callback returns.
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                PN = 1;
                listItem.clear();
                listAdapter.notifyDataSetChanged();
                queryData();
            }
        });

    }

    /**
     * 底部刷新事件
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                // Advances before requesting. PN is not rolled back when that page comes back
                // empty, so a later pull asks for the page after it. A failed request rolls it back.
                PN++;
                queryData();
            }
        });
    }

    @Override
    public void clearAllData() {
        // Returns to page 1 with nothing loaded. The adapter stays null until onCreateView runs,
        // hence the check before notifying it.
        ticketResponse = null;
        listItem.clear();
        PN = 1;
        // 重新刷新列表
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询彩票记录
     */
    @Override
    public void queryData() {

        this.dismissDialog();

        this.showDialog();

        // Builds the request from the current filter, page PN, the value 10 and the interval
        // selected in queryUI.
        String servletParam = BetQuery.buildParams(
                betStateFilter, PN, 10, queryUI.getSelInterval());

        RequestData requestData = new RequestData();
        // The response is passed on only if the user is still on the tab it was requested for.
        final String requestFilter = betStateFilter;
        // The final argument 6 is the request code that resultCallback's switch handles.
        NetRequest request = new NetRequest(queryUI, servletParam,
                requestData, new NetHandler(queryUI) {
            @Override
            public void onResult(int requestCode, NetResponse response) {
                if (requestFilter.equals(betStateFilter)) {
                    resultCallback.onResult(requestCode, response);
                }
            }

            @Override
            public void onFailure() {
                // Failure and finish are forwarded whichever tab is shown now. This way PN
                // rollback, dialog dismissal and refresh completion still happen for a response
                // that onResult dropped.
                resultCallback.onFailure();
            }

            @Override
            public void onFinish() {
                resultCallback.onFinish();
            }
        }, 6);
        netConnect.execute(request);
    }

    /**
     * Handler shared by every bet-record query. Each failure path steps PN back by one, never
     * below 1, so the next footer pull asks for the failed page again.
     */
    private NetHandler resultCallback = new NetHandler(this.queryUI) {

        @Override
        public void onResult(int requestCode, NetResponse response) {
            switch (requestCode) {
                //查询彩票记录
                case 6:
                    ticketResponse = (BetQuery) response;
                    if (ticketResponse != null) {
                        String code = ticketResponse.getRespCode();
                        if (code.equalsIgnoreCase(Constants.RESP_SUCCESS)) {//成功
                            // Items are appended rather than replaced, because pages accumulate.
                            // Tab changes and header pulls clear the list before requesting.
                            if (ticketResponse.getItems() != null && ticketResponse.getItems().size() > 0) {
                                listItem.addAll(ticketResponse.getItems());
                                listAdapter.notifyDataSetChanged();
                            } else {
                                AppUtils2.showToast(queryUI, queryUI
                                        .getString(ResourceUtil.getResId("string",
                                                "aicaisdk_NO_DATA")));
                            }

                        } else if (code.equalsIgnoreCase(Constants.RESP_FAIL)) {//失败
                            // RESP_FAIL undoes the footer pull's page advance before showing the
                            // network-error toast.
                            if (PN > 1) PN--;
                            AppUtils2.showToast(queryUI, queryUI
                                    .getString(ResourceUtil.getResId("string",
                                            "aicaisdk_NET_ERROR")));
                        } else if (code.equalsIgnoreCase(Constants.RESP_NOT_LOGIN)) {//未登录,返回主页面，登录
                            // After stepping PN back, the user is sent to log in. Any code other
                            // than success, fail and not-login leaves both the list and PN
                            // unchanged.
                            if (PN > 1) PN--;
                            AppUtils2.toLogin(getActivity());
                            return;
                        }
                    } else {
                        // A null response is handled like RESP_FAIL.
                        if (PN > 1) PN--;
                        AppUtils2.showToast(queryUI, queryUI
                                .getString(ResourceUtil.getResId("string",
                                        "aicaisdk_NET_ERROR")));
                    }
                    break;
            }
        }

        @Override
        public void onFailure() {
            if (PN > 1) PN--;
        }

        @Override
        public void onFinish() {
            // Runs after every request. Both the header and footer indicators are completed, since
            // either pull may have started the request.
            dismissDialog();

            refreshView.onFooterRefreshComplete();
            refreshView.onHeaderRefreshComplete();
        }

    };

    /**
     * 投注记录列表适配器，显示：彩种，方案状态，投注时间，投注期次，扣款账户，金额，方案编号，中奖状况
     */
    final class BetRecordAdapter extends BaseAdapter {

        public BetRecordAdapter() {
        }

        @Override
        public int getCount() {
            // Row count follows listItem directly.
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the BetItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;

            // View recycling: a row is inflated and its TextViews cached in a ViewHolder tag only
            // when no recycled view is passed in.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(ResourceUtil.getResId("layout",
                        "aicaisdk_userbettingitem"), null);
                holder.caizhong = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "tvCZ"));
                holder.state = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "tvState"));
                holder.deadTimeTV = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "tvDeadTime"));

                holder.caiqi = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "tvTerm"));
                holder.orderStatus = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "tvOrderStatus"));
                holder.account = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "tvAccount"));
                holder.amount = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "tvAmount"));
                holder.planNO = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "tvPlanNO"));
                holder.winStatus = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "tvWinStatus"));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (listItem != null && listItem.size() > 0) {

                BetQuery.BetItem item = listItem.get(position);
                //彩种
                holder.caizhong.setText(item.getLotteryName());
                holder.deadTimeTV.setText(item.getDeadTime());
                holder.caiqi.setText(AppUtils2.formatTerm(item.getTerm()));
                String zjje = item.getWinStatus();
                // When the trimmed order status is 出票未成功, the state text uses the label colour and
                // the badge gets plain white. Otherwise the colour and badge follow whichever of
                // four status strings the win status equals, ignoring case.
                if (!"出票未成功".equals(item.orderStatus.trim())){
                    // 判断颜色是红色还是黑色，判断字符是已派彩还是未派彩
                    if (zjje.equalsIgnoreCase(getString(
                            ResourceUtil.getResId("string", "aicaisdk_wkj"))))
                    //未开奖
                    {
                        holder.state.setTextColor(queryUI.getResources()
                                .getColor(ResourceUtil.getResId("color", "aicaisdk_labelTxt")));
                        holder.winStatus.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_towin"));
                    } else if (zjje.equalsIgnoreCase(getString(
                            ResourceUtil.getResId("string", "aicaisdk_ypj")))) {
                        holder.state.setTextColor(queryUI.getResources()
                                .getColor(ResourceUtil.getResId("color", "aicaisdk_redTxt")));
                        //显示奖金金额
                        zjje= zjje + item.getPrize()
                                + queryUI.getString(ResourceUtil.getResId("string", "aicaisdk_yuan"));
                        holder.winStatus.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_haswin"));
                    } else if (zjje
                            .equalsIgnoreCase(getString(ResourceUtil.getResId(
                                    "string", "aicaisdk_wzj")))) {
                        holder.state.setTextColor(queryUI.getResources()
                                .getColor(ResourceUtil.getResId("color", "aicaisdk_stateTxt")));
                        holder.winStatus.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_nowin"));
                    } else if (zjje.equalsIgnoreCase(getString(
                            ResourceUtil.getResId("string", "aicaisdk_yzj")))) {
                        holder.state.setTextColor(queryUI.getResources()
                                .getColor(ResourceUtil.getResId("color", "aicaisdk_redTxt")));
                        //判断是中奖
                        holder.winStatus.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_haswin"));
                    }

                }else {
                    holder.state.setTextColor(queryUI.getResources()
                            .getColor(ResourceUtil.getResId("color", "aicaisdk_labelTxt")));
                    holder.winStatus.setBackgroundResource(ResourceUtil.getResId("color", "aicaisdk_white"));
                }

                holder.state.setText(zjje);
                holder.orderStatus.setText(item.orderStatus);

                // 扣款账户/人名
                holder.account.setText(item.account);

                holder.amount.setText(item.getAmount());
                holder.planNO.setText(item.getPlanNo());
            }
            // 设置点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // BetDetailUI receives these values in order: order status, plan number, order
                    // number, the literal "0", lottery name and lottery code.
                    ArrayList<String> listDatas = new ArrayList<String>();
                    BetQuery.BetItem PreCaiItem = listItem.get(position);
                    listDatas.add(PreCaiItem.orderStatus);
                    listDatas
                            .add(PreCaiItem.getPlanNo());
                    listDatas.add(PreCaiItem.getOrderNo());
                    listDatas.add("0");
                    listDatas.add(PreCaiItem.getLotteryName());
                    listDatas.add(PreCaiItem.lotteryCode);
                    AppUtils2.openActivity(queryUI,
                            BetDetailUI.class, UserBetting, listDatas);
                }
            });

            return convertView;
        }

    }

    /**
     * Caches a row's TextViews so getView looks each one up only once per inflated view.
     */
    public final class ViewHolder {
        public TextView caizhong;
        public TextView state;
        public TextView deadTimeTV;
        public TextView caiqi;
        public TextView orderStatus;
        public TextView account;
        public TextView amount;
        public TextView planNO;
        public TextView winStatus;
    }

}
