/*
 * Holder for a selectable circle row. It shows the circle's logo and title, and tapping it opens
 * that circle's post screen. URL component and from-browser values come from the show bundle. Rows
 * with post_auth "2" are shown as inactive and cannot be clicked.
 */
package com.sina.sports.community.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.base.adapter.BaseHolder;
import com.sina.sports.community.parser.PostCoterie;

public class CommunitySelectJoinHolder extends BaseHolder<PostCoterie.PostCoterieItem> {
    TextView tv_title;
    ImageView iv_Logo;
    ImageView iv_status;

    /**
     * Filled from the show bundle and read later by the click listener, so the values at click
     * time are those from the latest bind.
     */
    String url_component;

    boolean isFromBrower;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_layout_post_title_drop, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The title id is taken from a different R class than the other two views.
        tv_title = (TextView) view.findViewById(custom.android.R.id.tv_title);
        iv_Logo = (ImageView) view.findViewById(R.id.iv_Logo);
        iv_status = (ImageView) view.findViewById(R.id.iv_status);
    }

    @Override
    public void show(final Context context, View itemview, final PostCoterie.PostCoterieItem data, int position, Bundle mViewHolderShowBundle) throws Exception {
        AppUtils.setIcon(data.pic, iv_Logo, AppUtils.PIC_TYPE.TEAM_PIC);
        // Clears the status icon so a recycled row does not keep the inactive marker; only the
        // inactive branch sets it again.
        iv_status.setImageResource(0);

        // Replaces the item view's layout params on every bind with full width, wrap-content
        // height and zero margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, 0, 0, 0);
        itemview.setLayoutParams(params);
        itemview.setBackgroundResource(R.drawable.bg_selector);

        // With a null bundle the fields keep the values from the previous bind.
        if (mViewHolderShowBundle != null) {
            url_component = mViewHolderShowBundle.getString("URL_COMPONENT");
            isFromBrower = mViewHolderShowBundle.getBoolean("IS_FROM_BROWER");
        }
        // post_auth "2" marks an inactive circle. It shows a grey title with the suffix and the
        // status icon, and any click listener from a previous bind is cleared.
        if ("2".equals(data.post_auth)) {
            tv_title.setTextColor(Color.parseColor("#999999"));
            tv_title.setText(data.title + "(尚未激活)");
            iv_status.setImageResource(R.drawable.ic_inactivated);
            itemview.setOnClickListener(null);
        } else {
            tv_title.setText(data.title);
            // Active rows use a dark title color, which also resets the grey left by an inactive
            // row on recycle.
            tv_title.setTextColor(Color.parseColor("#1e1e1e"));

            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the circle's post screen, then closes the host when it is a
                    // SubActivity.
                    JumpUtil.startCommunityPost(context, data.id, data.title, url_component, isFromBrower);

                    if (context instanceof SubActivity) {
                        ((SubActivity)context).onlyFinish();
                    }
                }
            });
        }
    }
}
