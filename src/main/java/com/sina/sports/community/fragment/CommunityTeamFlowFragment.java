/*
 * Shows a club's post feed with an optional header announcing when the club was activated. Tapping
 * that header plays a 3D rotation and then opens the activation screen. The fragment loads no data
 * itself: the owner supplies an OnCommTeamCallBack through setOnTeamCallBack, and that must happen
 * before onActivityCreated, since both the header data request and the pull-layout hookup run
 * there. A local broadcast receiver, registered in onActivityCreated and unregistered in
 * onDestroyView, triggers a pull-to-refresh after login, logout, failed login or a feed-refresh
 * request.
 */
package com.sina.sports.community.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.PushLayout;

import com.sina.sports.community.inter.OnCommTeamCallBack;
import com.sina.sports.community.parser.GroupSignInfoParser;
import com.sina.sports.community.rotate3d.ActivitySwitcher;
import com.sina.sports.community.utlis.CommunityClickListener;

public class CommunityTeamFlowFragment extends CommunityFeedPostFragment implements View.OnClickListener {
    private TextView tv_title;
    private LinearLayout l_header_container;
    View headerView;

    /**
     * Club name taken from the "TITLE" argument; used in the header text, the activation jump and
     * the analytics attributes.
     */
    private String mTitle;
    /**
     * Owner-supplied bridge used for every data request and action; while null, the header, the
     * pull-layout hookup and the add-post action all do nothing.
     */
    private OnCommTeamCallBack mCallBack;
    private LocalBroadcastManager localBroadcastManager;
    private TeamFlowBroadcastReceiver broadcastReceiver;

    @Override
    public String getChildTag() {
        return "club";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, in which case mTitle stays null and prints as "null" in the
        // header and analytics.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString("TITLE");
        }
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_community_feed_frame, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ivAddPost.setOnClickListener(new CommunityClickListener(this));
        // The header is detached here and added back only by initHeaderData, once the loaded data
        // shows the club as activated.
        mListView.removeHeaderView(headerView);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.galvevio.sports.loginfaild");
        intentFilter.addAction("cn.com.galvevio.sports.logoutuser");
        intentFilter.addAction("LOGIN");
        intentFilter.addAction("REFRESH_MY_FEED");
        localBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getContext());
        broadcastReceiver = new TeamFlowBroadcastReceiver();
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);

        requestHeaderData();
        // Request code 8 hands back a view that is cast to PushLayout and given this list as its
        // bottom list; the parser branch is ignored.
        if (mCallBack != null) {
            mCallBack.callBack(8, new OnCommTeamCallBack.OnDataCallBack() {
                @Override
                public void callBack(BaseParser parser) {

                }

                @Override
                public void callBack(View view) {
                    ((PushLayout) view).setBottomListView(mListView);
                }
            });
        }
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        // The header is inflated but not added to the list until the activation data decides it
        // should show.
        headerView = View.inflate(getContext(), R.layout.layout_community_team_flow_time, null);
        tv_title = (TextView) headerView.findViewById(custom.android.R.id.tv_title);
        headerView.setOnClickListener(new CommunityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animatedStartActivity();
            }
        }));
        mListView.addHeaderView(headerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (localBroadcastManager != null)
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public StringBuilder getSimaAttribute() {
        StringBuilder builder = new StringBuilder();
        // Produces comma-separated key,value pairs that start with a comma, e.g.
        // ",comm_id,42,title,Lakers,active,1" for community 42 titled Lakers; active is fixed at 1
        // for this flow.
        builder.append(",").append("comm_id").append(",").append(mCommId)
                .append(",").append("title").append(",").append(mTitle)
                .append(",").append("active").append(",").append("1");
        return builder;
    }

    private void requestHeaderData() {
        if (mCallBack != null) {
            // Code 2 returns a GroupSignInfoParser; the sign fragment uses the same code for its
            // popularity figures.
            mCallBack.callBack(2, new OnCommTeamCallBack.OnDataCallBack() {
                @Override
                public void callBack(BaseParser parser) {
                    initHeaderData((GroupSignInfoParser) parser);
                }

                @Override
                public void callBack(View view) {

                }
            });
        }
    }

    private void initHeaderData(GroupSignInfoParser parser) {
        // The header shows only when the request succeeded (code 0), activePassMonth is false and
        // popneed is non-zero; for example code 0, activePassMonth false and popneed 100 shows it,
        // while popneed 0 keeps it hidden.
        if (parser.getCode() == 0 && (!parser.activePassMonth && parser.popneed != 0)) {
            tv_title.setText(mTitle + "俱乐部 已于 " + AppUtils.getDateFormat(parser.activetime) + " 激活");
            mListView.addHeaderView(headerView);
        }
    }

    private void animatedStartActivity() {
        final Intent intent = JumpUtil.startCommunityActivation(getContext(), mCommId, mTitle);
        // The no-animation flag keeps the system transition from playing on top of the 3D rotation
        // that has just finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ActivitySwitcher.getRotate3D(getActivity(), new ActivitySwitcher.AnimationFinishedListener() {
            @Override
            public void onAnimationFinished() {
                // The activity starts 150 ms after the rotation ends rather than immediately.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getActivity().startActivity(intent);
                    }
                }, 150);
            }
        });
    }

    public void setOnTeamCallBack(OnCommTeamCallBack listener) {
        mCallBack = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_post:
                // Add-post taps are passed to the owner as code 4 with no data callback.
                if (mCallBack != null)
                    mCallBack.callBack(4, null);
                break;
        }
    }

    class TeamFlowBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All four registered actions are handled the same way, by starting the list's
            // pull-to-refresh.
            switch (intent.getAction()) {
                case "cn.com.galvevio.sports.logoutuser":
                case "cn.com.galvevio.sports.loginfaild":
                case "REFRESH_MY_FEED":
                case "LOGIN":
                    mPullRefreshLayout.setRefreshing();
                    break;
            }
        }
    }

}
