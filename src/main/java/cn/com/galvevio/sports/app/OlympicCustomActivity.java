/*
 * Shows a four-column grid of selectable items from OlympicCustomParser and saves the choice to
 * the server. Header items fill a whole row. Each holder reports check and uncheck through
 * refresh, which keeps a running count and turns the finish bar on or off. Tapping finish sends
 * one set or del request for each of the three category lists that needs one, and clears a
 * per-type flag for each. MyHandler collects the replies on the main thread, and when every flag
 * is set again with no failure it saves, broadcasts, logs and goes to the main screen two seconds
 * later.
 */
package cn.com.galvevio.sports.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.DividerGridItemDecoration;
import cn.com.galvevio.sports.adapter.holder.KanViewHolderConfig;
import cn.com.galvevio.sports.adapter.holder.OlympicCustomHolder;
import cn.com.galvevio.sports.bean.OlympicCustomBean;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.OlympicCustomParser;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.VolleyError;
import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.adapter.MyRecyclerHolder;
import com.base.bean.BaseViewHolderBean;
import com.rentarex.VolleyResponseListener;
import com.rentarex.normal.VolleyRequestManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OlympicCustomActivity extends BaseSportActivity implements View.OnClickListener, OlympicCustomHolder.OnRefreshFinishLayout {

    private RecyclerView recyclerView;
    private OlympicCustomAdapter mOlympicCustomAdapter;
    private TextView tv_ignore, tv_finish;
    private ImageView iv_back;
    private RelativeLayout layout_finish;

    private MyHandler myHandler;
    /**
     * isFinish marks that a reply in the current round failed. The three per-type flags start true
     * and are cleared only when a request of that type goes out. mIsRefresh records that the
     * selection was changed. mFromGuide is true when the activity was started with no extras.
     */
    private boolean isFinish, isFinishFirst = true, isFinishSecond = true, isFinishThird = true, mIsRefresh = false, mFromGuide = false;
    private OlympicCustomParser mParser;
    private JSONObject mLogObj = new JSONObject();

    /**
     * Holds one log object for each request sent. It is not cleared between presses of finish, so
     * later rounds append to the same array.
     */
    private JSONArray mLogArray = new JSONArray();

    /**
     * Called only from MyHandler message 4, after a successful save.
     */
    private void jumpToMain(){
        JumpUtil.toMain(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olympic_custom);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tv_ignore = (TextView) findViewById(R.id.tv_ignore);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);

        iv_back.setOnClickListener(this);
        layout_finish.setOnClickListener(this);
        tv_ignore.setOnClickListener(this);
        myHandler = new MyHandler(this);
        // Must run after the listeners are set: setOnClickListener makes a view clickable, so
        // setting it later would undo the setClickable(false) that guide mode applies here.
        getArguments();
    }

    /**
     * There are three cases. Extras with key_type true hide the skip text and enable finish.
     * Extras without it leave the inflated layout as it is. No extras means guide mode: finish
     * starts disabled and the Variable flag is set.
     */
    private void getArguments() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            boolean isFromInterest = args.getBoolean("key_type", false);
            if (isFromInterest) {
                tv_ignore.setVisibility(View.GONE);
                refreshFinishLayout(true);
            }
        } else {
            mFromGuide = true;
            refreshFinishLayout(false);

            //从引导页跳转过来
            Variable.getInstance().setIsEnteOlympicCustom();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Parsing happens here, after getArguments. mCheckedNum seeds checkedNum, so the count
        // starts from the previously saved selection rather than zero.
        mParser = new OlympicCustomParser().parse();
        checkedNum = mParser.mCheckedNum;
        recyclerView.setAdapter(mOlympicCustomAdapter = new OlympicCustomAdapter(this));
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header items take all 4 spans and detail items take 1. For example, a header
                // followed by 6 items lays out as a full header row, a row of 4 and a row of 2.
                return mOlympicCustomAdapter.getItemViewType(position) == OlympicCustomAdapter.TYPE_OLYMPIC_CUSTOM_HEADER ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        //自定义的表格样式
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mOlympicCustomAdapter.addAll(mParser.OlympicCustomList);
        mOlympicCustomAdapter.notifyDataSetChanged();
    }

    /**
     * true makes the finish bar clickable with the highlighted colours, and false makes it
     * unclickable with the muted ones.
     */
    private void refreshFinishLayout(boolean isRefresh){
        if(isRefresh){
            layout_finish.setBackgroundColor(Color.parseColor("#dd0000"));
            tv_finish.setTextColor(Color.parseColor("#ffffff"));
            layout_finish.setClickable(true);
        }else{
            layout_finish.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_finish.setTextColor(Color.parseColor("#bbbbbb"));
            layout_finish.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Reset so that a failure in an earlier round does not make the next round report failure
        // at once. Every view other than the finish bar (back or ignore) goes straight to the main
        // screen.
        isFinish = false;
        if (R.id.layout_finish == v.getId()) {
            sendCustomData();
        } else {
            JumpUtil.toMain(this);
            finish();
        }
    }

    /**
     * Appends to the shared log array and returns that same array, which is later passed to
     * LogModel.
     */
    public JSONArray addJSONObject(JSONObject object){
        mLogArray.put(object);
        return mLogArray;
    }

    private void sendCustomData () {
        // Outside guide mode with no changed selection there is nothing to save, so the screen
        // just closes.
        if ((!mFromGuide) && (!mIsRefresh)) {
            finish();
        } else {
            ToastUtil.showToast("正在操作中");
            if (mParser != null) {
                // For each list: checked names present means a set request; none checked but some
                // checked before means a del request; neither means no request. With no request
                // the type's flag stays true, so the completion check in MyHandler does not wait
                // on it.
                if (!TextUtils.isEmpty(getChecedString(mParser.CountriesCustomList))) {
                    isFinishFirst = false;
                    requestOlympicCustom(1, getChecedString(mParser.CountriesCustomList));
                    setLogAddObj(1, true);
                } else {
                    if(mParser.mCheckedCountryNum > 0){
                        requestDelOlympicCustom(1);
                        setLogAddObj(1, false);
                    }
                }
                if (!TextUtils.isEmpty(getChecedString(mParser.SportsCustomList))) {
                    requestOlympicCustom(2, getChecedString(mParser.SportsCustomList));
                    setLogAddObj(2, true);
                } else {
                    if(mParser.mCheckedSportNum > 0){
                        requestDelOlympicCustom(2);
                        setLogAddObj(2,false);
                    }
                }
                if (!TextUtils.isEmpty(getChecedString(mParser.AthletesCustomList))) {
                    requestOlympicCustom(3, getChecedString(mParser.AthletesCustomList));
                    setLogAddObj(3, true);
                } else {
                    if(mParser.mCheckedAtheltesNum > 0){
                        requestDelOlympicCustom(3);
                        setLogAddObj(3, false);
                    }
                }
            }
        }
    }

    /**
     * Builds a new log entry for one request. A set entry has "set" as the bracketed comma list
     * and an empty "del". A del entry has an empty "set" and "del" as the string form of the
     * parser's previously checked entries.
     */
    private void setLogAddObj(int num, boolean isSet){
        // A new object is made each call because the previous one is already inside mLogArray, and
        // reusing it would overwrite that entry.
        mLogObj = new JSONObject();
        switch(num){
            case 1:
                try {
                    if(isSet){
                        mLogObj.put("set", addBracket(getChecedString(mParser.CountriesCustomList)));
                        mLogObj.put("del","");
                    }else{
                        mLogObj.put("set","");
                        mLogObj.put("del",mParser.mCheckCountry.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    if(isSet){
                        mLogObj.put("set", addBracket(getChecedString(mParser.SportsCustomList)));
                        mLogObj.put("del","");
                    }else{
                        mLogObj.put("set","");
                        mLogObj.put("del",mParser.mCheckSport.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    if(isSet){
                        mLogObj.put("set", addBracket(getChecedString(mParser.AthletesCustomList)));
                        mLogObj.put("del","");
                    }else{
                        mLogObj.put("set","");
                        mLogObj.put("del",mParser.mCheckAtheltes.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        addJSONObject(mLogObj);
    }

    /**
     * For example, "A,B" becomes "[A,B]".
     */
    private String addBracket(String str){
        StringBuilder sb = new StringBuilder();
        return sb.append('[').append(str).append(']').toString();
    }

    /**
     * Clears the flag for this type, then queues a del request keyed by type. The reply is sent to
     * MyHandler as the type number on success or as 0 on any failure.
     */
    private void requestDelOlympicCustom(final int type) {
        switch (type) {
            case 1:
                isFinishFirst = false;
                break;
            case 2:
                isFinishSecond = false;
                break;
            case 3:
                isFinishThird = false;
                break;
        }
        VolleyRequestManager.add(this, OlympicCustomBean.class, new VolleyResponseListener<OlympicCustomBean>() {
            @Override
            public void configParams(Map<String, String> paramsMap) {
                paramsMap.put("op", "del");
                // The same uid form is used by the set request.
                paramsMap.put("uid","s_"+ SportsApp.getDeviceId_2());
                switch (type) {
                    case 1:
                        paramsMap.put("key", "spt_oly_c");
                        break;
                    case 2:
                        paramsMap.put("key", "spt_oly_m");
                        break;
                    case 3:
                        paramsMap.put("key", "spt_oly_p");
                        break;
                }
            }

            @Override
            public void onSuccessResponse(Context context, OlympicCustomBean response) {
                // A reply with a non-zero code is reported as a failure.
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(response.mResponseCode == 0 ? type : 0);
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Works like requestDelOlympicCustom, but with op set and the checked names sent as val.
     */
    private void requestOlympicCustom(final int type, final String data) {
        switch (type) {
            case 1:
                isFinishFirst = false;
                break;
            case 2:
                isFinishSecond = false;
                break;
            case 3:
                isFinishThird = false;
                break;
        }
        VolleyRequestManager.add(this, OlympicCustomBean.class, new VolleyResponseListener<OlympicCustomBean>() {
            @Override
            public void configParams(Map<String, String> paramsMap) {
                paramsMap.put("op", "set");
                paramsMap.put("uid","s_"+ SportsApp.getDeviceId_2());
                try {
                    // The comma list is URL-encoded as UTF-8, so "A,B" is sent as "A%2CB". Java
                    // always supports UTF-8, so the raw fallback below is not reached in practice.
                    paramsMap.put("val",URLEncoder.encode(data,"utf-8").toString());
                } catch (UnsupportedEncodingException e) {
                    paramsMap.put("val",data);
                    e.printStackTrace();
                }
                switch (type) {
                    case 1:
                        paramsMap.put("key", "spt_oly_c");
                        break;
                    case 2:
                        paramsMap.put("key", "spt_oly_m");
                        break;
                    case 3:
                        paramsMap.put("key", "spt_oly_p");
                        break;
                }
            }

            @Override
            public void onSuccessResponse(Context context, OlympicCustomBean response) {
                if (myHandler != null) {
                    // A reply code other than 0 counts as a failure, as in the delete request.
                    myHandler.sendEmptyMessage(response.mResponseCode == 0 ? type : 0);
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Joins the names of checked items with commas and no trailing comma. For example, checked X,
     * unchecked Y and checked Z give "X,Z". An empty list or no checked items gives "", which
     * sendCustomData reads as "nothing to set".
     */
    private String getChecedString(List<OlympicCustomParser.OlympicCustomItem> list) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isfirst = true;
        for (OlympicCustomParser.OlympicCustomItem item : list) {
            if (item.isChecked) {
                if (isfirst) {
                    stringBuilder.append(item.name);
                    isfirst = false;
                } else {
                    stringBuilder.append(',');
                    stringBuilder.append(item.name);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Running count of checked items across all lists. It is seeded in onPostCreate and moved by
     * one on each refresh call.
     */
    int checkedNum = 0;

    @Override
    public void refresh(boolean isSet) {
        mIsRefresh = true;
        if(isSet){
            checkedNum ++;
        }else{
            checkedNum --;
        }
        if(checkedNum > 0){
            refreshFinishLayout(true);
        }else{
            if(mParser.mCheckedNum <= 0){
                mIsRefresh = false;
            }

            if(mFromGuide){
                refreshFinishLayout(false);
            }
        }
    }

    /**
     * Items act as their own view-holder beans. The grid's span lookup compares getItemViewType
     * with TYPE_OLYMPIC_CUSTOM_HEADER, so header items must map to that value.
     */
    public class OlympicCustomAdapter extends BaseRecyclerHolderAdapter<OlympicCustomParser.OlympicCustomItem> {
        public static final int TYPE_OLYMPIC_CUSTOM_HEADER = 1;
        public static final int TYPE_OLYMPIC_CUSTOM_DETAIL = 2;

        public OlympicCustomAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolderConfig getViewHolderConfig() {
            return new KanViewHolderConfig();
        }

        public LinkedList<String> getTypeViewHolders(LinkedList<String> viewHolderTagList) {
            viewHolderTagList.add("olympic_custom_header");
            viewHolderTagList.add("olympic_custom");
            return viewHolderTagList;
        }

        @Override
        public String getItemViewHolderTag(OlympicCustomParser.OlympicCustomItem sourceData) {
            // Any mViewHolderType other than 1 or 2 maps to the empty tag.
            return sourceData.mViewHolderType == TYPE_OLYMPIC_CUSTOM_HEADER ? "olympic_custom_header" :
                    sourceData.mViewHolderType == TYPE_OLYMPIC_CUSTOM_DETAIL ? "olympic_custom" : "";
        }

        @Override
        public BaseViewHolderBean transform(String viewHolderTag, OlympicCustomParser.OlympicCustomItem sourceBean) {
            return sourceBean;
        }

        @Override
        public void onBindViewHolder(MyRecyclerHolder holder, int position) {
            // The listener is set again on every bind because holders are recycled between
            // positions.
            super.onBindViewHolder(holder, position);
            if (holder.mBaseHolder instanceof OlympicCustomHolder) {
                ((OlympicCustomHolder) holder.mBaseHolder).setOnRefreshFinishLayout(OlympicCustomActivity.this);
            }
        }
    }

    /**
     * Static, and holds the activity only weakly, so queued messages and the 2-second delayed
     * message do not keep a destroyed activity alive. Messages: 0 is a failure, 1 to 3 mean that
     * type finished, and 4 means go to the main screen.
     */
    static class MyHandler extends Handler {
        WeakReference<OlympicCustomActivity> mActivityReference;

        MyHandler(OlympicCustomActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OlympicCustomActivity activity = mActivityReference.get();
            // Messages are dropped if the activity has been collected or is finishing.
            if (activity != null && !activity.isFinishing()) {
                if(4 == msg.what){
                    activity.jumpToMain();
                }else{
                    switch (msg.what) {
                        case 0:
                            activity.isFinish = true;
                            break;
                        case 1:
                            activity.isFinishFirst = true;
                            break;
                        case 2:
                            activity.isFinishSecond = true;
                            break;
                        case 3:
                            activity.isFinishThird = true;
                            break;
                    }
                    // Once isFinish is set, every later reply in the same round shows the failure
                    // toast again. For example, if type 1 fails and type 2 then succeeds,
                    // isFinishSecond becomes true but the failure toast repeats.
                    if(activity.isFinish){
                        ToastUtil.showToast("操作失败，请重新尝试");
                    }else{
                        // Success needs all three flags true. Types that sent no request were
                        // never cleared, so only the replies actually awaited matter.
                        if (activity.isFinishFirst && activity.isFinishSecond && activity.isFinishThird) {
                            ToastUtil.showToast("操作成功");
                            activity.mParser.saveChecked();
                            Intent endAniIntent = new Intent("olympic_custom_change");
                            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(endAniIntent);
                            LogModel.getInstance().addEvent("Olympic_2016_news_custmize",activity.mLogArray,"spt_oly_c","spt_oly_m","spt_oly_p");
                            // Message 4 arrives 2000 ms later and calls jumpToMain.
                            this.sendEmptyMessageDelayed(4, 2000);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(myHandler != null) {
            // Drops pending messages, including a queued message 4. Nulling the field makes
            // request callbacks that arrive later skip sending.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }
}
