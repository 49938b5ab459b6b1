/*
 * Background service that, once started, works out which community clubs the user should follow
 * and sends a single follow request covering all of them. The work runs as an executor task:
 * matchClub fills a list from the configured initial clubs and the user's cached channels, then
 * requestBatchClub posts their ids. The list is saved to a file on success, and that file is
 * cleared on error. Each exit path shown writes the service-finish status to the
 * communityInit_status preference and stops the service, including an exception thrown in the
 * task.
 */
package com.sina.sports.community.utlis;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.CommunityInitClubParser;
import cn.com.galvevio.sports.config.ChannelConfigBean;
import cn.com.galvevio.sports.config.ChannelConfigModel;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.login.weibo.SerializeTool;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;

import com.sina.sports.community.bean.CommunityBaseBean;
import com.sina.sports.community.bean.CommunityClubBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CommunityInitService extends Service{

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Submits the work to the executor from ExecutorUtil.getSingle() and returns at once; each
     * start command submits another task.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ExecutorUtil.getSingle().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<CommunityClubBean> clubBeanList = new ArrayList<CommunityClubBean>();
                    matchClub(clubBeanList);
                    requestBatchClub(clubBeanList);
                } catch (Exception e) {
                    // An exception during matching or while building the request still writes the
                    // finish status and stops the service.
                    PreferDefaultUtils.setPrefString(SportsApp.getContext(), "communityInit_status", CommunityConstant.COMMUNITYINIT_SERVICE_FINISH);
                    stopSelf();
                }
            }
        });


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Entry point for callers: starts the service, which does its work in onStartCommand.
     */
    public static void processInit(Context context) {
        Intent intent = new Intent(context, CommunityInitService.class);
        context.startService(intent);

    }

    private void requestBatchClub(final ArrayList<CommunityClubBean> clubBeanList) {
        // With no matched clubs no request is sent; the service records the finish status and
        // stops.
        if (clubBeanList==null||clubBeanList.size()==0)
        {
            closeService();
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (CommunityClubBean bean : clubBeanList) {
            sb.append(bean.id).append(",");
        }
        // Each id is followed by a comma and the last comma is removed, so ids 12 and 34 give
        // "12,34". The list is non-empty here, so sb always has a char to delete.
        String batchClubIds = sb.deleteCharAt(sb.length() - 1).toString();//拼接传给服务器的batchClubIds
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("comm_id", batchClubIds);
        paramMap.put("user_id", "portalsports:"
                + WeiboModel.getInstance().getWeiboToken().getUid());
        CommunityPostModel postModel = new CommunityPostModel();
        postModel.requestPost(this, CommunityBaseBean.class, paramMap,
                "http://unity.portal.example/unity/comm/follow", this, new PostCallbackListener<CommunityBaseBean>() {
                    @Override
                    public void onSuccess(CommunityBaseBean Bean) {
                        // The matched list is saved only after the server accepts the follow. Both
                        // callbacks record the finish status, which closeService then writes
                        // again.
                        SerializeTool.keep(SportsApp.getContext(), clubBeanList, CommunityConstant.INITCLUBLIST_FILENAME);
                        PreferDefaultUtils.setPrefString(SportsApp.getContext(), "communityInit_status", CommunityConstant.COMMUNITYINIT_SERVICE_FINISH);
                        closeService();
                    }

                    @Override
                    public void onError(String cause) {
                        SerializeTool.clear(SportsApp.getContext(), CommunityClubBean.class, CommunityConstant.INITCLUBLIST_FILENAME);
                        PreferDefaultUtils.setPrefString(SportsApp.getContext(), "communityInit_status", CommunityConstant.COMMUNITYINIT_SERVICE_FINISH);
                        closeService();
                    }
                });
    }


    /**
     * Fills clubBeanList with the clubs to follow. Default clubs (isdefault == 1) are included
     * whenever config is found. Non-default clubs are added only when the user has cached channels
     * and one of the club's EPG ids is among them. Results pass through a HashSet, so their order
     * is not the config order, and duplicates collapse only as far as CommunityClubBean's equals
     * and hashCode allow.
     */
    private void matchClub(ArrayList<CommunityClubBean> clubBeanList) {
        HashSet<CommunityClubBean> clubBeanSet=new HashSet<CommunityClubBean>();
        ConfigInfo configItem = ConfigModel.getInstance().getConfigInfo();
        // Falls back to data read from assets when the current config has no initial club list.
        if (configItem == null || configItem.mCommunityInitClubParser == null || configItem.mCommunityInitClubParser.list == null || configItem.mCommunityInitClubParser.list.size() == 0) {
            configItem = ConfigModel.getInstance().readAssetsData();

        }
        if (configItem == null) {
            return;

        } else {
            List<CommunityInitClubParser.CommunityInitClubBean> initClubBeanList = configItem.mCommunityInitClubParser.list;
            ArrayList<ChannelConfigBean> oldList = ChannelConfigModel.getCheckedChannelListFromCache(SportsApp.getContext());
            // Without cached checked channels, only the default clubs are added.
            if (oldList == null || oldList.size() == 0) {
                if (initClubBeanList != null && initClubBeanList.size() > 0) {
                    for (CommunityInitClubParser.CommunityInitClubBean initClubBean : initClubBeanList) {
                        if (initClubBean.isdefault == 1) {
                            CommunityClubBean clubBean = new CommunityClubBean();
                            clubBean.id = initClubBean.id;
                            clubBean.pic = initClubBean.icon;
                            clubBean.title = initClubBean.name;
                            clubBeanSet.add(clubBean);
                        }
                    }
                }
            } else {
                StringBuffer sb = new StringBuffer();
                for (ChannelConfigBean channelItemBean : oldList) {
                    String epg_id = channelItemBean.EPG_ID;
                    if (!TextUtils.isEmpty(epg_id)) {
                        sb.append(epg_id).append(",");
                    }
                }
                // Comma-joined EPG ids of the user's channels. Non-default clubs are matched by a
                // whole id within this string, not a partial id.
                String userChannels = sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "";
                if (initClubBeanList != null && initClubBeanList.size() > 0) {
                    for (CommunityInitClubParser.CommunityInitClubBean initClubBean : initClubBeanList) {
                        if (initClubBean.isdefault == 1) {
                            CommunityClubBean clubBean = new CommunityClubBean();
                            clubBean.id = initClubBean.id;
                            clubBean.pic = initClubBean.icon;
                            clubBean.title = initClubBean.name;
                            clubBeanSet.add(clubBean);
                        } else {
                            if (initClubBean.EPG_ID != null && initClubBean.EPG_ID.size() > 0) {
                                for (String s : initClubBean.EPG_ID) {
                                    // With userChannels "5,17" the search string is ",5,17,", so
                                    // "17" matches while "1" and "7" do not. A club matching
                                    // several ids adds a new bean for each match.
                                    if (("," + userChannels + ",").contains("," + s + ",")) {
                                        CommunityClubBean clubBean = new CommunityClubBean();
                                        clubBean.id = initClubBean.id;
                                        clubBean.pic = initClubBean.icon;
                                        clubBean.title = initClubBean.name;
                                        clubBeanSet.add(clubBean);

                                    }
                                }
                            }
                        }
                    }
                }

            }
            clubBeanList.addAll(clubBeanSet);
        }
    }
    private void closeService() {
        // Writes the finish status and stops the service; requestBatchClub uses it on each of its
        // exit paths.
        PreferDefaultUtils.setPrefString(SportsApp.getContext(), "communityInit_status", CommunityConstant.COMMUNITYINIT_SERVICE_FINISH);
        stopSelf();
    }
}
