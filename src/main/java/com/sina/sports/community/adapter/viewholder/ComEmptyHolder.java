/*
 * Holder for an empty state that offers a team-search link and a login area. Both views share one
 * click listener that dispatches on the clicked view. Whether the login area is shown is read from
 * the show bundle on each bind.
 */
package com.sina.sports.community.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.base.adapter.BaseHolder;
import com.sina.sports.community.utlis.CommunityClickListener;

public class ComEmptyHolder extends BaseHolder<BaseParser>{

    /**
     * The initial true is overwritten on every show call.
     */
    private boolean isShowLogin = true;
    private TextView searchTv;
    private LinearLayout loginLl;

    /**
     * A single listener serves both views, telling them apart by identity against the fields set
     * in onViewCreated. A click on the login area currently does nothing.
     */
    private CommunityClickListener clickListener = new CommunityClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == searchTv) {
                JumpUtil.startCommunitySearchTeam(v.getContext());
            } else if (v == loginLl) {
                //登录
            }
        }
    });



    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_com_empty, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        searchTv = (TextView) view.findViewById(R.id.search_tv);
        loginLl = (LinearLayout) view.findViewById(R.id.login_ll);

        // Needs the fields assigned just above, because the listener compares against them.
        searchTv.setOnClickListener(clickListener);
        loginLl.setOnClickListener(clickListener);

    }

    @Override
    public void show(Context context, View itemview, BaseParser bean, int position, Bundle mViewHolderShowBundle) throws Exception {

        // The bundle must not be null. A missing key reads as false, which hides the login area.
        isShowLogin = mViewHolderShowBundle.getBoolean("isShowLogin", false);

        if (isShowLogin) {
            loginLl.setVisibility(View.VISIBLE);
        } else {
            loginLl.setVisibility(View.GONE);
        }


    }
}
