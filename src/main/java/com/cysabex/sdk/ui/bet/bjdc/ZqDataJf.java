/*
 * Shows match data inside a parent ZqDataCenterUI activity: a home list, a guest list, a third
 * list, and two rows of six stat cells for the home and guest teams. onCreate builds the three
 * ListViews, each with its own JfRowAdapter. It then sends request types 2 and 3, skipping any
 * type whose parent flag says the data already arrived; in that case it only resizes the lists.
 * Every result is stored in the parent (firstData, secondData, the three lists, flags, matchCode,
 * matchDate), so the adapters and refresh methods read shared parent state. A type 3 result also
 * picks the most frequent home and guest names, and applyColor uses those names to tint rows.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZqDataJf extends BaseUI {
    private View homeHideTxt;
    private View guestHideTxt;
    private View jfHideTxt;
    private View homeCollapsible;
    private View guestCollapsible;
    private View jfCollapsible;

    private ListView homeList;
    private ListView guestList;
    private ListView jfList;

    private JfRowAdapter homeAdapter;
    private JfRowAdapter guestAdapter;
    private JfRowAdapter jfAdapter;

    private LayoutInflater inflater;

    private ArrayList<String> teamNames;
    private String homeTeam;
    private String guestTeam;

    private ZqDataCenterUI dataCenter;
    /**
     * Row 0 holds the ids of the six home stat cells and row 1 the six guest cells; refreshJf
     * writes stats value i into column i.
     */
    private int[][] teamTxtIds = new int[][]{
            {ResourceUtil.getResId("id", "homeTxt0"), ResourceUtil.getResId("id", "homeTxt1"),
                    ResourceUtil.getResId("id", "homeTxt2"), ResourceUtil.getResId("id", "homeTxt3"),
                    ResourceUtil.getResId("id", "homeTxt4"), ResourceUtil.getResId("id", "homeTxt5")},
            {ResourceUtil.getResId("id", "guestTxt0"), ResourceUtil.getResId("id", "guestTxt1"),
                    ResourceUtil.getResId("id", "guestTxt2"), ResourceUtil.getResId("id", "guestTxt3"),
                    ResourceUtil.getResId("id", "guestTxt4"), ResourceUtil.getResId("id", "guestTxt5")}};

    /**
     * Receives the responses to requestData, with what equal to the request type (2 or 3). A
     * response whose code is not SUCCESS_CODE leaves the flag unset, so the next onCreate requests
     * that type again.
     */
    private Handler resultHandler = new NetHandler(this) {
        @Override
        public final void handleResult(int what, NetResponse data) {
            // The shared progress bar is hidden for every result, successful or not, before
            // dispatching on the type.
            ZqDataJf.this.dataCenter.progressBar.setVisibility(View.GONE);
            switch (what) {
                case 2:
                    ZqDataJf.this.dataCenter.firstData = (BetData) data;
                    if (Constants.SUCCESS_CODE.equalsIgnoreCase(ZqDataJf.this.dataCenter.firstData.getRespCode())) {
                        // Once flags[2] is set, a later onCreate skips the request and calls
                        // refreshJf on the stored data.
                        ZqDataJf.this.dataCenter.flags[2] = true;
                        ZqDataJf.this.dataCenter.thirdList = ZqDataJf.this.dataCenter.firstData.getThirdList();
                        ZqDataJf.this.jfAdapter.notifyDataSetChanged();
                        ZqDataJf.this.refreshJf();
                    }
                    return;
                case 3:
                    ZqDataJf.this.dataCenter.secondData = (BetData) data;
                    if (Constants.SUCCESS_CODE.equalsIgnoreCase(ZqDataJf.this.dataCenter.secondData.getRespCode())) {
                        ZqDataJf.this.dataCenter.flags[3] = true;
                        ZqDataJf.this.dataCenter.firstList = ZqDataJf.this.dataCenter.secondData.getFirstList();
                        ZqDataJf.this.dataCenter.secondList = ZqDataJf.this.dataCenter.secondData.getSecondList();
                        // The highlight names are computed before notifyDataSetChanged, so
                        // getView's applyColor compares rows against the new matchCode and
                        // matchDate.
                        ZqDataJf.this.updateHighlight(true);
                        ZqDataJf.this.updateHighlight(false);
                        ZqDataJf.this.homeAdapter.notifyDataSetChanged();
                        ZqDataJf.this.guestAdapter.notifyDataSetChanged();
                        // Runs after firstList and secondList are reassigned, because the list
                        // heights are derived from their new sizes.
                        ZqDataJf.this.refreshLists();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void handleFailure() {
            // A failure also hides the progress bar here.
            ZqDataJf.this.dataCenter.progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResId("layout", "aicaisdk_sfc_zqdata_jf"));
        // This activity must be hosted by ZqDataCenterUI; any other parent makes this cast throw
        // ClassCastException.
        this.dataCenter = (ZqDataCenterUI) getParent();
        initBase();
        this.inflater = LayoutInflater.from(this.context);
        // A non-empty paramList needs at least two entries (index 0 home, index 1 guest); a single
        // entry makes get(1) throw IndexOutOfBoundsException.
        this.teamNames = this.dataCenter.paramList;
        if (this.teamNames != null && !this.teamNames.isEmpty()) {
            this.homeTeam = this.teamNames.get(0);
            this.guestTeam = this.teamNames.get(1);
            ((TextView) findViewById(ResourceUtil.getResId("id", "ls_home"))).setText(this.homeTeam);
            ((TextView) findViewById(ResourceUtil.getResId("id", "ls_guest"))).setText(this.guestTeam);
            ((TextView) findViewById(ResourceUtil.getResId("id", "ls_home1"))).setText(this.homeTeam);
            ((TextView) findViewById(ResourceUtil.getResId("id", "ls_guest1"))).setText(this.guestTeam);
        }
        this.homeList = (ListView) findViewById(ResourceUtil.getResId("id", "homeLV"));
        // The header is added before setAdapter, which older Android ListView versions require.
        addHeaderRow(this.homeList);
        // Mode 0 binds firstList, mode 1 secondList and mode 2 thirdList.
        this.homeAdapter = new JfRowAdapter(0);
        this.homeList.setAdapter(this.homeAdapter);
        this.guestList = (ListView) findViewById(ResourceUtil.getResId("id", "guestLV"));
        addHeaderRow(this.guestList);
        this.guestAdapter = new JfRowAdapter(1);
        this.guestList.setAdapter(this.guestAdapter);
        this.jfList = (ListView) findViewById(ResourceUtil.getResId("id", "jfLV"));
        addHeaderRow(this.jfList);
        this.jfAdapter = new JfRowAdapter(2);
        this.jfList.setAdapter(this.jfAdapter);
        this.homeHideTxt = findViewById(ResourceUtil.getResId("id", "hideTxt0"));
        this.guestHideTxt = findViewById(ResourceUtil.getResId("id", "hideTxt1"));
        this.jfHideTxt = findViewById(ResourceUtil.getResId("id", "hideTxt2"));
        this.homeCollapsible = findViewById(ResourceUtil.getResId("id", "listView0"));
        this.guestCollapsible = findViewById(ResourceUtil.getResId("id", "listView1"));
        this.jfCollapsible = findViewById(ResourceUtil.getResId("id", "listView2"));
        setHideViewClick(findViewById(ResourceUtil.getResId("id", "hideView0")), this.homeHideTxt, this.homeCollapsible);
        setHideViewClick(findViewById(ResourceUtil.getResId("id", "hideView1")), this.guestHideTxt, this.guestCollapsible);
        setHideViewClick(findViewById(ResourceUtil.getResId("id", "hideView2")), this.jfHideTxt, this.jfCollapsible);
        // The flags live in the parent, so reopening this screen reuses data already fetched and
        // only recomputes heights.
        if (!this.dataCenter.flags[2]) {
            requestData(2);
        } else {
            refreshJf();
        }
        if (!this.dataCenter.flags[3]) {
            requestData(3);
        } else {
            refreshLists();
        }
    }

    /**
     * Each click toggles enAbleView between VISIBLE and GONE, swaps the arrow drawable on hideAble
     * to match, and then resets the clicked view's width to Constants.FULL_WIDTH.
     */
    public void setHideViewClick(final View hideView, final View hideAble, final View enAbleView) {
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // 0 is the value of View.VISIBLE.
                if (enAbleView.getVisibility() == 0) {
                    enAbleView.setVisibility(View.GONE);
                    AppUtils2.setDrawable(hideAble, ResourceUtil.getResId("drawable", "aicaisdk_jc_xiala"), ZqDataJf.this.context);
                } else {
                    enAbleView.setVisibility(View.VISIBLE);
                    AppUtils2.setDrawable(hideAble, ResourceUtil.getResId("drawable", "aicaisdk_jc_shangla"), ZqDataJf.this.context);
                }
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = Constants.FULL_WIDTH;
                v.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * The URL is built from the type and the parent's extraOne and extraTwo. The type is also
     * passed as the result code, so resultHandler receives it back as what.
     */
    private void requestData(int what) {
        this.dataCenter.progressBar.setVisibility(View.VISIBLE);
        this.netConnect.send(new NetRequest(this, BetData.buildRequestUrl(what, this.dataCenter.extraOne, this.dataCenter.extraTwo), new BetRequest(what), this.resultHandler, what));
    }

    /**
     * Height is 25 dp plus 22 dp per row; for example 8 rows give 25 + 176 = 201 dp, converted to
     * pixels. Needs firstData and thirdList non-null, which the type 2 success path sets before
     * flags[2] becomes true. A null homeStats or guestStats leaves those six cells unchanged, and
     * non-null stats need at least six values.
     */
    public final void refreshJf() {
        AppUtils2.setListViewHeight(this.jfList, AppUtils2.dpToPx((25 + (this.dataCenter.thirdList.size() * 22))));
        if (this.dataCenter.firstData.homeStats != null) {
            for (int i = 0; i < 6; i++) {
                setCellText(this.teamTxtIds[0][i], this.dataCenter.firstData.homeStats.values[i]);
            }
        }
        if (this.dataCenter.firstData.guestStats != null) {
            for (int i = 0; i < 6; i++) {
                setCellText(this.teamTxtIds[1][i], this.dataCenter.firstData.guestStats.values[i]);
            }
        }
    }

    /**
     * Uses the same 25 dp plus 22 dp per row formula for the home and guest lists.
     */
    public final void refreshLists() {
        AppUtils2.setListViewHeight(this.homeList, AppUtils2.dpToPx((25 + (this.dataCenter.firstList.size() * 22))));
        AppUtils2.setListViewHeight(this.guestList, AppUtils2.dpToPx((25 + (this.dataCenter.secondList.size() * 22))));
    }

    private void setCellText(int txtId, String txt) {
        ((TextView) findViewById(txtId)).setText(txt);
    }

    // Stores the team name occurring most often in the list, used for highlighting rows
    public final void updateHighlight(boolean isHome) {
        List<BetData.Team> list;
        if (isHome) {
            list = this.dataCenter.firstList;
        } else {
            list = this.dataCenter.secondList;
        }
        // With zero or one row no counting is done, and the parent's homeName or guestName is used
        // as the highlight name.
        if (list.size() < 2) {
            if (isHome) {
                this.dataCenter.matchCode = this.dataCenter.homeName;
            } else {
                this.dataCenter.matchDate = this.dataCenter.guestName;
            }
            return;
        }
        // Counts each name; for example home names A, B, A give {A=2, B=1}, so A is chosen. A null
        // name is counted under the null key.
        HashMap<String, Integer> map = new HashMap<>();
        for (BetData.Team team : list) {
            String tmp = isHome ? team.homeTeam : team.guestTeam;
            Integer wCount = map.get(tmp);
            if (wCount != null) {
                wCount = Integer.valueOf(wCount.intValue() + 1);
            } else {
                wCount = 1;
            }
            map.put(tmp, wCount);
        }
        Integer max = 0;
        String maxStr = null;
        // The strict comparison keeps the first key found with the top count. HashMap iteration
        // order is unspecified, so ties resolve in no fixed order. Since every count is at least
        // 1, maxStr is always set here.
        for (String s : map.keySet()) {
            if (map.get(s).intValue() > max.intValue()) {
                max = map.get(s);
                maxStr = s;
            }
        }
        // The home list's result goes to matchCode and the guest list's to matchDate, and
        // applyColor reads those fields.
        if (isHome) {
            this.dataCenter.matchCode = maxStr;
        } else {
            this.dataCenter.matchDate = maxStr;
        }
    }

    private void addHeaderRow(ListView listView) {
        // Each list gets its own freshly inflated header view.
        listView.addHeaderView(this.inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_sfc_zqdata_jfrow"), null));
    }

    /**
     * Red marks the name equal to matchCode, blue the name equal to matchDate, and black
     * everything else. matchCode is checked first, so a name matching both is red. An empty name
     * leaves the colour unchanged.
     */
    public final void applyColor(String team, TextView txt) {
        if (AppUtils2.isNotEmpty(team)) {
            if (team.equals(this.dataCenter.matchCode)) {
                AppUtils2.setTextColor(txt, ResourceUtil.getResId("color", "aicaisdk_n_txtred"), this);
            } else if (team.equals(this.dataCenter.matchDate)) {
                AppUtils2.setTextColor(txt, ResourceUtil.getResId("color", "aicaisdk_n_txtblue"), this);
            } else {
                AppUtils2.setTextColor(txt, ResourceUtil.getResId("color", "aicaisdk_n_txtblack"), this);
            }
        }
    }

    /**
     * All three methods read the parent's lists at call time, so notifyDataSetChanged after the
     * parent's reference is reassigned is enough. Those lists must be non-null once the adapter is
     * attached, because the ListView calls getCount.
     */
    final class JfRowAdapter extends BaseAdapter {
        private int mode;

        public JfRowAdapter(int mode2) {
            this.mode = mode2;
        }

        @Override
        public final int getCount() {
            switch (this.mode) {
                case 0:
                    return ZqDataJf.this.dataCenter.firstList.size();
                case 1:
                    return ZqDataJf.this.dataCenter.secondList.size();
                case 2:
                    return ZqDataJf.this.dataCenter.thirdList.size();
                default:
                    return 0;
            }
        }

        @Override
        public final Object getItem(int position) {
            switch (this.mode) {
                case 0:
                    return ZqDataJf.this.dataCenter.firstList.get(position);
                case 1:
                    return ZqDataJf.this.dataCenter.secondList.get(position);
                case 2:
                    return ZqDataJf.this.dataCenter.thirdList.get(position);
                default:
                    return null;
            }
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            JfViewHolder holder;
            // The holder is kept in the view's tag, so findViewById runs once per inflated row and
            // recycled rows reuse it.
            if (convertView == null) {
                holder = new JfViewHolder();
                convertView = ZqDataJf.this.inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_sfc_zqdata_jqrow"), null);
                holder.cell1 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell1"));
                holder.cell2 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell2"));
                holder.cell3 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell3"));
                holder.cell4 = (TextView) convertView
                        .findViewById(ResourceUtil.getResId("id", "cell4"));
                convertView.setTag(holder);
            } else {
                holder = (JfViewHolder) convertView.getTag();
            }
            // A mode outside 0 to 2 would leave obj null, but getCount returns 0 for such a mode,
            // so getView is not reached.
            BetData.Team obj = null;
            if (this.mode == 0) {
                obj = ZqDataJf.this.dataCenter.firstList.get(position);
            } else if (this.mode == 1) {
                obj = ZqDataJf.this.dataCenter.secondList.get(position);
            } else if (this.mode == 2) {
                obj = ZqDataJf.this.dataCenter.thirdList.get(position);
            }
            holder.cell1.setText(AppUtils2.safeText(obj.rank));
            holder.cell2.setText(AppUtils2.safeText(obj.homeTeam));
            // For example goals "2" and "1" show as "2:1".
            holder.cell3.setText(String.valueOf(AppUtils2.safeText(obj.homeGoals)) + ":" + AppUtils2.safeText(obj.guestGoals));
            holder.cell4.setText(AppUtils2.safeText(obj.guestTeam));
            // Rows of the third list (mode 2) are never tinted.
            if (this.mode == 0 || this.mode == 1) {
                ZqDataJf.this.applyColor(AppUtils2.safeText(obj.homeTeam), holder.cell2);
                ZqDataJf.this.applyColor(AppUtils2.safeText(obj.guestTeam), holder.cell4);
            }
            return convertView;
        }
    }

    public final class JfViewHolder {
        public TextView cell1;
        public TextView cell2;
        public TextView cell3;
        public TextView cell4;

        public JfViewHolder() {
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
