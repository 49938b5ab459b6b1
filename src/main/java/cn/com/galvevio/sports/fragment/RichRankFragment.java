/*
 * Shows a ranked list loaded from the server for one id passed in the arguments under "mid",
 * inside a host activity whose title bar it restyles. The view is wrapped by the inherited
 * page-load layout. onActivityCreated sets up the list and adapter and then starts the first
 * request, and tapping the page-load layout repeats that same loading, scroll-to-top and request
 * sequence. requestData posts the id as a parameter, and its callbacks either hand the rows to the
 * adapter or switch the page-load layout to a state code: -3 for no data and -1 for a failure.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.RichRankAdapter;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.model.RichRankItemBean;
import cn.com.galvevio.sports.request.RequestInteractiveUrl;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.TypeConverUtils;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.VolleyError;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;

import java.util.List;
import java.util.Map;

public class RichRankFragment extends BaseFragmentHasFooter implements PagerSlidingTabStrip.PagerSelectedObserver {

    private View mView;
    private String mTabName;
    private RichRankAdapter mRichRankAdapter;
    private String mid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or key leaves mid null or empty; the toast is the only reaction, and
        // nothing stops the later request from being sent.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mid = arguments.getString("mid", "");
        }
        if (TextUtils.isEmpty(mid)) {
            ToastUtil.showToast("数据异常,无法获取直播大厅id");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SubActivityTitle) getActivity()).setIsExitBySlide(false);
        ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_red));
        ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.ic_title_back);
        ((SubActivityTitle) getActivity()).getTitleView().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rich_rank, container, false);
        mListView = (ListView) mView.findViewById(R.id.lv_rich);
        // The fragment's root is whatever onCreatePageLoadView wraps around the inflated layout,
        // which is what lets the setPageLoading and setPageLoaded calls switch states over the
        // list.
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRichRankAdapter = new RichRankAdapter(getActivity());
        Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.item_animation);
        LayoutAnimationController ctr = new LayoutAnimationController(mAnimation);
        // The delay is a fraction of the item animation's duration, so each row starts half a
        // duration after the row above it, top to bottom.
        ctr.setDelay(0.5f);
        ctr.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mListView.setLayoutAnimation(ctr);
        mListView.setAdapter(mRichRankAdapter);
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: the same three steps as the first load below, so a tap on the error
                // or empty state restarts loading from the top of the list.
                setPageLoading();
                mListView.smoothScrollToPositionFromTop(0, 0);
                requestData();
            }
        });
        setPageLoading();
        mListView.smoothScrollToPositionFromTop(0, 0);
        requestData();
    }

    protected void requestData() {
        VolleyRequestManager.add(getActivity(), RichRankItemBean.class, RequestInteractiveUrl.URL_GET_RICH_DATA, null, true, new VolleyResponseListener<RichRankItemBean>() {

            @Override
            public void configParams(Map<String, String> params) {
                // The request's only parameter is the id read in onCreate.
                params.put("mid", mid);
            }

            @Override
            public void onSuccessResponse(Context context, RichRankItemBean response) {
                // The loading state is ended first; the guard below then drops the result if the
                // fragment is no longer attached to an activity.
                setPageLoaded();
                if (RichRankFragment.this == null || !RichRankFragment.this.isAdded() || RichRankFragment.this.isDetached()
                        || RichRankFragment.this.getActivity() == null) {
                    return;
                }
                List<RichRankItemBean.RichRankDataBean> mDatas = response.result.data;
                // A non-empty list goes to the adapter. Null or empty data shows the same -3 state
                // that the server's no-data code produces in onFailResponse.
                if (mDatas != null && mDatas.size() > 0) {
                    mRichRankAdapter.setList(mDatas);
                } else {
                    setPageLoadedDefault(-3);
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                setPageLoaded();
                // failMsg is split as "code::message". For example, "10200::..." gives code 10200
                // and shows -3 like an empty list, while "500::..." or a message without "::"
                // falls through to -1.
                if (!TextUtils.isEmpty(failMsg) && failMsg.contains("::")) {
                    String[] msg = failMsg.split("::");
                    if (!TextUtils.isEmpty(msg[0]) && TypeConverUtils.coverseInt(msg[0]) == 10200) {//无数据
                        setPageLoadedDefault(-3);
                        return;
                    }
                }
                setPageLoadedDefault(-1);
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                setPageLoaded();
                // Network-level errors get the failure state plus a generic network toast, which
                // onFailResponse does not show.
                setPageLoadedDefault(-1);
                ToastUtil.showNetErrorToast();
            }
        });
    }

    @Override
    public void setTabName(String tabName) {
        // Stores the tab name that pagerSelectedTab compares against.
        mTabName = tabName;
    }

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object obj, int position, String tabName) {
        if (mTabName.equals(tabName)) {
        }
    }
}
