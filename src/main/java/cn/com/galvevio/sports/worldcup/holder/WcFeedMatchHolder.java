/*
 * Renders a horizontally paged strip of match cards with a row of indicator dots, an optional
 * banner image and a tap target that switches to the schedule tab. onCreateView finds the views,
 * onViewCreated builds the adapter and page listener, and show refreshes the banner and, once the
 * adapter exists, rebinds the list. The selected page lives in the Variable singleton: the page
 * listener writes it and show reads it back, so a rebound or reused holder returns to the last
 * page the user chose. initCircle redraws the dots from that same position each time it runs.
 */
package cn.com.galvevio.sports.worldcup.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.widget.SubViewPager;
import cn.com.galvevio.sports.widget.ViewPager;
import cn.com.galvevio.sports.worldcup.adapter.WcFeedMatchAdapter;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;

import com.base.adapter.BaseHolder;
import com.bumptech.glide.Glide;

public class WcFeedMatchHolder extends BaseHolder<WcFeedMatchViewHolderBean> implements View.OnClickListener{
    private SubViewPager mMatchViewPager;
    private WcFeedMatchAdapter mWcFeedMatchAdapter;
    private ImageView matchAdIv;
    private TextView matchTv;

    /**
     * One indicator dot per page; null when there are fewer than two pages, so the page listener
     * then skips recoloring.
     */
    private ImageView[] imageViews;
    private LinearLayout mViewPoints;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extras) {
        View view = inflater.inflate(R.layout.wc_cell_feed_match, parent, false);
        mMatchViewPager = (SubViewPager)view.findViewById(R.id.match_vp);
        matchAdIv = (ImageView) view.findViewById(R.id.match_ad_iv);
        matchTv = (TextView)view.findViewById(R.id.match_tv);
        mViewPoints = (LinearLayout) view.findViewById(R.id.viewpager_point);

        return view;
    }


    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        // Bundle.getInt yields 0 when the key is absent, which leaves the dot row empty until show
        // supplies the real list size.
        int len =  bundle.getInt("HOLDER_WC_MATCH_FEED_SIZE");
        initCircle(len,Variable.getInstance().getWcFeedMatchCurPos(),view.getContext());
        mWcFeedMatchAdapter = new WcFeedMatchAdapter(view.getContext());
        matchTv.setOnClickListener(this);
        mMatchViewPager.setAdapter(mWcFeedMatchAdapter);
        mMatchViewPager.setIgnoreItem(true);
        mMatchViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Saved so that show, on the next bind, puts the pager and the dots back on this
                // page.
                Variable.getInstance().setWcFeedMatchCurPos(position);
                if (imageViews !=null) {
                    for (int i = 0; i < imageViews.length; i++) {
                        if (position == i) {
                            imageViews[i].setBackgroundColor(UIUtils.getColor(R.color.c_dd0000));
                        } else {
                            imageViews[i].setBackgroundColor(UIUtils.getColor(R.color.c_dddddd));
                        }
                    }
                }
            }
        });

    }


    @Override
    public void show(Context context, View view, WcFeedMatchViewHolderBean itemBean, int position, Bundle extras) throws Exception {
        matchAd();
        // The adapter is created in onViewCreated; until then the banner is still updated but the
        // list is not bound.
        if (mWcFeedMatchAdapter != null) {
            int len = itemBean.matchItemList.size();
            int curPos = Variable.getInstance().getWcFeedMatchCurPos();
            // Dots are rebuilt before the pager moves so their highlight already matches curPos;
            // with 4 matches and curPos 2 the third dot is red.
            initCircle(len, curPos, view.getContext());
            mWcFeedMatchAdapter.setData(itemBean.matchItemList);
            mMatchViewPager.setCurrentItem(curPos);
        }
    }

    /**
     * Clears the dot row and, for len above 1, adds len dots of 15 by 2 dp with 2 dp side margins,
     * painting index pos in c_dd0000 and the rest in c_dddddd; it needs mViewPoints from
     * onCreateView.
     */
    private void initCircle(int len, int pos, Context context){
        if (imageViews != null) {
            imageViews = null;
        }
        mViewPoints.removeAllViews();
        if(len > 1) {
            imageViews = new ImageView[len];
            for (int i = 0; i < len; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dp2px(15), UIUtils.dp2px(2));
                params.setMargins(UIUtils.dp2px(2), 0, UIUtils.dp2px(2), 0);
                imageView.setLayoutParams(params);
                imageViews[i] = imageView;
                if (i == pos) {
                    imageViews[i].setBackgroundColor(UIUtils.getColor(R.color.c_dd0000));
                } else {
                    imageViews[i].setBackgroundColor(UIUtils.getColor(R.color.c_dddddd));
                }
                mViewPoints.addView(imageViews[i]);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.match_tv:
                // The tab switch happens only when the holder sits in a SubActivity whose content
                // fragment is a WorldCupBaseFragment; otherwise the tap does nothing.
                if (view.getContext() instanceof SubActivity && ((SubActivity)view.getContext()).contentFragment instanceof WorldCupBaseFragment) {
                    ((WorldCupBaseFragment) ((SubActivity) view.getContext()).contentFragment).checkChangeTab("schedule", null);
                }
                break;
            default:
                break;
        }
    }

    private void matchAd(){
        ConfigInfo configInfo  = ConfigModel.getInstance().getConfigInfo();
        // Falls back to ConfigModel.readAssetsData when no loaded config is available.
        if(configInfo==null) {
            configInfo = ConfigModel.getInstance().readAssetsData();
        }

        if (configInfo.worldCupAdBean !=null && !TextUtils.isEmpty(configInfo.worldCupAdBean.matchbar_ad_url)) {
            ViewUtils.VISIBLE(matchAdIv);
            Glide.with(matchAdIv.getContext()).load(configInfo.worldCupAdBean.matchbar_ad_url).dontAnimate().fitCenter().into(matchAdIv);
        } else {
            // Hidden when there is no ad bean or its matchbar_ad_url is empty.
            ViewUtils.INVISIBLE(matchAdIv);
        }
    }
}
