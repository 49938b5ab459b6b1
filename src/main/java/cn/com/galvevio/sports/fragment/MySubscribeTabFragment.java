/*
 * Hosts the subscription screen, picking its content by login state: MySubscribeFragment when
 * logged in, otherwise SubscribeMoreFragment with FROM_MY_SUBSCRIBE set, placed in content_layout
 * by the child fragment manager. onActivityCreated registers a local receiver for the login and
 * logout actions, and each such broadcast repeats that choice, reusing the same child instances.
 * The title back button finishes the host activity, and a view event is logged once in onCreate.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.AppStatManager;

import com.base.app.BaseFragment;
import com.base.log.Config;

public class MySubscribeTabFragment extends BaseFragment implements View.OnClickListener {

    private MySubscribeFragment mSubscribeFragment;
    private SubscribeMoreFragment mSubscribeMoreFragment;
    private WeiboLoginReceiver mWeiboLoginBroadCastReceiver;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStatManager.getInstance().trackEvent("kan_view_mine");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_subscribe_tab, container, false);
        ImageView backView = v.findViewById(R.id.iv_title_back);
        backView.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        if(activity != null){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.com.galvevio.sports.logoutuser");
            intentFilter.addAction("cn.com.galvevio.sports.loginsuc");
            // If onActivityCreated runs again on this instance, the earlier receiver is dropped
            // first so only one stays registered.
            if (localBroadcastManager != null && mWeiboLoginBroadCastReceiver != null) {
                localBroadcastManager.unregisterReceiver(mWeiboLoginBroadCastReceiver);
            }
            mWeiboLoginBroadCastReceiver = new WeiboLoginReceiver();
            localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            // Unregistered in onDestroy, so it keeps listening while the view is destroyed and
            // recreated.
            localBroadcastManager.registerReceiver(mWeiboLoginBroadCastReceiver, intentFilter);
        }

        // 订阅页面
        refreshContentPage();
    }

    @Override
    public void onClick(View v) {
        if(getActivity() == null)
            return;
        int id = v.getId();
        if (id == R.id.iv_title_back) {
            getActivity().finish();
        }
    }

    /**
     * 登录成功登出后, 刷新页面(更多订阅or我的订阅)
     * */
    class WeiboLoginReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action != null && !TextUtils.isEmpty(action)){
                // Login and logout both rebuild the content, since each flips which child belongs
                // there.
                if(action.equals("cn.com.galvevio.sports.logoutuser") || action.equals("cn.com.galvevio.sports.loginsuc")){
                    refreshContentPage();
                }
            }
        }
    }

    /**
     * 刷新订阅内容的页面
     * 判断是否登录,替换"我的订阅" "更多订阅"页面
     * @see MySubscribeFragment
     * @see SubscribeMoreFragment
     */
    private void refreshContentPage() {
        // Skips the work when detached or when the child manager is destroyed, since a transaction
        // could not run then.
        if (getContext() == null) {
            return;
        }
        //没有加到Attach 从不显示，不处理
        if(!isAdded() || isDetached())
            return;

        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager == null || childFragmentManager.isDestroyed() || getActivity() == null) {
            return;
        }

        Config.e("Subscribe: refreshContentPage");
        FragmentTransaction transaction = childFragmentManager.beginTransaction();

        // Login state is read at call time, so the page after a broadcast matches the new state.
        if (AccountUtils.isLogin()) {
            // Each child is created at most once and reused on later switches.
            if (mSubscribeFragment == null) {
                mSubscribeFragment = new MySubscribeFragment();
            }
            transaction.replace(R.id.content_layout, mSubscribeFragment);
        } else {
            if (mSubscribeMoreFragment == null) {
                mSubscribeMoreFragment = new SubscribeMoreFragment();
                //我的订阅点击进入，并未登录的状态
                Bundle bundle = new Bundle();
                // Arguments are attached only when the instance is first built, so the flag is set
                // once.
                bundle.putBoolean("FROM_MY_SUBSCRIBE", true);
                mSubscribeMoreFragment.setArguments(bundle);
            }
            transaction.replace(R.id.content_layout, mSubscribeMoreFragment);
        }
        // commitAllowingStateLoss lets a broadcast that arrives after the state is saved still
        // swap the page without throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks cover a call where onActivityCreated never registered a receiver.
        if(localBroadcastManager != null && mWeiboLoginBroadCastReceiver!=null){
            localBroadcastManager.unregisterReceiver(mWeiboLoginBroadCastReceiver);
        }
    }
}
