/*
 * Shows a table of odds rows inside a parent ZqDataCenterUI activity, with the plType intent extra
 * choosing the data set. For "1" it uses the parent's firstItemList, cached under flags[1]; for
 * any other value it uses secondItemList, cached under flags[0]. onCreate adds the matching header
 * layout, attaches PlRowAdapter, and sends a request only if the chosen flag is unset.
 * resultHandler stores the response in the parent and refreshes the adapter. getView fills seven
 * trimmed cells per row and tints home values by comparing them with the away values.
 */
package com.cysabex.sdk.ui.bet.bjdc;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.protocol.bet.BetRequest;
import com.cysabex.sdk.data.bet.BetData;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

public class ZqDataPl extends BaseUI {
    private ListView yapeiList;
    /**
     * Starts as an empty BetData and is replaced by each response.
     */
    private BetData data = new BetData();
    private PlRowAdapter adapter;
    private LayoutInflater inflater;
    private String plType;
    private ZqDataCenterUI dataCenter;
    /**
     * Result code 10 fills secondItemList and flags[0], and code 11 fills firstItemList and
     * flags[1], matching the mapping in requestData. A non-success response leaves the flag unset,
     * so reopening the screen requests again.
     */
    private Handler resultHandler = new NetHandler(this) {
        @Override
        public final void handleResult(int what, NetResponse data) {
            ZqDataPl.this.dataCenter.progressBar.setVisibility(View.GONE);
            switch (what) {
                case 10:
                    ZqDataPl.this.data = (BetData) data;
                    if (Constants.SUCCESS_CODE.equalsIgnoreCase(ZqDataPl.this.data.getRespCode())) {
                        ZqDataPl.this.dataCenter.flags[0] = true;
                        ZqDataPl.this.dataCenter.secondItemList = ZqDataPl.this.data.getSecondItems();
                        ZqDataPl.this.adapter.notifyDataSetChanged();
                        // A successful but empty list still sets the flag, so later visits do not
                        // refetch; the toast only reports no data.
                        if (ZqDataPl.this.dataCenter.secondItemList.isEmpty()) {
                            AppUtils2.showToast(ZqDataPl.this, ZqDataPl.this.getString(ResourceUtil.getResId("string", "aicaisdk_NO_DATA")));
                            return;
                        }
                        return;
                    }
                    return;
                case 11:
                    ZqDataPl.this.data = (BetData) data;
                    if (Constants.SUCCESS_CODE.equalsIgnoreCase(ZqDataPl.this.data.getRespCode())) {
                        ZqDataPl.this.dataCenter.flags[1] = true;
                        ZqDataPl.this.dataCenter.firstItemList = ZqDataPl.this.data.getFirstItems();
                        ZqDataPl.this.adapter.notifyDataSetChanged();
                        if (ZqDataPl.this.dataCenter.firstItemList.isEmpty()) {
                            AppUtils2.showToast(ZqDataPl.this, ZqDataPl.this.getString(ResourceUtil.getResId("string", "aicaisdk_NO_DATA")));
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void handleFailure() {
            ZqDataPl.this.dataCenter.progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResId("layout", "aicaisdk_sfc_zqdata_pl"));
        this.dataCenter = (ZqDataCenterUI) getParent();
        initBase();
        this.inflater = LayoutInflater.from(this.context);
        // plType selects the header, the list and the request type. Any value other than "1" is
        // passed to Integer.parseInt, so it must be numeric or NumberFormatException is thrown.
        this.plType = getIntent().getStringExtra("plType");
        this.yapeiList = (ListView) findViewById(ResourceUtil.getResId("id", "yapeiLV"));
        this.yapeiList
                .addHeaderView("1".equals(this.plType) ? this.inflater.inflate(
                        ResourceUtil.getResId("layout", "aicaisdk_sfc_zqdata_yapei"), null)
                        : this.inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_sfc_zqdata_oupei"), null));
        this.adapter = new PlRowAdapter();
        this.yapeiList.setAdapter(this.adapter);
        // Only the flag for the list this screen shows is checked, so the other odds type is never
        // fetched here.
        if ("1".equals(this.plType)) {
            if (!this.dataCenter.flags[1]) {
                requestData(Integer.parseInt(this.plType));
            }
        } else if (!this.dataCenter.flags[0]) {
            requestData(Integer.parseInt(this.plType));
        }
    }

    /**
     * The progress bar shown here is hidden by resultHandler on success or failure.
     */
    private void requestData(int what) {
        this.dataCenter.progressBar.setVisibility(View.VISIBLE);
        String buildRequestUrl = BetData.buildRequestUrl(what, this.dataCenter.extraOne, this.dataCenter.extraTwo);
        // type 0 answers with code 10, any other type with 11
        this.netConnect.send(new NetRequest(this, buildRequestUrl, new BetRequest(what), this.resultHandler, what == 0 ? 10 : 11));
    }

    /**
     * Returns the trimmed text, or "" when AppUtils2.isNotEmpty rejects the input, so cells never
     * receive null.
     */
    public static String trimOrEmpty(String param) {
        if (AppUtils2.isNotEmpty(param)) {
            return param.trim();
        }
        return "";
    }

    /**
     * Tints txt by comparing the two values as floats; for example "1.95" against "1.80" is red,
     * the reverse is green, and equal values are black. If either string is empty the colour is
     * left unchanged, and non-numeric text makes parseFloat throw NumberFormatException.
     */
    public final void applyCompareColor(String s1, String s2, TextView txt) {
        if (AppUtils2.isNotEmpty(s1) && AppUtils2.isNotEmpty(s2)) {
            float v1 = Float.parseFloat(trimOrEmpty(s1));
            float v2 = Float.parseFloat(trimOrEmpty(s2));
            if (v1 > v2) {
                AppUtils2.setTextColor(txt, ResourceUtil.getResId("color", "aicaisdk_n_txtred"), this);
            } else if (v1 < v2) {
                AppUtils2.setTextColor(txt, ResourceUtil.getResId("color", "aicaisdk_green"), this);
            } else {
                AppUtils2.setTextColor(txt, ResourceUtil.getResId("color", "aicaisdk_n_txtblack"), this);
            }
        }
    }

    final class PlRowAdapter extends BaseAdapter {
        public PlRowAdapter() {
        }

        @Override
        public final int getCount() {
            // The count and the item come from the same list getView uses, chosen by plType, so
            // they stay consistent.
            return "1".equals(ZqDataPl.this.plType) ? ZqDataPl.this.dataCenter.firstItemList.size() : ZqDataPl.this.dataCenter.secondItemList.size();
        }

        @Override
        public final Object getItem(int position) {
            return "1".equals(ZqDataPl.this.plType) ? ZqDataPl.this.dataCenter.firstItemList.get(position)
                    : ZqDataPl.this.dataCenter.secondItemList.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            PlViewHolder holder;
            // The holder caching the seven cells is stored in the tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                holder = new PlViewHolder();
                convertView = ZqDataPl.this.inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_sfc_zqdata_plrow"), null);
                holder.cell1 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell1"));
                holder.cell2 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell2"));
                holder.cell3 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell3"));
                holder.cell4 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell4"));
                holder.cell5 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell5"));
                holder.cell6 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell6"));
                holder.cell7 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell7"));
                convertView.setTag(holder);
            } else {
                holder = (PlViewHolder) convertView.getTag();
            }
            BetData.Odds odds;
            if ("1".equals(ZqDataPl.this.plType)) {
                odds = ZqDataPl.this.dataCenter.firstItemList.get(position);
            } else {
                odds = ZqDataPl.this.dataCenter.secondItemList.get(position);
            }
            // Cells 2 to 4 hold the home average, max and min, and cells 5 to 7 the away values.
            holder.cell1.setText(ZqDataPl.trimOrEmpty(odds.rank));
            holder.cell2.setText(ZqDataPl.trimOrEmpty(odds.homeAvg));
            holder.cell3.setText(ZqDataPl.trimOrEmpty(odds.homeMax));
            holder.cell4.setText(ZqDataPl.trimOrEmpty(odds.homeMin));
            holder.cell5.setText(ZqDataPl.trimOrEmpty(odds.awayAvg));
            holder.cell6.setText(ZqDataPl.trimOrEmpty(odds.awayMax));
            holder.cell7.setText(ZqDataPl.trimOrEmpty(odds.awayMin));
            // Each home value is coloured against its away counterpart. Max is compared only for
            // plType "0", so cell3 keeps its default colour for "1".
            ZqDataPl.this.applyCompareColor(odds.homeAvg, odds.awayAvg, holder.cell2);
            if ("0".equals(ZqDataPl.this.plType)) {
                ZqDataPl.this.applyCompareColor(odds.homeMax, odds.awayMax, holder.cell3);
            }
            ZqDataPl.this.applyCompareColor(odds.homeMin, odds.awayMin, holder.cell4);
            return convertView;
        }
    }

    public final class PlViewHolder {
        public TextView cell1;
        public TextView cell2;
        public TextView cell3;
        public TextView cell4;
        public TextView cell5;
        public TextView cell6;
        public TextView cell7;

        public PlViewHolder() {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        releaseBase();
        getParent().onKeyDown(keyCode, event);
        return true;
    }
}
