/*
 * Shows a grid of recommended community items fetched over the network, with pull-to-refresh and a
 * page-load view for the loading and empty states. requestData sends a tagged request whose
 * listener passes the parser to refreshData, which replaces the list when the code is 0 and then
 * calls refreshLoading to settle the views. The view fields are bound in onCreateView and used
 * from onActivityCreated on, which starts the first request. onDestroyView cancels any request
 * still carrying the fragment's tag.
 */
package cn.com.galvevio.sports.fragment;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommunityRecommendAdapter;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommunityRecommendParser;
import cn.com.galvevio.sports.parser.PlatItem;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommunityUrl;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.Request;

import custom.android.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunityRecommendFragment extends BaseFragment{
    private final String TAG = CommunityRecommendFragment.class.getName();

    private PullRefreshLayout mPullToRefreshlayout;
    private GridView mGridView;
    private CommunityRecommendAdapter mAdapter;
    private List<PlatItem> mDataList = new ArrayList<PlatItem>();;
    private Request<BaseParser> mRequest;
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int i) {
            requestData();
        }
    };
    private ImageView mAddAttantion;
    private TextView recmmendTxt;
    private RelativeLayout mTips;
    /**
     * Starts at 1, so the first click always passes the 600 ms check, because the current time
     * minus 1 is far larger.
     */
    long  cur = 1;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignore clicks that follow the previous one within 600 ms
            if(System.currentTimeMillis()-cur>=(600)){
                cur = System.currentTimeMillis();
                // Without a cookie it asks for cookies instead of opening the attention chooser,
                // so a user must click again after logging in.
                if (!SinaCookiesUtil.isCookieExist()){
                    SinaCookiesUtil.reqCookies(getActivity(),null);
                }else{
                    JumpUtil.toChooseAttention(getActivity(),getString(R.string.title_choose_attention),TAG);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_community_recommend, container, false);
        mPullToRefreshlayout = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_layout);
        mPullToRefreshlayout.setOnRefreshListener(mOnRefreshListener);
        mGridView = (GridView) mView.findViewById(R.id.gv_community);
        mAddAttantion = (ImageView) mView.findViewById(R.id.iv_add_attention);
        recmmendTxt = (TextView) mView.findViewById(R.id.tv_recommend);
        mTips = (RelativeLayout) mView.findViewById(R.id.attention_tips);
        (( RelativeLayout)mView.findViewById(R.id.page_load)).setBackgroundResource(R.drawable.white);
        // Returns whatever the base class builds around the inflated view, not the inflated view
        // itself.
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAddAttantion.setOnClickListener(mOnClickListener);
        mGridView.setOnItemClickListener(mOnItemClickedListener);
        mAdapter = new CommunityRecommendAdapter(getActivity());
        mGridView.setAdapter(mAdapter);
        // requestData re-enables pull-to-refresh straight away, so this only holds until the first
        // request is sent.
        mPullToRefreshlayout.setPullToRefreshEnabled(false);
        setPageLoading();
        // Tapping the page-load view retries the load, for example after an error or an empty
        // result.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData();
            }
        });
        requestData();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showAddAttantionTips() {
        // The five alpha keyframes sit at fractions 0, 0.25, 0.5, 0.75 and 1, so the tip fades in,
        // stays fully visible through the middle, then fades out over the 5000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTips,"alpha",0.0f,1.0f,1.0f,1.0f,0.0f);
        animator.setDuration(5000);
        animator.setInterpolator(new MyInterpolator());
        animator.start();
    }



    private void requestData() {
        // At most one request is kept pending: an earlier one whose response has not been
        // delivered is cancelled before the new one replaces it.
        if (mRequest != null && !mRequest.hasHadResponseDelivered()){
            mRequest.cancel();
        }
        mPullToRefreshlayout.setPullToRefreshEnabled(true);
        mRequest = RequestCommunityUrl.getRecommendAttentionList(new CommunityRecommendParser(), new OnProtocolTaskListener(){
            @Override
            public void onProgressUpdate(BaseParser dataParser) {
                refreshData((CommunityRecommendParser)dataParser);
            }
        });
        // The tag lets onDestroyView cancel this request by tag.
        mRequest.setTag(TAG);
        HttpUtil.addRequest(mRequest);
    }

    private void refreshData(CommunityRecommendParser dataParser) {
        // Responses can arrive after the fragment has left its activity, and the views and
        // getActivity calls below would then fail.
        if (isDetached() || getActivity()==null){
            return;
        }
        int code = dataParser.getCode();
        if (0 == code) {
            if (null == mDataList){
                mDataList = new ArrayList<PlatItem>();
            }else {
                mDataList.clear();
            }
            // The parser's list replaces the field, so the new list object is the one the adapter
            // and refreshLoading see.
            mDataList = dataParser.getRecommendList();
            mAdapter.setList(mDataList);
        }
        // Runs for every code. On failure the old list stays, so previously loaded items remain
        // shown.
        refreshLoading(dataParser);
    }

    private AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (getActivity()==null){
                return;
            }
            // The position comes straight from the grid, and a null item is ignored.
            PlatItem item = mAdapter.getItem(i);
            if (item!=null){
                JumpUtil.toPlate(getActivity(), item.getFid(), "");
            }
        }
    };

    private void refreshLoading(BaseParser parser){
        mPullToRefreshlayout.onRefreshComplete();
        int code = parser.getCode();
        // A code of -1 only adds a network-error toast. The list check below still decides between
        // content and the empty page.
        if(-1 == code){
            ToastUtil.showNetErrorToast();
        }
        if (mDataList != null && mDataList.size()>0){
            setPageLoaded();
            recmmendTxt.setVisibility(View.VISIBLE);
            mAddAttantion.setVisibility(View.VISIBLE);
            // The tip is shown only while the first-enter flag is set, and the flag is changed
            // right after, so later loads hide it.
            if (Variable.getInstance().isFirstEnterCommunity()){
                mTips.setVisibility(View.VISIBLE);
                showAddAttantionTips();
                Variable.getInstance().setFirstEnterCommunity();
            }else{
                mTips.setVisibility(View.INVISIBLE);
            }
        }else {
            // A null or empty list shows the default page with an alert icon and a fixed message.
            setPageLoadedDefalt(0-1,R.drawable.ic_alert,"暂时没有相关内容");
        }
        mPullToRefreshlayout.setPullToRefreshEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearAnimation does not stop an ObjectAnimator on the alpha property. Only view
        // animations are cleared.
        HttpUtil.cancelRequestByTag(TAG);
        if (mTips!=null){
            mTips.clearAnimation();
        }
    }

    class MyInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float animatedFraction) {
            float  value = 0;
            if (animatedFraction < 0.5){
                // Below 0.5 this is a cosine ease-in from 0 toward 0.5. For example, f=0.25 gives
                // cos(1.25π)/2+0.5 ≈ 0.146.
                value  =(float) (Math.cos(Math.PI * (1+animatedFraction)) /2)+0.5F;
            }else{
                // From 0.5 on, the value is f squared. So f=0.5 gives 0.25, a drop from the near
                // 0.5 just before, and f=1 gives 1.
                value = animatedFraction * animatedFraction;
            }
            return value;
        }
    }
}
