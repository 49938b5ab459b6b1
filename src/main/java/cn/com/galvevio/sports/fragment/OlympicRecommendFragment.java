/*
 * Shows a recommended-news list that pages through a server feed by offset and length, and
 * overlays an empty child fragment while no custom selection is stored. onCreate restores the last
 * successful refresh time from preferences. requestData uses that time, isBeyondTenMin and a
 * 200-item ceiling to choose between restarting the feed, fetching a small batch on pull-down, or
 * loading ten more on pull-up. The request callback then updates the page indices, clears the
 * first-load flag and saves a new refresh time. A local broadcast receiver, registered in
 * onActivityCreated, re-checks the selection and swaps the empty overlay.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.NewsProjectParser;
import cn.com.galvevio.sports.parser.OlympicRecommendParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.widget.MyViewPager;
import cn.com.galvevio.sports.widget.ViewPager;

import com.base.bean.Rect;
import com.sina.news.article.imp.OnDisallowTouchListener;

import custom.android.util.Config;

import java.util.List;

public class OlympicRecommendFragment extends NewsListRecommendFragment implements OnDisallowTouchListener {

    /**
     * True when the pending request restarts the feed; the success callback then zeroes both page
     * indices instead of storing mTempRequestPageIndex.
     */
    private boolean isResetData;
    private SpecialColumnEmptyFragment mEmptyFragment;
    /**
     * The request in flight; onDestroyView cancels it only if no response has been delivered yet.
     */
    private SportRequest mSportRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("olympic_refreshTime", Context.MODE_PRIVATE);
        // Reads 0 when nothing has been saved yet; the same file and key are written by the
        // request callback.
        refreshTime = sharedPreferences.getLong("olympic_refreshTime", 0);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册广播
        IntentFilter filter = new IntentFilter("olympic_custom_change");
        // Registered on the application context's LocalBroadcastManager, the same instance
        // onDestroy unregisters from.
        LocalBroadcastManager.getInstance(SportsApp.getContext()).registerReceiver(receiver, filter);
        //未选择定制项时显示空页面
        if (TextUtils.isEmpty(Variable.getInstance().getOlympicCustomChecked())) {
            addEmptyFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Each broadcast removes the overlay first and then adds it back only if the stored custom
     * selection is still empty.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(Variable.getInstance().getOlympicCustomChecked())) {
                removeEmptyFragment();
            } else {
                removeEmptyFragment();
                addEmptyFragment();
            }
        }
    };

    /**
     * The empty fragment is built once with key_type 2 and reused afterwards; the transaction is
     * skipped when the child manager is destroyed or there is no activity, and
     * commitAllowingStateLoss lets it run even after state has been saved.
     */
    private void addEmptyFragment() {
        if (mEmptyFragment == null) {
            mEmptyFragment = new SpecialColumnEmptyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", 2);
            mEmptyFragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null && !fragmentManager.isDestroyed() && getActivity() != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_empty_container, mEmptyFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void removeEmptyFragment() {
        // Does nothing if the overlay was never created.
        if (mEmptyFragment != null && getActivity() != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(mEmptyFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void requestData(final boolean isLoadMore) {
        // A new request is built only when none exists or the previous one was cancelled or answered.
        if (mSportRequest == null || mSportRequest.isCanceled() || mSportRequest.hasHadResponseDelivered()) {
            if (!canLoad(isLoadMore)) {
                return;
            }

            NewsProjectParser parser = new OlympicRecommendParser();
            parser.setCacheTableName("olympic_recommend_" + mID);
            if (isFirstTimeLoading) {
                reStart();
            } else {
                isResetData = true;

                // Skips what is already shown plus dislikeTimes, e.g. 30 adapter items and 2
                // dislikes give offset 32.
                offset = this.mAdapter.getCount() + dislikeTimes;

                length = 20;

                boolean isAllowLoading = true;
                if (!isLoadMore) {
                    // Pull-down restarts when the refresh time is stale or the window would pass
                    // 200, e.g. offset 195 plus a batch of 8 is 203 and restarts; otherwise it
                    // fetches that batch and steps the pull-down page index back by one.
                    if (isBeyondTenMin(refreshTime)) {
                        reStart();
                    } else {
                        int dataNum = getRandomNum();
                        if ((offset + dataNum) > 200) {
                            reStart();
                        } else {
                            isResetData = false;
                            length = dataNum;
                            mTempRequestPageIndex = mActionPullDownIndex - 1;
                        }
                    }
                } else {
                    // Pull-up is refused when stale or when ten more would reach 200, e.g. offset
                    // 190 gives exactly 200 and is refused.
                    if (isBeyondTenMin(refreshTime)) {
                        isAllowLoading = false;
                    } else {
                        if ((offset + 10) >= 200) {
                            isAllowLoading = false;
                        } else {
                            isResetData = false;
                            isAllowLoading = true;
                            length = 10;
                            mTempRequestPageIndex = mActionPullUpIndex + 1;
                        }
                    }
                }

                if (!isAllowLoading) {
                    // Reports load-more state with code -3 and sends no request.
                    setLoadMoreState(true, -3);
                    return;
                }
            }
            parser.setPageIndex(mTempRequestPageIndex);

            Config.d("RECOMMEND: offset = " + offset + ", lenght = " + length);
            String url = RequestNewsAllUrl.getOlympicNewsRecommed(String.valueOf(offset), String.valueOf(length));


            OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    // Only code 0 counts as success; on any other code the indices, first-load
                    // flag and refresh time stay as they were, so the next call repeats the same
                    // decision.
                    if (parser != null && parser.getCode() == 0) {
                        if (isResetData) {
                            mActionPullUpIndex = 0;
                            mActionPullDownIndex = 0;
                        } else {
                            // The tentative page index is committed only here, so a failed pull-up
                            // retries the same page.
                            if (isLoadMore) {//上拉
                                mActionPullUpIndex = mTempRequestPageIndex;
                            } else {//下拉
                                mActionPullDownIndex = mTempRequestPageIndex;
                            }
                        }

                        if (isFirstTimeLoading) {
                            isFirstTimeLoading = false;
                        }

                        // refreshTime changes in memory even when detached, but is written to
                        // preferences only while attached with a context.
                        refreshTime = System.currentTimeMillis();
                        if (!isDetached() && getActivity() != null && mContext != null) {
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("olympic_refreshTime", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putLong("olympic_refreshTime", refreshTime);
                            editor.commit();
                        }
                    }
                }
            };

            mSportRequest = new SportRequest(url, parser, callBack);
            HttpUtil.addRequest(mSportRequest);

        }
    }

    @Override
    public int scrollHeight() {
        return 0;
    }

    @Override
    public List<Rect> disallowRect() {
        return null;
    }


    @Override
    public void tabSelected(ViewPager viewPager,boolean isTabSelected){
        super.tabSelected(viewPager,isTabSelected);
        // When this tab is selected inside a MyViewPager, the pager asks this fragment for its
        // scroll height (0) and disallowed regions (null).
        if(isTabSelected && (viewPager instanceof MyViewPager) ){
            ((MyViewPager)viewPager).setOnDisallowTouchListener(this);
        }
    }
}
