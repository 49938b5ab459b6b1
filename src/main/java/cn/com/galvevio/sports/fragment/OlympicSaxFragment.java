/*
 * Shows an ad carousel built from the first content item of the ad returned by getOlympicSaxAd,
 * requested once the activity is created. Every image URL in that item becomes a page; the first
 * page also overlays a day countdown, and when its image loads, MyImageLoadingListener sizes the
 * pager to the screen width at the image's aspect ratio and positions the count. Once pages exist,
 * mHandler moves the pager every TIME_INTERVAL milliseconds, bouncing between the first and last
 * page. onDestroyView removes the handler's pending messages, which ends that loop.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.BasePagerAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.widget.NoFingerScrollViewPager;

import com.sydevo.sports.ad_sdk.ADModel;
import com.sydevo.sports.ad_sdk.listener.AdModelListener;
import com.sydevo.sports.ad_sdk.util.ADItem;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdProtocolTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OlympicSaxFragment extends BaseSportFragment{

    private NoFingerScrollViewPager mViewPager;//大图轮播控件
    private BasePagerAdapter mAdapter;//大图轮播adapter
    private final static int TIME_INTERVAL = 3000;//大图轮播的时间间隔
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragment_olympic_sax_layout,null,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (NoFingerScrollViewPager) view.findViewById(R.id.vp_olympic_sax);
        mAdapter = new BasePagerAdapter();
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
    }

    @Override
    public void onDestroyView() {
        // Clears the pending tick first; the handler reschedules itself on every message and would
        // otherwise keep driving a pager whose view is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    /**
     * 距离2016-08-05还有几天
     */
    private int leaveDayCount(){
        int leaveDayCount = 0;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date now = new Date();
            Date leaveDay = sf.parse("2016-08-05");
            // Milliseconds to the target divided by 86,400,000 per day gives a fractional day
            // count, negative once the target has passed.
            float leaveDayCountF = (float) (leaveDay.getTime() - now.getTime()) / (1000 * 60 * 60 * 24);
            // Adding 0.5 before rounding pushes up any positive value, e.g. 2.3 gives round(2.8) =
            // 3 and exactly 2.0 gives round(2.5) = 3.
            leaveDayCount = Math.round(leaveDayCountF+0.5f);
        } catch (ParseException e) {
            // On a parse failure the count stays 0, which hides the badge.
            e.printStackTrace();
        }
        return leaveDayCount;
    }

    /**
     * 创建第一个Pager
     * @param context 上下文
     * @param imageUrl 图片地址
     */
    private View createFirstPagerView(Context context,String imageUrl){
        View view = null;
        if(context != null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_olympic_sax_leave_day, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_olympic_sax_image);
            TextView tvLeaveDay = (TextView) view.findViewById(R.id.iv_olympic_leave_day);
            int leaveDay = leaveDayCount();
            // Shown only for 1 to 99 days; zero, negative and larger counts hide the text.
            if (leaveDay > 0 && leaveDay <= 99) {
                tvLeaveDay.setVisibility(View.VISIBLE);
                tvLeaveDay.setText(String.valueOf(leaveDay));
            }else {
                tvLeaveDay.setVisibility(View.GONE);
            }

            //加载图片
            ImageLoader.getInstance().displayImage(imageUrl,
                    imageView, new MyImageLoadingListener(tvLeaveDay));

        }
        return view;
    }

    /**
     * 请求广告数据
     */
    private void requestData(){
        ADModel mAdModel = SportsApp.getInstance().getAdModel();
        ADParser parser = mAdModel.getOlympicSaxAd();
        // The task holds the context weakly; the callback reads it back and does nothing if it has
        // been collected.
        final AdProtocolTask task = new AdProtocolTask(mContext);
        task.setOnProtocolTaskListener(new AdModelListener() {
            @Override
            public void onPostExecute(ADParser parser) {
                Context mContext = task.mWeakContext.get();
                if(mContext != null) {
                    // Only the first ad item and its first content item are used; each URL in its
                    // source list becomes one page.
                    List<ADItem> mdlist = parser.getAdlist();
                    if (mdlist != null && mdlist.size() > 0) {
                        ADItem item = mdlist.get(0);
                        if (item != null) {
                            List<ADItem.ContentItem> clist = item.getContentList();
                            if (clist != null && clist.size() > 0) {
                                ADItem.ContentItem ci = clist.get(0);
                                if (ci != null) {
                                    //填充广告图片
                                    List<String> urlList = ci.getSrc();
                                    if (urlList != null && urlList.size() > 0) {
                                        int size = urlList.size();
                                        for (int i = 0; i < size; i++) {
                                            String url = urlList.get(i);//图片地址
                                            // Index 0 gets the countdown page, whose image
                                            // listener also sizes the pager; later URLs become
                                            // plain FIT_XY image views.
                                            if (i == 0) {
                                                mAdapter.add(createFirstPagerView(mContext, url));
                                            } else {
                                                ImageView imageView = new ImageView(mContext);
                                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                                //加载广告图片
                                                ImageLoader.getInstance().displayImage(url, imageView);
                                                mAdapter.add(imageView);
                                            }
                                        }
                                        // The adapter is notified once after all pages are added,
                                        // and the carousel timer starts only when at least one URL
                                        // arrived.
                                        mAdapter.notifyDataSetChanged();
                                        mHandler.sendEmptyMessageDelayed(0,TIME_INTERVAL);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        task.execute(parser);
    }

    /**
     * Only a completed load has any effect; on failure or cancel the pager keeps its layout size
     * and the text its XML position.
     */
    class MyImageLoadingListener implements ImageLoadingListener{
        private TextView mTextView;

        public MyImageLoadingListener(TextView mTextView) {
            this.mTextView = mTextView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            /*****************    设置图片大小开始   ********************/
            //按屏幕宽度和图片宽高比设置轮播的大小
            int bWidth = bitmap.getWidth();
            int bHeight = bitmap.getHeight();

            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            int swidth = dm.widthPixels;
            // Integer math runs first, e.g. a 1080-pixel screen and a 640×200 image give 216000 /
            // 640 = 337, then round(337.5) = 338.
            int sheight = Math.round(swidth * bHeight / bWidth + 0.5f);
            //计算距离左边的位置
            mTextView.measure(0,0);
            int mTextWidth = mTextView.getMeasuredWidth();
            // Centres the text at 0.8179687 of the screen width, e.g. width 1080 and text width 60
            // give round(883.41 − 30 + 0.5) = 854.
            int marginLeft = Math.round(swidth * 0.8179687f - mTextWidth * 0.5f + 0.5f);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            frameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            frameLayoutParams.leftMargin = marginLeft;
            mTextView.setLayoutParams(frameLayoutParams);

            // Replaces the pager's params with FrameLayout params of the computed size, so the
            // carousel takes the first image's proportions.
            FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(swidth, sheight);
            mViewPager.setLayoutParams(mParams);
            /*****************    设置图片大小结束    ********************/
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    /*
    * 从assets加载本地图片
    */
    private Bitmap getImageFromAssetsFile(String fileName){
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try{
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Moves back and forth between the ends: with three pages the positions go 0, 1, 2, 1, 0, 1
     * and so on, flipping isLeftToRight at page 0 and at the last page.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentPos = mViewPager.getCurrentItem();
            int count = mAdapter.getCount();
            if(currentPos == 0 && !isLeftToRight){
                isLeftToRight = true;
                currentPos ++;
            }else if(count-1 == currentPos && isLeftToRight){
                isLeftToRight = false;
                currentPos --;
            }else if(isLeftToRight){
                currentPos ++;
            }else if(!isLeftToRight){
                currentPos --;
            }
            mViewPager.setCurrentItem(currentPos,true);
            // Reschedules itself unconditionally, so the loop ends only when onDestroyView removes
            // the messages.
            sendEmptyMessageDelayed(0,TIME_INTERVAL);
        }
    };

    /**
     * Starts true so the first tick moves from page 0 to page 1.
     */
    private boolean isLeftToRight = true;//是否由左边向右边做动画
}
