/*
 * Handles taps on a short video's favorite button. A logged-in user toggles the favorite at once
 * through the adapter. Otherwise login starts, and FavoriteLoginListener repeats the toggle when
 * login completes.
 */
package cn.com.galvevio.sports.adapter;

import android.view.View;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.stat.SimaManager;

class FavoriteClickListener implements View.OnClickListener {
    /**
     * These three fields are package-visible so FavoriteLoginListener can replay the toggle with
     * the same item, row and adapter after login.
     */
    final ShortVideoItem item;
    final ShortVideoAdapter.ShortVideoViewHolder holder;
    final ShortVideoAdapter adapter;

    FavoriteClickListener(ShortVideoAdapter adapter, ShortVideoItem item, ShortVideoAdapter.ShortVideoViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The click event below is sent on every tap, whether the toggle ran or login was started.
        if (!AccountUtils.isLogin()) {
            AccountUtils.login(v.getContext(), new FavoriteLoginListener(this));
            AppStatManager.getInstance().trackEvent("uc_login");
        } else {
            adapter.toggleCollect(item, holder);
        }

        //收藏点击量统计
        SimaManager.getInstance().sendEventWithAttribute("CL_video_favorite",
                "custom",
                "click",
                "",
                "",
                "sinasports",
                "",
                "");
    }
}
