/*
 * Shows the hot match list, builds each request URL from the date and list id, and parses the
 * response with the common list parser. At creation the shared presenter field gets the hot-list
 * presenter, and a local broadcast receiver is registered. The receiver reloads the first page
 * whenever a login-success or logout action arrives. It is unregistered in onDestroy, so it is
 * paired with the fragment's create and destroy calls.
 */
package cn.com.galvevio.sports.match.list.hot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorlator.RequestMatchAllUrl;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.match.list.MatchListFragment;
import cn.com.galvevio.sports.match.list.NewMatchListParser;

import com.selvolia.annotation.ARouter;
import com.base.util.FragmentStateUtils;

@ARouter(uri = "sinasports://match.list.hot", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class MatchListHotFragment extends MatchListFragment {

    @Override
    public NewMatchListParser getParser(String type) {
        return new NewMatchListParser();
    }

    @Override
    public String getRequestUrl(String type, String date, String listId) {
        return RequestMatchAllUrl.getMatchHot(date, listId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the base creation step, so the shared presenter field holds the hot-list
        // presenter.
        presenter = new HotMatchListPresenter(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.galvevio.sports.loginsuc");
        intentFilter.addAction("cn.com.galvevio.sports.logoutuser");
        LocalBroadcastManager.getInstance(SportsApp.getContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(receiver);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Drops the broadcast when the fragment is reported invalid, so no reload starts on
            // it.
            if (FragmentStateUtils.isInvalid(MatchListHotFragment.this)) {
                return;
            }

            // A switch on a null String throws NullPointerException, hence this early return.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "cn.com.galvevio.sports.loginsuc":
                case "cn.com.galvevio.sports.logoutuser":
                    // Both login and logout reload page 0 with the second flag set.
                    requestData(0, true);
                    break;
            }
        }
    };
}
