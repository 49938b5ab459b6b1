/*
 * Hot match list screen: reuses MatchListFragment with its own request URL, presenter and parser,
 * and reloads the list when a login-success or logout local broadcast arrives. The receiver is
 * registered in onCreate and unregistered in onDestroy on the LocalBroadcastManager of the same
 * context.
 */
package com.lorlator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvolia.annotation.ARouter;
import com.base.util.ProcessUtil;
import com.lorlator.feed.MatchListFragment;

@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match.list.hot")
public class MatchListHotFragment extends MatchListFragment {

    @Override
    public String getRequestUrl(String data, String category, String num) {
        return RequestMatchAllUrl.getMatchHot(category, num);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is assigned before the receiver is registered, so a broadcast that
        // triggers a reload finds it in place.
        presenter = new MatchListHotPresenter(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.galvevio.sports.loginsuc");
        filter.addAction("cn.com.galvevio.sports.logoutuser");
        LocalBroadcastManager.getInstance(LorlaTor.getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(LorlaTor.getContext()).unregisterReceiver(receiver);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can arrive after the fragment is torn down; the reload is skipped then.
            if (ProcessUtil.assertIsDestroy(MatchListHotFragment.this)) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            //登录成功或登出后刷新数据
            switch (action) {
                case "cn.com.galvevio.sports.loginsuc":
                case "cn.com.galvevio.sports.logoutuser":
                    requestData(0,true);
                    return;
                default:
            }
        }
    };

    @Override
    public NewMatchListParser getParser(String response) {
        return new NewMatchListParser();
    }
}
