/*
 * Shows a medal-ranking card with one featured country and the top three entries, and polls a GET
 * endpoint every 30 seconds while the card is visible. The attach, detach, visible-hint, hidden,
 * pause and resume callbacks each call startAutoRefresh or stopAutoRefresh, and start only
 * proceeds when the hint is visible and the holder is not hidden. A handler message triggers
 * requestRefreshData. Its success or error callback schedules the next message while
 * mAutoRefreshing is still true, and on success it builds a fresh bean that refreshUI draws.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.parser.TokyoOlympicMedalRankRefreshParser;
import cn.com.galvevio.sports.stat.LogReporter;

import com.lorrorio.annotation.AHolder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.ARouter;
import com.obneren.ObneRen;
import com.base.aholder.AHolderView;
import com.base.log.Config;
import com.bumptech.glide.Glide;
import com.lorlator.trends.bean.TokyoOlympicMedalRankFeedBean;

import java.util.List;

@AHolder(tag = {"tpl_1002"})
public class TokyoOlympicMedalRankFeedHolder extends AHolderView<TokyoOlympicMedalRankFeedHolderBean> {
    private TextView chnNameTv;
    private TextView chnRankNumTv;
    private TextView chnGoldNumTv;
    private TextView chnSilverNumTv;
    private TextView chnBronzeNumTv;
    private ImageView chnRankBgIv;

    private TextView topCountryNameTv;
    private TextView topCountryGoldNumTv;
    private TextView secondCountryNameTv;
    private TextView secondCountryGoldNumTv;
    private TextView thirdCountryNameTv;
    private TextView thirdCountryGoldNumTv;

    /**
     * 刷新间隔
     */
    private final static long REFRESH_DELAY = 30 * 1000;

    // Each message starts one request, and that request's completion posts the next message.
    // Polling is a self-renewing chain that stops when pending messages are removed. A request
    // already in flight posts the next message only while auto refresh is still active.
    private boolean mAutoRefreshing;
    // The no-argument Handler uses the Looper of the thread that creates the holder, so requests
    // start on that thread; any message, whatever its what value, starts exactly one request.
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestRefreshData();
        }
    };

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_feed_tokyo_olympic_medal_rank,parent,false);
    }

    @Override
    protected void onViewCreated(View view) {
        chnNameTv = view.findViewById(R.id.tv_chn_name);
        chnRankNumTv = view.findViewById(R.id.tv_chn_rank_num);
        chnGoldNumTv = view.findViewById(R.id.tv_chn_rank_gold_num);
        chnSilverNumTv = view.findViewById(R.id.tv_chn_rank_silver_num);
        chnBronzeNumTv = view.findViewById(R.id.tv_chn_rank_bronze_num);
        chnRankBgIv = view.findViewById(R.id.iv_chn_rank_bg);

        topCountryNameTv = view.findViewById(R.id.tv_sub_top_rank_country);
        topCountryGoldNumTv = view.findViewById(R.id.tv_sub_top_rank_gold_num);
        secondCountryNameTv = view.findViewById(R.id.tv_sub_second_rank_country);
        secondCountryGoldNumTv = view.findViewById(R.id.tv_sub_second_rank_gold_num);
        thirdCountryNameTv = view.findViewById(R.id.tv_sub_third_rank_country);
        thirdCountryGoldNumTv = view.findViewById(R.id.tv_sub_third_rank_gold_num);
    }

    @Override
    protected void onViewAttachedToWindow(View view) {
        super.onViewAttachedToWindow(view);
        Config.e("AHolder_onViewAttachedToWindow");
        // item进入屏幕时重启刷新
        startAutoRefresh();
    }

    @Override
    protected void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        Config.e("AHolder_onViewDetachedFromWindow");
        // item离开屏幕时暂停刷新
        stopAutoRefresh();
    }

    @Override
    protected void onViewDestroyed(View view) {
        super.onViewDestroyed(view);
        Config.e("AHolder_onViewDestroyed");
    }

    // startAutoRefresh rechecks getUserVisibleHint and isHidden itself, so a true value here only
    // starts polling if those checks also pass.
    @Override
    protected void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Config.e("AHolder_setUserVisibleHint : " + isVisibleToUser);

        if (isVisibleToUser) {
            startAutoRefresh();
        } else {
            stopAutoRefresh();
        }
    }

    // Hidden stops polling at once; shown again goes through the same visibility checks in
    // startAutoRefresh.
    @Override
    protected void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Config.e("AHolder_onHiddenChanged : " + hidden);

        if (hidden) {
            stopAutoRefresh();
        } else {
            startAutoRefresh();
        }
    }

    // Pause stops polling and clears pending messages; resume restarts it only if the card still
    // passes the visibility checks.
    @Override
    protected void onPause() {
        super.onPause();
        Config.e("AHolder_onPause");
        stopAutoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.e("AHolder_onResume");
        startAutoRefresh();
    }

    // The click listener reads jumpUrl from the bean passed here; with an empty jumpUrl a tap only
    // reports the click.
    @Override
    public void show(Context context, View view, TokyoOlympicMedalRankFeedHolderBean dataBean, int adapterPosition, Bundle bundle) throws Exception {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogReporter.reportClick("CLICK_news_Olympic_Medal");
                if (!TextUtils.isEmpty(dataBean.jumpUrl)) {
                    ARouter.jump(view.getContext(), dataBean.jumpUrl);
                }
            }
        });

        refreshUI(dataBean);
    }

    /**
     * 刷新界面
     *
     * @param dataBean 数据bean
     */
    private void refreshUI(TokyoOlympicMedalRankFeedHolderBean dataBean) {
        // Each section is written only when its bean is non-null, so a missing section keeps the
        // text it already showed; the background loads only for a non-empty URL.
        if (dataBean == null) {
            return;
        }
        TokyoOlympicMedalRankFeedBean.TokyoOlympicCHNMedalInfoBean chnMedalInfoBean = dataBean.chnMedalInfoBean;
        if (chnMedalInfoBean != null) {
            chnNameTv.setText(chnMedalInfoBean.name_cn);
            chnRankNumTv.setText(chnMedalInfoBean.rank);
            chnGoldNumTv.setText(chnMedalInfoBean.gold);
            chnSilverNumTv.setText(chnMedalInfoBean.silver);
            chnBronzeNumTv.setText(chnMedalInfoBean.bronze);
        }

        TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankItemBean topRankMedalInfo = dataBean.topRankMedalInfo;
        if (topRankMedalInfo != null) {
            topCountryNameTv.setText(topRankMedalInfo.name_cn);
            topCountryGoldNumTv.setText(topRankMedalInfo.count);
        }
        TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankItemBean secondRankMedalInfo = dataBean.secondRankMedalInfo;
        if (secondRankMedalInfo != null) {
            secondCountryNameTv.setText(secondRankMedalInfo.name_cn);
            secondCountryGoldNumTv.setText(secondRankMedalInfo.count);
        }

        TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankItemBean thirdRankMedalInfo = dataBean.thirdRankMedalInfo;
        if (thirdRankMedalInfo != null) {
            thirdCountryNameTv.setText(thirdRankMedalInfo.name_cn);
            thirdCountryGoldNumTv.setText(thirdRankMedalInfo.count);
        }

        if (!TextUtils.isEmpty(dataBean.chnBgUrl)) {
            Glide.with(chnRankBgIv.getContext()).asBitmap().load(dataBean.chnBgUrl).into(chnRankBgIv);
        }


    }

    /**
     * 请求刷新数据
     */
    private void requestRefreshData() {
        // The host comes from DevelopOptionsFragment.httpDomainPrefix followed by a fixed path,
        // with two fixed query params.
        ObneRen.with()
                .method(Request.Method.GET)
                .url(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/olympic/api/news/goldInfo")
                .param("column","olympic")
                .param("dpc","1")
                .parser(new TokyoOlympicMedalRankRefreshParser())
                .success(new Response.Listener<TokyoOlympicMedalRankRefreshParser>() {
                    @Override
                    public void onResponse(TokyoOlympicMedalRankRefreshParser parser) {
                        // The next poll is scheduled before the response is checked, so a null
                        // parser or empty result still keeps the chain going.
                        if (mAutoRefreshing) {
                            startAutoRefresh();
                        }
                        if (parser == null) {
                            return;
                        }
                        TokyoOlympicMedalRankFeedHolderBean newDataBean = new TokyoOlympicMedalRankFeedHolderBean();
                        TokyoOlympicMedalRankFeedBean rankFeedBean = parser.getRankFeedBean();

                        if (rankFeedBean != null) {
                            newDataBean.chnMedalInfoBean = rankFeedBean.chn;
                            List<TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankItemBean> rank = rankFeedBean.rank;
                            if (rank != null) {
                                // Only the first three entries are used, in list order: index 0 is
                                // top, 1 second, 2 third. A shorter list leaves the rest null, and
                                // refreshUI then keeps their old text.
                                for (int i = 0; i < rank.size(); i++) {
                                    TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankItemBean itemBean = rank.get(i);
                                    if (i == 0) {
                                        newDataBean.topRankMedalInfo = itemBean;
                                    } else if (i == 1) {
                                        newDataBean.secondRankMedalInfo = itemBean;
                                    } else if (i == 2) {
                                        newDataBean.thirdRankMedalInfo = itemBean;
                                    }
                                }
                            }

                            TokyoOlympicMedalRankFeedBean.TokyoOlympicMedalRankFeedCardPicInfoBean pics = rankFeedBean.pics;
                            if (pics != null) {
                                newDataBean.chnBgUrl = pics.background;
                            }

                            newDataBean.jumpUrl = parser.getUrlOfMoreMedals();

                            // Drawn only when the parser returned a feed bean; otherwise the card
                            // keeps its current data.
                            refreshUI(newDataBean);
                        }
                    }
        }).error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request reschedules at the same 30-second interval, so polling
                        // continues after errors.
                        if (mAutoRefreshing) {
                            startAutoRefresh();
                        }
                    }
                }).execute();
    }

    /**
     * 开始自动刷新
     */
    private void startAutoRefresh() {
        // When the checks fail it returns without touching mAutoRefreshing or pending messages.
        if (getUserVisibleHint() && !isHidden()) {
            Config.e("AHolder_startAutoRefresh");
        } else {
            return;
        }
        mAutoRefreshing = true;
        // Clearing pending messages first leaves at most one queued, so repeated starts from
        // several callbacks never stack polls.
        mHandler.removeCallbacksAndMessages(null);
        // The first request fires 30 seconds after start, not immediately.
        mHandler.sendEmptyMessageDelayed(0, REFRESH_DELAY);
    }

    /**
     * 停止自动刷新
     */
    private void stopAutoRefresh() {
        // A request already in flight still completes and may redraw, but it will not schedule
        // another poll because the flag is now false.
        Config.e("AHolder_stopAutoRefresh");
        mAutoRefreshing = false;
        mHandler.removeCallbacksAndMessages(null);
    }

}
