/*
 * Routes a click on an interact live item through AccountUtils.login; the holder, item and
 * position captured here are read later by InteractVieLoginListener to call clickVie.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.view.View;

import cn.com.galvevio.sports.login.AccountUtils;
import com.lorlator.match.livenew.interact.InteractLiveItem;

class InteractVieClickListener implements View.OnClickListener {
    final InteractVieHolder holder;
    final Context context;
    final InteractLiveItem item;
    final int position;

    InteractVieClickListener(InteractVieHolder holder, Context context, InteractLiveItem item, int position) {
        this.holder = holder;
        this.context = context;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view travels with the login listener, so clickVie receives the view that was
        // actually clicked.
        AccountUtils.login(context, new InteractVieLoginListener(this, v));
    }
}
