/*
 * Shows the detail page for one video tag. The tag name from the arguments drives a tabbed
 * ViewPager and a network request for the tag's totals. onCreate reads the tag and onViewCreated
 * binds the views. onActivityCreated runs after both, sets up the tabs, shows the loading state,
 * starts the request and sends a page-view event. The response fills in the name, video count and
 * play count texts.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.VideoTagFragementAdapter;
import cn.com.galvevio.sports.parser.VideoTagInfoData;
import cn.com.galvevio.sports.stat.SimaManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ObneRen;
import com.base.util.CommonUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频标签详情 Fragment
 */
@ARouter(uri = "sinasports://videotagdetail")
public class VideoTagDetailFragment extends BaseLoadFragment implements AppBarLayout.OnOffsetChangedListener {
    // 返回按钮
    private ImageView iv_back;
    // 话题名称
    private TextView tv_name;
    // 总视频个数
    private TextView tv_total_video_count;
    // 总播放量
    private TextView tv_total_video_play_count;
    // 频道 + 标签的 Tab
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Created once by initContentTabs; the null check there keeps a repeated call from adding a
     * second page listener or adapter.
     */
    private VideoTagFragementAdapter pagerAdapter;
    /**
     * 话题标签内容
     */
    private String tagName;

    /**
     * Relies on tagName from onCreate and the views from onViewCreated, both of which exist before
     * this runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initContentTabs();
        setPageLoading();
        requestVideoTagInfo();
        SimaManager.getInstance().sendEvent("SYS_video_specialvideo", "custom", "SYS", "", "", "sinasports");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key yields "" rather than null; with no arguments at all tagName stays
            // null. In both cases the request is sent without channel_name.
            tagName = bundle.getString("tag", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_tag_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getActivity()) {
                    getActivity().finish();;
                }
            }
        });
        tv_name = view.findViewById(R.id.tv_name);
        tv_total_video_count = view.findViewById(R.id.tv_total_video_count);
        tv_total_video_play_count = view.findViewById(R.id.tv_total_video_play_count);
        tabStrip = view.findViewById(R.id.pager_tabs);
        viewPager = view.findViewById(R.id.pager_view);
    }

    @Override
    protected void refreshLoad() {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    // 初始化 选项卡
    private void initContentTabs() {
        // Without a context the fragment is detached, and the adapter needs the child fragment
        // manager.
        if (getContext() == null) {
            return;
        }

        if (pagerAdapter == null) {
            // Keeps two pages on each side of the current one alive instead of recreating them.
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            pagerAdapter = new VideoTagFragementAdapter(getChildFragmentManager(), tagName);
            pagerAdapter.openSelectedObserverFunction(viewPager);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setShouldExpand(true);
            tabStrip.setViewPager(viewPager);
            tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
            tabStrip.setTabTextInfoWithDifferentIndicatorColor(0xFF1E1E1E, 0xFFFF3934, 0xFFFF3934, 15, 15, true, true, 0);
        }
    }

    /**
     * Adds channel_name only for a non-empty tag. Errors are swallowed by the empty listener, so
     * on failure the header texts stay as inflated.
     */
    private void requestVideoTagInfo(){
        Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(tagName)){
            params.put("channel_name", tagName);
        }
        String url = DevelopOptionsFragment.httpDomainPrefix + "video-api.example/api/weibolabel/label_data";
        ObneRen.with().url(url).params(params).header("Referer", "http://video-api.example").parser(new VideoTagInfoData()).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).success(new Response.Listener<VideoTagInfoData>() {
            @Override
            public void onResponse(VideoTagInfoData data) {
                // Drops the response when the fragment has no activity, is not visible or received
                // no data, so texts are only set on bound, showing views.
                if (null == getActivity() || !isVisible() || null == data) {
                    return;
                }
                tv_name.setText(data.channel_name + "视频");
                // Both counts go through CommonUtil.getShowCount2 for display before the
                // surrounding words are added.
                tv_total_video_count.setText("共" + CommonUtil.getShowCount2(data.channel_videos_count) + "个视频");
                tv_total_video_play_count.setText(CommonUtil.getShowCount2(data.channel_play_count) + "播放量");
            }
        }).execute();
    }
}
