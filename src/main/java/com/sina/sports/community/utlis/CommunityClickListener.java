/*
 * Wraps a click listener so that rapid repeat clicks are dropped. When the saved community login
 * flag is false, a login request is posted first, and the wrapped listener runs only after that
 * request succeeds.
 */
package com.sina.sports.community.utlis;

import android.os.SystemClock;
import android.view.View;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;

import com.sina.sports.community.bean.CommunityLoginBean;

public class CommunityClickListener implements View.OnClickListener{
    private View.OnClickListener mListener;
    private long clickTime;
    private View view;

    public CommunityClickListener(View.OnClickListener listener){
        mListener=listener;
    }

    @Override
    public void onClick(View v) {
        view = v;
        long curClickTime = SystemClock.elapsedRealtime();
        // Clicks within 600 ms of the last accepted click are ignored. elapsedRealtime is not
        // affected by wall-clock changes.
        if (Math.abs(curClickTime - clickTime) < 600) {
            return;
        }
        clickTime = curClickTime;
        boolean isLogin = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "community_state", false);
        if (!isLogin) {
            CommunityPostModel postModel=new CommunityPostModel();
            postModel.requestPost(v.getContext(),CommunityLoginBean.class,null,"http://unity.portal.example/unity/user/login",v.getContext(),new PostCallbackListener<CommunityLoginBean>() {
                @Override
                public void onSuccess(CommunityLoginBean Bean) {
                    // Uses the view field, which every onClick overwrites, debounced clicks
                    // included, so the most recently clicked view is forwarded.
                    if(mListener!=null){
                        mListener.onClick(view);
                    }
                }
            });
            return;
        }
        if (mListener != null) {
            mListener.onClick(view);
        }

    }
}
