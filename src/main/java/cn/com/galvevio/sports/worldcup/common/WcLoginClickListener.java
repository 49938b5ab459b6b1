/*
 * Wraps a click listener so that a click from a logged-out user starts a login first. When the
 * user is logged in, the wrapped listener runs at once. Otherwise WeiboLogin.login is started.
 * Once login completes, the host team is requested: with no stored host id,
 * WorldCupUtil.jumpToWorldCupFlag runs; otherwise the wrapped listener runs. The view's
 * R.id.tag_boolean tag supplies the isUpdate flag for that jump.
 */
package cn.com.galvevio.sports.worldcup.common;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.worldcup.bean.MyHostTeamBean;

import custom.android.util.SharedPrefUtil;

public class WcLoginClickListener implements View.OnClickListener {
    private long clickTime;
    private View.OnClickListener mListener ;

    public WcLoginClickListener(View.OnClickListener listener){
        this.mListener = listener ;
    }

    @Override
    public void onClick(final View v) {
        // A missing tag counts as false.
        final boolean isUpdateHostTeam = v.getTag(R.id.tag_boolean) != null && (boolean) v.getTag(R.id.tag_boolean);
        if(!WeiboModel.getInstance().isLogin()) {
            long curClickTime = SystemClock.elapsedRealtime();
            // Only clicks that are accepted update clickTime. For example, with an accepted click
            // at 1000 ms, a click at 1200 ms gives 200 < 300 and is ignored.
            long balanceClickTime = Math.abs(curClickTime - clickTime);
            if (balanceClickTime < 300) return;
            clickTime = curClickTime;
            final boolean isUpdate = isUpdateHostTeam;
            WeiboLogin.login(v.getContext(), new LoginListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete() {
                    WorldCupRequestHelper.getInstance().getMyHostTeam(new HostTeamRequestCallBack<MyHostTeamBean>(){
                        @Override
                        public void onSuccessResponse(MyHostTeamBean data) {
                            // The decision rests on the host id stored in preferences, not on the
                            // response data.
                            String hostId = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_id", "");
                            if(TextUtils.isEmpty(hostId)){
                                WorldCupUtil.jumpToWorldCupFlag(v.getContext(),isUpdate);
                            } else {
                                if(mListener != null){
                                    mListener.onClick(v);
                                }
                            }
                        }

                        @Override
                        public void onFailResponse() {
                            // When the request fails, the wrapped listener still runs, so the
                            // click is not lost.
                            if(mListener != null){
                                mListener.onClick(v);
                            }
                        }
                    });
                }
            });
        } else {
            // A logged-in user skips the double-click guard entirely.
            if(mListener != null){
                mListener.onClick(v);
            }
        }
    }
}
