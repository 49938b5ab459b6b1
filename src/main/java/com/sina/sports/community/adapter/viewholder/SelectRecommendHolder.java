/*
 * Shows one recommended community with its logo, name and intro, and turns the row into a join
 * button. A tap sends a follow request through ProtocolTask. On success it broadcasts
 * "COMM_CHANGE" locally, opens the community's post page, and finishes the host screen if it is a
 * SubActivity. On failure it shows a toast. url_component and isFromBrower are read from the saved
 * Bundle in show and passed on to the post page.
 */
package com.sina.sports.community.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.bean.CommunityRecommendParser;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.CircleImageView;

import com.base.adapter.BaseHolder;
import com.sina.sports.community.request.CommunityRequest;

import org.json.JSONObject;

public class SelectRecommendHolder extends BaseHolder<CommunityRecommendParser.CommunityRecommendBean> {
    CircleImageView itemClubCiv;
    TextView itemTitleTv;
    TextView itemIntroTv;
    RelativeLayout itemViewRl;
    /**
     * The most recent follow request, kept so the next tap can cancel it if it is still running.
     */
    ProtocolTask task;
    String url_component;
    boolean isFromBrower;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_community_select, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        itemViewRl = (RelativeLayout) view.findViewById(R.id.item_view_rl);
        itemClubCiv = (CircleImageView) view.findViewById(R.id.item_club_civ);
        itemTitleTv = (TextView) view.findViewById(R.id.item_title_tv);
        itemIntroTv = (TextView) view.findViewById(R.id.item_intro_tv);
    }

    @Override
    public void show(final Context context, View convertView, final CommunityRecommendParser.CommunityRecommendBean data, int position, Bundle savedInstanceState) throws Exception {
        AppUtils.setIcon(data.Logo, itemClubCiv, AppUtils.PIC_TYPE.KANDIAN_AUTHOR);
        itemTitleTv.setText(data.Name);
        itemIntroTv.setText(data.Description);
        // Without a bundle the previous values stay, which are null and false until a bundle has
        // been seen.
        if (savedInstanceState != null) {
            url_component = savedInstanceState.getString("URL_COMPONENT");
            isFromBrower = savedInstanceState.getBoolean("IS_FROM_BROWER");
        }

        itemViewRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinOrQuitComm(context, data.Comm_id, data.Name);
            }
        });
    }

    private void JoinOrQuitComm(final Context context, final String comm_id, final String title) {
        // Only a running task is cancelled; a pending or finished one is simply replaced, so
        // repeated taps leave at most one request this holder still tracks.
        if (task != null) {
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            }
        }

        task = new ProtocolTask(5);
        // A plain BaseParser is enough because the listener only reads the raw JSON object's "err"
        // field.
        BaseParser parser = new BaseParser();
        parser.setHttpUriRequest(CommunityRequest.getCommFollow(comm_id));
        task.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                JSONObject response = parser.getObj();
                if (response != null) {
                    // optInt returns 0 when "err" is absent, so a JSON reply without that field
                    // counts as success.
                    int err = response.optInt("err");
                    if (err == 0) {
                        // The broadcast goes through the application context, so any receiver
                        // registered for "COMM_CHANGE" can refresh before the post page opens.
                        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("COMM_CHANGE"));

                        JumpUtil.startCommunityPost(context, comm_id, title, url_component, isFromBrower);
                        // Only a SubActivity host is finished after the jump; any other context
                        // stays open beneath the post page.
                        if (context instanceof SubActivity) {
                            ((SubActivity) context).onlyFinish();
                        }
                    } else {
                        ToastUtil.showToast("加入失败");
                    }
                } else {
                    // A null JSON object means no usable reply, so the network message is shown
                    // instead of the join-failure one.
                    ToastUtil.showToast("网络不太好，请稍后再试");
                }
            }
        });
        task.execute(parser);
    }
}
