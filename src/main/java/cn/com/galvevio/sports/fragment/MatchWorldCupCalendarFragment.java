/*
 * Shows a June and July match calendar fetched from a remote URL and lets the user copy matches
 * into the device calendar. onViewCreated binds the views, sizes the scroll view after layout,
 * attaches both grid adapters and starts the request; the parser handed to the listener is kept in
 * mMatchWorldCupPaser and feeds the adapters. Each sync button opens a confirmation dialog whose
 * confirm handler picks the followed-matches path or the all-matches path by comparing the shown
 * message with the mine string resource. Both paths turn the same dialog into a spinning loading
 * view. A single-thread executor then deletes and re-adds one calendar event per match title and
 * posts a success or failure update for each. mDialog, view, ivImage and tvDes are shared across
 * these steps, so upDataLoading must run before a refresh posts to them.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WorldCupCalendarJulyAdapter;
import cn.com.galvevio.sports.adapter.WorldCupCalendarJuneAdapter;
import cn.com.galvevio.sports.integation.IntegrationTool;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchWorldCupPaser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.utils.CalendarUtils;
import com.lorlator.util.CalendarReminderUtils;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.UIUtils;
import com.lorlator.widget.MyGridView;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestUrl;

import cn.com.galvevio.sports.app.SubActivity;

import custom.android.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 描述: 同步赛程到日历
 */
public class MatchWorldCupCalendarFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mTvTitleColse;
    private Button mBtnRefreshMine;  //  同步我关注的赛程
    private Button mBtnRefreshAll;   //  同步所有的赛程
    private MyGridView mGvCalednerJune;
    private MyGridView mGvCalednerJuly;
    private WorldCupCalendarJuneAdapter mJuneAdapter;
    private WorldCupCalendarJulyAdapter mJulyAdapter;
    private ScrollView mScView;
    /**
     * Set only once the calendar request delivers a non-null parser; while it is still null, both
     * sync paths show a no-data toast instead of syncing.
     */
    private MatchWorldCupPaser mMatchWorldCupPaser;

    /**
     * Holds the confirmation layout first and then the loading layout; each sync button click
     * replaces it with a new Dialog.
     */
    private Dialog mDialog;
    private ImageView ivImage;
    private TextView tvDes;
    /**
     * Loading layout inflated by upDataLoading; worker-thread status updates are posted through
     * its handler, so it must exist before refreshMine or refreshAll runs.
     */
    private View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SubActivity or this cast throws. Slide-to-exit is turned off while
        // this screen is attached.
        SubActivity baseActivity = (SubActivity)activity;
        baseActivity.setIsExitBySlide(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so root layout attributes that need a parent are not applied.
        View view = inflater.inflate(R.layout.fragment_worldcup_calendar, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvTitleColse = (RelativeLayout) view.findViewById(R.id.top_bar_layout);
        mBtnRefreshMine = (Button) view.findViewById(R.id.btn_refresh_mine);
        mBtnRefreshAll = (Button) view.findViewById(R.id.btn_refresh_all);
        mGvCalednerJune = (MyGridView) view.findViewById(R.id.gv_caledner_june);
        mGvCalednerJuly = (MyGridView) view.findViewById(R.id.gv_caledner_july);
        mScView = (ScrollView) view.findViewById(R.id.sc_view);
        // Both grids get 2 pixels of spacing in each direction between calendar cells.
        mGvCalednerJune.setVerticalSpacing(2);
        mGvCalednerJuly.setVerticalSpacing(2);
        mGvCalednerJune.setHorizontalSpacing(2);
        mGvCalednerJuly.setHorizontalSpacing(2);
        mTvTitleColse.setOnClickListener(this);
        mBtnRefreshMine.setOnClickListener(this);
        mBtnRefreshAll.setOnClickListener(this);

        // Deferred to after the first layout pass, because the ScrollView width is only measured
        // then.
        initScView(view);

        mJulyAdapter = new WorldCupCalendarJulyAdapter(mContext);
        mJuneAdapter =  new WorldCupCalendarJuneAdapter(mContext);
        mGvCalednerJune.setAdapter(mJuneAdapter);
        mGvCalednerJuly.setAdapter(mJulyAdapter);
        // The adapters are attached before the request is sent, so the listener always has them to
        // fill.
        requestData();
    }

    public void requestData() {
        String url = WorldCupRequestUrl.getWorldCupCalendarUrl();
        // The first argument identifies the request and the second is the full URL; the listener
        // receives the same parser instance after it has parsed the response.
        SportRequest request = new SportRequest(WorldCupRequestUrl.worldCupCalendarUrl, url, new MatchWorldCupPaser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // A null parser leaves the adapters and mMatchWorldCupPaser untouched, so data
                // already shown stays in place.
                if(parser!=null){
                    mMatchWorldCupPaser = (MatchWorldCupPaser)parser;
                    mJuneAdapter.setListData(mMatchWorldCupPaser.getJuneList());
                    mJulyAdapter.setListData(mMatchWorldCupPaser.getJulyList());
                    mJuneAdapter.notifyDataSetChanged();
                }
            }
        });
        // The request carries an explicit Referer header before it is queued.
        HashMap<String,String> header = new HashMap<>();
        header.put("Referer","http://sports.galvevio.com.cn");
        request.setHeader(header);
        HttpUtil.addRequest(request);
    }

    @Override
    public void onClick(View v) {
        // The title bar closes the host activity, and each sync button opens the confirmation
        // dialog with its own message and logs a click event.
        switch (v.getId()){
            case R.id.top_bar_layout:
                getActivity().finish();
                break;
            // 同步我的赛程
            case R.id.btn_refresh_mine:
                showRefreshCalendarDialog(getResources().getString(R.string.wc_refresh_mine_dialog));
                SimaSportManager.getInstance().sendSimaCustomEvent("CL_worldcup_syncmymatch","custom","CLICK","worldcup_schedule","worldcup_schedule","sinasports","","");
                break;
            //  同步所有的赛程
            case R.id.btn_refresh_all:
                showRefreshCalendarDialog(getResources().getString(R.string.wc_refresh_all_dialog));
                SimaSportManager.getInstance().sendSimaCustomEvent("CL_worldcup_syncallmatch","custom","CLICK","worldcup_schedule","worldcup_schedule","sinasports","","");
                break;
        }
    }

    /*
        动态设置ScrollView的width
     */
    private void initScView(View view){
        view.post(
                new Runnable() {
                    @Override
                    public void run() {
                        int screenWidth = ScreenUtils.getScreenWidth(mContext);
                        int width = mScView.getWidth();
                        // The cast requires the ScrollView's parent to be a LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScView.getLayoutParams();//取ScrollView当前的布局参数
                        // If the measured width reaches the screen width, the view falls back to
                        // wrapping its content; otherwise the measured width is pinned. For
                        // example, with a 1080 screen, width 1080 gives WRAP_CONTENT and width 900
                        // stays fixed at 900.
                        if(screenWidth <= width){
                            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        }else {
                            layoutParams.width = width;
                        }
                        mScView.setLayoutParams(layoutParams);
                    }
                }
        );
    }

    /**
     * msg also selects the mode: the confirm handler compares it with the mine string resource to
     * choose between syncing followed matches and syncing all matches.
     */
    private void showRefreshCalendarDialog(final String msg){
        mDialog = new Dialog(mActivity,R.style.calendar_refresh_dialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_worldcup_calendar1, null);
        TextView tvRefreshMsg = (TextView) view.findViewById(R.id.tv_refresh_msg);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvRefreshMsg.setText(msg);
        mDialog.setContentView(view);
        mDialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Any message other than the mine text takes the sync-all branch.
                if(getResources().getString(R.string.wc_refresh_mine_dialog).equals(msg)){
                    if(mMatchWorldCupPaser == null) ToastUtil.showToast("暂无可以同步的数据");
                    else {
                        // The loading view is installed before the refresh, so view, ivImage and
                        // tvDes already exist when the worker thread posts results.
                        upDataLoading();
                        refreshMine();
                        IntegrationTool.post(6, "同步赛程到日历成功");
                    }
                }else {//refreshAll
                    if(mMatchWorldCupPaser == null) ToastUtil.showToast("暂无可以同步的数据");
                    else {
                        upDataLoading();
                        refreshAll();
                        IntegrationTool.post(6, "同步赛程到日历成功");
                    }
                }
            }
        });
    }

    /**
     * Swaps the confirmation content of the same mDialog for a rotating loading image. Touches
     * outside the dialog no longer cancel it, and it is dismissed after 2000 ms if still showing.
     */
    private void upDataLoading(){
        view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_worldcup_calendar2, null);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        tvDes = (TextView) view.findViewById(R.id.tv_des);
        ivImage.setImageResource(R.drawable.ic_refresh_loading_dialog);
        tvDes.setText(getResources().getString(R.string.wc_refresh_loading));
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_calendar_loading);
        ivImage.startAnimation(animation);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        view.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if(mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                    }
                },2000);
    }


    //  同步完成之后
    private void upCalendarSuccess(){
        // Called from the worker thread; posting through view moves the image and text change to
        // the main thread after 1500 ms. Each synced match schedules its own update, so when
        // results are mixed, the last one posted decides what stays on screen.
        view.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ivImage.clearAnimation();
                        ivImage.setImageResource(R.drawable.ic_refresh_succeed_dialog);
                        tvDes.setText(UIUtils.getResources().getString(R.string.wc_refresh_succeed));
                    }
                },1500);
    }

    //  同步完成之后
    private void upCalendarFail(){
        // Shows the fail image and text with the same 1500 ms delay and is posted once for each
        // match whose event could not be added.
        view.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ivImage.setImageResource(R.drawable.ic_refresh_fail_dialog);
                        tvDes.setText(getResources().getString(R.string.wc_refresh_fail));
                    }
                },1500);
    }



    //  同步我的赛程
    private void refreshMine(){
        // Only the matches this list returns for the context are synced. An empty list closes the
        // dialog at once and shows a toast instead of starting the worker.
        final List<MatchItem> list = mMatchWorldCupPaser.getNoticeMatchList(mContext);
        if(list.size() == 0){
            mDialog.dismiss();
            ToastUtil.showToast("没有设置主队或者关注任何比赛");
        }else {
            // Calendar writes run on the shared single-thread executor, so syncs started by
            // repeated clicks run one after another rather than at the same time.
            ExecutorUtil.getSingle().execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0;i<list.size();i++){
                        MatchItem itemBean = list.get(i);
                        // The match's date and time strings are combined into an epoch-millisecond
                        // start time for the event.
                        long timeInMillis = CalendarUtils.getTimeInMillis(itemBean.getDate(), itemBean.getTime());
                        // Deleting by title first stops a repeated sync from leaving duplicate
                        // events for the same match.
                        CalendarReminderUtils.deleteCalendarEvent(mContext,itemBean.getTitle());
                        // The add result of every match triggers its own status update, either
                        // success or failure.
                        boolean flag = CalendarReminderUtils.addCalendarEvent(mContext, itemBean.getTitle(), itemBean.getLiveUrl(), timeInMillis);
                        if(flag){
                            upCalendarSuccess();
                        }else {
                            upCalendarFail();
                        }
                    }
                }
            });
        }
    }

    //  同步所有赛程
    private void refreshAll(){
        ExecutorUtil.getSingle().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike refreshMine, the list is read on the worker thread and has no empty
                // check. An empty list posts no status update, and the loading dialog only closes
                // on its 2000 ms timer.
                List<MatchItem> list = mMatchWorldCupPaser.getMatchList();
                for (int i = 0;i<list.size();i++){
                    MatchItem itemBean = list.get(i);
                    long timeInMillis = CalendarUtils.getTimeInMillis(itemBean.getDate(), itemBean.getTime());
                    CalendarReminderUtils.deleteCalendarEvent(mContext, itemBean.getTitle());
                    boolean flag = CalendarReminderUtils.addCalendarEvent(mContext, itemBean.getTitle(), itemBean.getLiveUrl(), timeInMillis);
                    if(flag){
                        upCalendarSuccess();
                    }else {
                        upCalendarFail();
                    }
                }
            }
        });
    }

}
