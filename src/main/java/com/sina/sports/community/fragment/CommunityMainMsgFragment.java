/*
 * Hosts the community message tabs and loads their data before showing them. onActivityCreated
 * styles the host activity's title bar, registers a local receiver for MSG_LOADED, and starts
 * requestCommunityMsgData. That request, or its short-circuit when the user is not logged in or
 * the community preference is off, puts the result or null into the shared bundle and broadcasts
 * MSG_LOADED. The receiver then places a single CommunityMsgTabFragment in the container with that
 * bundle as its arguments, while a failed request shows a tap-to-refresh page.
 */
package com.sina.sports.community.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;

import com.sina.sports.community.bean.CommunityMsgListBean;
import com.sina.sports.community.utlis.CommunityPostModel;
import com.sina.sports.community.utlis.PostCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class CommunityMainMsgFragment extends BaseFragment{
    private RefreshDataBroadcastReceiver mRefreshDataBroadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private CommunityMsgTabFragment communityMsgTabFragment;
    private  CommunityPostModel postModel = new CommunityPostModel<CommunityMsgListBean>();
    /**
     * Shared by the request callback and the receiver: it holds msg_info_list, and the same object
     * is passed to setArguments when the tab fragment is created.
     */
    private  Bundle bundle = new Bundle();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_my_community_tab, container, false);
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_red));
        ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.ic_title_back);
        ((SubActivityTitle) getActivity()).getTitleView().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        ((SubActivity) getActivity()).setIsExitBySlide(false);
        ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the host activity; slide-to-exit was turned off just
                // before this listener was set.
                getActivity().finish();
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MSG_LOADED");
        // LocalBroadcastManager keeps one instance per application, so this receiver also hears
        // broadcasts sent through the app context's manager below.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mRefreshDataBroadcastReceiver = new RefreshDataBroadcastReceiver();
        localBroadcastManager.registerReceiver(mRefreshDataBroadcastReceiver, intentFilter);
        // Tapping the error page shows the loading state again and repeats the request.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPageLoading();
                requestCommunityMsgData();

            }
        });
        setPageLoading();
        requestCommunityMsgData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(mRefreshDataBroadcastReceiver);
    }

    private void requestCommunityMsgData(){
        boolean communityState = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "community_state", false);
        // With no login, or with the community_state preference false, no network call is made; an
        // empty result is broadcast so that the tabs still appear.
        if (!WeiboModel.getInstance().isLogin() || (!communityState)) {
            sendEmptyCommunityMsg();
        } else {
            final Map<String, String> paramMap = new HashMap<>();

            // The user id is the logged-in uid with a fixed prefix.
            paramMap.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
            paramMap.put("app", "sports");

            postModel.requestPost(getActivity(), CommunityMsgListBean.class, paramMap, "http://unity.example/unity/msg/list", this, new PostCallbackListener<CommunityMsgListBean>() {
                @Override
                public void onSuccess(CommunityMsgListBean response) {
                    setPageLoaded();
                    // Only a non-empty msg_type list counts as data; a missing or empty list takes
                    // the same path as a logged-out user.
                    if (response.msg_type != null && response.msg_type.size() > 0) {
                        bundle.putSerializable("msg_info_list", response);
                        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("MSG_LOADED"));
                    } else {
                        sendEmptyCommunityMsg();
                    }
                }

                @Override
                public void onError(String cause) {

                    // An error sends no broadcast, so no tab fragment is added until a retry
                    // succeeds.
                    setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");

                }
            });
        }
    }
    private void sendEmptyCommunityMsg() {
        // Null is stored explicitly so that a list from an earlier load does not remain in the
        // bundle.
        bundle.putSerializable("msg_info_list", null);
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("MSG_LOADED"));

    }
    class RefreshDataBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers MSG_LOADED only, so the else branch runs only if some other
            // action reaches this receiver.
            if ("MSG_LOADED".equals(intent.getAction())) {
                setPageLoaded();
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                // The tab fragment and its arguments are set up once; later loads reuse that
                // instance, and replace attaches it to the container again.
                if (communityMsgTabFragment == null) {
                    communityMsgTabFragment = new CommunityMsgTabFragment();
                    bundle.putString("isBox", "1");
                    communityMsgTabFragment.setArguments(bundle);
                }
                fragmentTransaction.replace(R.id.my_community_tab, communityMsgTabFragment);
                // A broadcast can arrive after the host state has been saved, and this commit
                // still goes through in that case.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                setPageLoaded(-1, R.drawable.icon_click_refresh, "点击刷新");
            }
        }
    }
}
