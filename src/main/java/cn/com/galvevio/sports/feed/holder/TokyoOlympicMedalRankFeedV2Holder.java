/*
 * Shows a three-row medal standings card in a feed and, while the card is visible, polls the
 * server for new standings about every 30 seconds. show wires the click-through and binds the
 * first data through refreshUI, and each later poll result goes through the same refreshUI.
 * Lifecycle callbacks call startAutoRefresh or stopAutoRefresh, which share mAutoRefreshing and
 * mHandler. A delayed message on mHandler runs requestRefreshData, whose success or error callback
 * posts the next message only while mAutoRefreshing is still true. Polling is therefore a chain of
 * one-shot delays, not a repeating timer, and it ends as soon as the flag is cleared.
 */
package cn.com.galvevio.sports.feed.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.parser.TokyoOlympicMedalRankRefreshV2Parser;
import cn.com.galvevio.sports.stat.LogReporter;

import com.lorrorio.annotation.AHolder;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.ARouter;
import com.obneren.ObneRen;
import com.base.aholder.AHolderView;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.lorlator.trends.bean.TokyoOlympicMedalRankFeedV2Bean;

@AHolder(tag = "tpl_1003")
public class TokyoOlympicMedalRankFeedV2Holder extends AHolderView<TokyoOlympicMedalRankFeedV2HolderBean> {
	private TextView firstRankNumTv;
	private TextView firstRankCountryNameTv;
	private TextView firstRankGoldNumTv;
	private TextView firstRankSilverNumTv;
	private TextView firstRankBronzeNumTv;
	private ImageView firstRankSilverIcon;
	private ImageView firstRankBronzeIcon;
	private TextView secondRankNumTv;
	private TextView secondRankCountryNameTv;
	private TextView secondRankGoldNumTv;
	private TextView secondRankSilverNumTv;
	private TextView secondRankBronzeNumTv;
	private TextView thirdRankNumTv;
	private TextView thirdRankCountryNameTv;
	private TextView thirdRankGoldNumTv;
	private TextView thirdRankSilverNumTv;
	private TextView thirdRankBronzeNumTv;
	private ImageView medalRankTipIconIv;
	private ImageView medalRankTipBgIv;

	/**
	 * 30 * 1000 = 30,000 ms, counted from each start or response, so the real gap between requests
	 * is 30 s plus the request time.
	 */
	private static final long REFRESH_DELAY = 30 * 1000;

	/**
	 * Set only after startAutoRefresh passes its visibility check and cleared by stopAutoRefresh;
	 * response callbacks read it to decide whether to post the next poll.
	 */
	private boolean mAutoRefreshing;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.holder_feed_tokyo_olympic_medal_rank_v2, container, false);
	}

	@Override
	protected void onViewCreated(View itemView) {
		firstRankNumTv = itemView.findViewById(R.id.tv_first_rank_number);
		firstRankCountryNameTv = itemView.findViewById(R.id.tv_first_rank_country_name);
		firstRankGoldNumTv = itemView.findViewById(R.id.tv_first_rank_gold_medals_number);
		firstRankSilverNumTv = itemView.findViewById(R.id.tv_first_rank_silver_medals_number);
		firstRankBronzeNumTv = itemView.findViewById(R.id.tv_first_rank_bronze_medals_number);
		firstRankSilverIcon = itemView.findViewById(R.id.iv_first_rank_silver_icon);
		firstRankBronzeIcon = itemView.findViewById(R.id.iv_first_rank_bronze_icon);
		secondRankNumTv = itemView.findViewById(R.id.tv_second_rank_number);
		secondRankCountryNameTv = itemView.findViewById(R.id.tv_second_rank_country_name);
		secondRankGoldNumTv = itemView.findViewById(R.id.tv_second_rank_gold_medals_number);
		secondRankSilverNumTv = itemView.findViewById(R.id.tv_second_rank_silver_medals_number);
		secondRankBronzeNumTv = itemView.findViewById(R.id.tv_second_rank_bronze_medals_number);
		thirdRankNumTv = itemView.findViewById(R.id.tv_third_rank_number);
		thirdRankCountryNameTv = itemView.findViewById(R.id.tv_third_rank_country_name);
		thirdRankGoldNumTv = itemView.findViewById(R.id.tv_third_rank_gold_medals_number);
		thirdRankSilverNumTv = itemView.findViewById(R.id.tv_third_rank_silver_medals_number);
		thirdRankBronzeNumTv = itemView.findViewById(R.id.tv_third_rank_bronze_medals_number);
		medalRankTipIconIv = itemView.findViewById(R.id.iv_medal_rank_tip_icon);
		medalRankTipBgIv = itemView.findViewById(R.id.iv_medal_rank_tip_bg);

		// 设置数字字体
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-MediumItalic.ttf");
		firstRankNumTv.setTypeface(typeface);
		secondRankNumTv.setTypeface(typeface);
		thirdRankNumTv.setTypeface(typeface);

        int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        // Splits the width left after 207dp into three equal steps, with integer division; e.g. a
        // 1080 px screen at density 3 gives 207dp = 621 px and (1080 - 621) / 3 = 153 px.
        int marginLeftInterval = (screenWidth - DensityUtil.dp2px(itemView.getContext(), 207)) / 3;
        // 设置第一名银牌图标的左外边距
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) firstRankSilverIcon.getLayoutParams();
        layoutParams1.leftMargin = marginLeftInterval;
        firstRankSilverIcon.setLayoutParams(layoutParams1);
        // 设置第一名铜牌图标的左外边距
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) firstRankBronzeIcon.getLayoutParams();
        // Twice the step, e.g. 306 px in the 1080 px case, so the bronze icon sits one step to the
        // right of the silver one.
        layoutParams2.leftMargin = marginLeftInterval * 2;
        firstRankBronzeIcon.setLayoutParams(layoutParams2);
    }

	@Override
	public void show(Context context, View itemView, final TokyoOlympicMedalRankFeedV2HolderBean bean, int position, Bundle args) throws Exception {
		// The listener keeps the bean passed to this show call, so jumpUrl values from later polls
		// do not change where a click goes.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is reported even when there is no jumpUrl to open.
				LogReporter.reportClick("CLICK_news_WinterOlympic_medal");
				if (!TextUtils.isEmpty(bean.jumpUrl)) {
					ARouter.jump(v.getContext(), bean.jumpUrl);
				}
			}
		});
		refreshUI(bean);
	}


    //刷新奖牌榜数据
    private void requestRefreshData() {
        ObneRen.with().method(0)
                .url( DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/olympic/api/news/refreshGoldCard1003")
                .param("column", "bj2022_olympic")
                .param("dpc", "1")
                .parser(new TokyoOlympicMedalRankRefreshV2Parser())
                .success(new Response.Listener<TokyoOlympicMedalRankRefreshV2Parser>() {
                    @Override
                    public void onResponse(TokyoOlympicMedalRankRefreshV2Parser result) {
                        // The next poll is posted before the result is checked, so a null result
                        // still keeps polling.
                        if (mAutoRefreshing) startAutoRefresh();
                        if (result == null) {
                            return;
                        }
                        // A fresh bean whose unfilled fields stay null; refreshUI skips null rows,
                        // so a list of two ranks leaves the third row showing its old text, and
                        // entries after index 2 are ignored.
                        TokyoOlympicMedalRankFeedV2HolderBean bean = new TokyoOlympicMedalRankFeedV2HolderBean();
                        TokyoOlympicMedalRankFeedV2Bean rankFeedBean = result.getRankFeedBean();
                        if (rankFeedBean != null) {
                            if (rankFeedBean.rank != null) {
                                for (int i = 0; i < rankFeedBean.rank.size(); i++) {
                                    TokyoOlympicMedalRankFeedV2Bean.TokyoOlympicMedalRankItemV2Bean itemV2Bean = rankFeedBean.rank.get(i);
                                    if (i == 0) {
                                        bean.topRankMedalInfo = itemV2Bean;
                                    } else if (i == 1) {
                                        bean.secondRankMedalInfo = itemV2Bean;
                                    } else if (i == 2) {
                                        bean.thirdRankMedalInfo = itemV2Bean;
                                    }
                                }
                            }
                            // Without pics both URLs stay null, and refreshUI keeps the images
                            // already shown.
                            if (rankFeedBean.pics != null) {
                                bean.medalRankTipImageUrl = rankFeedBean.pics.icon;
                                bean.medalRankBgImageUrl = rankFeedBean.pics.bgimg;
                            }
							bean.jumpUrl = result.getUrlOfMoreMedals();
                            // Reached only when the parser produced a rank bean; otherwise the
                            // card is left as it was.
                            refreshUI(bean);
                        }
                    }
                }).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
				// Errors are not shown; the callback only keeps the polling chain going.
				if (mAutoRefreshing) startAutoRefresh();
            }
        }).execute();
    }

    //刷新UI
    private void refreshUI(TokyoOlympicMedalRankFeedV2HolderBean bean) {
    	// medalRankTipIconIv is null until onViewCreated has run, so a bind or response before
    	// that does nothing.
    	if (bean == null  || medalRankTipIconIv == null) {
    		return;
		}
		Context context = medalRankTipIconIv.getContext();
    	if (context == null) {
			return;
		}
		// Glide.with throws on a destroyed Activity, and this guard also covers responses that
		// arrive after the screen is gone; isDestroyed needs API 17, so older devices skip the
		// check.
		if (context instanceof Activity) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
    			return;
			}
		}
		TokyoOlympicMedalRankFeedV2Bean.TokyoOlympicMedalRankItemV2Bean topRankMedalInfo = bean.topRankMedalInfo;
		if (topRankMedalInfo != null) {
			firstRankNumTv.setText(topRankMedalInfo.rank);
			firstRankCountryNameTv.setText(topRankMedalInfo.countryNameSSY);
			firstRankGoldNumTv.setText(topRankMedalInfo.gold);
			firstRankSilverNumTv.setText(topRankMedalInfo.silver);
			firstRankBronzeNumTv.setText(topRankMedalInfo.bronze);
		}
		TokyoOlympicMedalRankFeedV2Bean.TokyoOlympicMedalRankItemV2Bean secondRankMedalInfo = bean.secondRankMedalInfo;
		if (secondRankMedalInfo != null) {
			secondRankNumTv.setText(secondRankMedalInfo.rank);
			secondRankCountryNameTv.setText(secondRankMedalInfo.countryNameSSY);
			secondRankGoldNumTv.setText(secondRankMedalInfo.gold);
			secondRankSilverNumTv.setText(secondRankMedalInfo.silver);
			secondRankBronzeNumTv.setText(secondRankMedalInfo.bronze);
		}
		TokyoOlympicMedalRankFeedV2Bean.TokyoOlympicMedalRankItemV2Bean thirdRankMedalInfo = bean.thirdRankMedalInfo;
		if (thirdRankMedalInfo != null) {
			thirdRankNumTv.setText(thirdRankMedalInfo.rank);
			thirdRankCountryNameTv.setText(thirdRankMedalInfo.countryNameSSY);
			thirdRankGoldNumTv.setText(thirdRankMedalInfo.gold);
			thirdRankSilverNumTv.setText(thirdRankMedalInfo.silver);
			thirdRankBronzeNumTv.setText(thirdRankMedalInfo.bronze);
		}
		// The placeholder is shown while the image loads and stays in place if the load fails.
		if (!TextUtils.isEmpty(bean.medalRankTipImageUrl)) {
    		Glide.with(context).asBitmap()
					.placeholder(R.drawable.winter_olympic_medal_rank_feed_icon)
					.load(bean.medalRankTipImageUrl)
					.into(medalRankTipIconIv);
		}
		if (!TextUtils.isEmpty(bean.medalRankBgImageUrl)) {
			Glide.with(context).asBitmap()
					.placeholder(R.drawable.witer_olympic_rank_card_bg)
					.load(bean.medalRankBgImageUrl)
					.into(medalRankTipBgIv);
		}
    }

	@Override
	protected void setUserVisibleHint(boolean isVisibleToUser) {
		// A visible hint starts polling and a hidden hint stops it; startAutoRefresh still checks
		// isHidden, so both conditions must allow it.
		super.setUserVisibleHint(isVisibleToUser);
		Config.e("AHolder_setUserVisibleHint : " + isVisibleToUser);
		if (isVisibleToUser) {
			startAutoRefresh();
		} else {
			stopAutoRefresh();
		}
	}

	@Override
	protected void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Config.e("AHolder_onHiddenChanged : " + hidden);
		if (!hidden) {
			startAutoRefresh();
		} else {
			stopAutoRefresh();
		}
	}

	@Override
	protected void onViewAttachedToWindow(View itemView) {
		super.onViewAttachedToWindow(itemView);
		Config.e("AHolder_onViewAttachedToWindow");
		// Attach and resume can both fire start in a row; startAutoRefresh clears pending messages
		// first, so only one poll is queued.
		startAutoRefresh();
	}

	@Override
	protected void onViewDetachedFromWindow(View itemView) {
		super.onViewDetachedFromWindow(itemView);
		Config.e("AHolder_onViewDetachedFromWindow");
		stopAutoRefresh();
	}

	@Override
	protected void onViewDestroyed(View itemView) {
		// Removes pending messages so no request starts after the view is destroyed; a response
		// already in flight is stopped by refreshUI's guards.
		super.onViewDestroyed(itemView);
		Config.e("AHolder_onViewDestroyed");
		stopAutoRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Config.e("AHolder_onResume");
		startAutoRefresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Config.e("AHolder_onPause");
		stopAutoRefresh();
	}

    private void startAutoRefresh() {
		// A start call while the hint is false or the card is hidden does nothing, e.g. onResume
		// on a card that is not visible does not poll.
		if (getUserVisibleHint() && !isHidden()) {
			Config.e("AHolder_startAutoRefresh");
			mAutoRefreshing = true;
			// Dropping any queued message first keeps at most one poll pending, however many start
			// calls arrive.
			mHandler.removeCallbacksAndMessages(null);
			mHandler.sendEmptyMessageDelayed(0, REFRESH_DELAY);
		}
    }

    private void stopAutoRefresh() {
		Config.e("AHolder_stopAutoRefresh");
		// Also cancels a message posted by an in-flight response's callback if that callback
		// has already run. A response arriving later posts nothing while stopped.
		mAutoRefreshing = false;
		mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the holder, so
     * handleMessage runs on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message starts a request; its what value is not read.
            requestRefreshData();
        }
    };
}
