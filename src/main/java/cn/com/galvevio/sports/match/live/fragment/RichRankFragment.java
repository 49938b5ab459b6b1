/*
 * Shows a ranking list for the live-room id passed in as the "mid" argument. onCreate reads the
 * id, onCreateView finds the ListView, onViewCreated recolours the host title bar, and
 * onActivityCreated attaches the adapter and starts the first request. refreshLoad sends the same
 * request again. The callbacks drive the base class's page state: -1 after a network error, and -3
 * when there is no usable data.
 */
package cn.com.galvevio.sports.match.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.RichRankAdapter;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.model.RichRankData;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ObneRen;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.toast.SportsToast;

import java.util.List;

@ARouter(uri = "sinasports://richrank.detail",
        activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class RichRankFragment extends BaseFooterFragment {
    private ListView mListView;
    private RichRankAdapter mRichRankAdapter;
    /**
     * Stays null when no arguments bundle was given, and is then sent as the request's mid
     * parameter.
     */
    private String mid;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRichRankAdapter = new RichRankAdapter(getActivity());
        // Each row plays the item animation in list order, and each one starts half an animation
        // duration after the previous one.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_animation);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setDelay(0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mListView.setLayoutAnimation(controller);
        // The adapter must be attached before requestData, because the success callback writes
        // straight into mRichRankAdapter.
        mListView.setAdapter(mRichRankAdapter);
        // The loading state shows until one of the request callbacks calls setPageLoaded or
        // setPageLoadedStatus.
        setPageLoading();
        mListView.smoothScrollToPositionFromTop(0, 0);
        requestData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            // An empty string is used when the key is missing.
            mid=bundle.getString("mid","");
        }
        // Only a toast is shown here; the request in onActivityCreated is still sent with the
        // empty id.
        if (TextUtils.isEmpty(mid)){
            SportsToast.showToast("数据异常,无法获取直播大厅id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rich_rank, container, false);
        // mListView must be found here because onActivityCreated uses it without a null check.
        mListView = root.findViewById(R.id.lv_rich);
        return onCreatePageLoadView(root);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The styling is applied only when the host is SubActivityTitle, the activity named in the
        // routing annotation.
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).setIsExitBySlide(false);
            ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_red));
            ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.sssdk_toolbar_arrow_left_white);
            ((SubActivityTitle) getActivity()).getTitleView().setTextColor(ContextCompat.getColor(getActivity(), R.color.ablsdk_white));
            ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click can arrive after the fragment has been detached, when
                    // getActivity() returns null.
                    if (getActivity()!=null){
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void refreshLoad() {
        // A refresh keeps the current rows until a non-empty response replaces them.
        mListView.smoothScrollToPositionFromTop(0, 0);
        requestData();
    }

    protected void requestData() {
        // The response body is parsed by RichRankData, and its data list becomes the adapter's
        // items.
        ObneRen.with()
                .url("https://rewards.example/rwd/index/wrank")
                .param("mid", mid)
                .param("dpc", "1")
                .parser(new RichRankData())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // If the fragment is detached, the page state is not touched.
                        if (getActivity() == null) return;
                        setPageLoaded();
                        setPageLoadedStatus(-1);
                    }
                })
                .success(new Response.Listener<RichRankData>() {
                    @Override
                    public void onResponse(RichRankData data) {
                        if (getActivity() == null || data == null){
                            // A null parse result and a detached fragment both end in the -3
                            // status, without calling setPageLoaded.
                            setPageLoadedStatus(-3);
                            return;
                        }
                        setPageLoaded();
                        List<RichRankData.RichRankDataBean> lastData = data.data;
                        // An empty or missing list leaves the adapter's previous items in place
                        // and sets the -3 status.
                        if (lastData != null && lastData.size() > 0) {
                            mRichRankAdapter.setItems(lastData);
                        } else {
                            setPageLoadedStatus(-3);
                        }
                    }
                }).execute();
    }
}
