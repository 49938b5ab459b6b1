/*
 * Holder for a circle that is not active yet. It shows the circle's picture and its title with a
 * fixed not-activated suffix, and sets no click handling.
 */
package com.sina.sports.community.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.adapter.BaseHolder;
import com.sina.sports.community.parser.PostCoterie;

public class CommunitySelectNoActiveHolder extends BaseHolder<PostCoterie.PostCoterieItem>{
    ImageView iv_select_no_active;
    TextView tv_select_no_active;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_community_select_no_active, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        iv_select_no_active = (ImageView) view.findViewById(R.id.iv_select_no_active);
        tv_select_no_active = (TextView) view.findViewById(R.id.tv_select_no_active);
    }

    @Override
    public void show(Context context, View itemview, PostCoterie.PostCoterieItem data, int position, Bundle mViewHolderShowBundle) throws Exception {
        // The picture is loaded with the KANDIAN_AUTHOR type, not the TEAM_PIC type the join
        // holder uses.
        AppUtils.setIcon(data.pic, iv_select_no_active, AppUtils.PIC_TYPE.KANDIAN_AUTHOR);
        // The suffix is added whatever the item's post_auth value is.
        tv_select_no_active.setText(data.title + "(尚未激活)");
    }
}
