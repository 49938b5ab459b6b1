/*
 * Wraps the World Cup calls made through VolleyRequestManager: setting and reading the host team,
 * following and unfollowing teams and players, and loading player and team lists. Each method
 * queues requests whose parameters are filled in configParams. The manager's success, fail and
 * error callbacks map onto the two callback interfaces at the end, and fail and error both become
 * onFailResponse, so the failure message and VolleyError never reach callers. Host-team state
 * lives in shared preferences under WorldCupConstants keys: HOST_TEAM_ID and HOST_TEAM_NAME cache
 * the team, and CHANGE_HOST_STATUS records progress as "unselect", "loading", "finish" or "error".
 */
package cn.com.galvevio.sports.worldcup.common;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.integation.IntegrationTool;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.worldcup.bean.HostTeamBean;
import cn.com.galvevio.sports.worldcup.bean.MyHostTeamBean;
import cn.com.galvevio.sports.worldcup.bean.PlayerListBean;
import cn.com.galvevio.sports.worldcup.bean.SubscribeTeamPlayer;
import cn.com.galvevio.sports.worldcup.bean.TeamListBean;

import com.android.volley.VolleyError;
import com.rentarex.VolleyResponseListener;
import com.rentarex.normal.VolleyRequestManager;

import custom.android.util.SharedPrefUtil;

import java.util.Map;

public class WorldCupRequestHelper {
    private WorldCupRequestHelper() {

    }

    private static class WorldCupRequestHelperHolder {
        private static final WorldCupRequestHelper INSTANCE = new WorldCupRequestHelper();
    }

    public static WorldCupRequestHelper getInstance() {
        return WorldCupRequestHelperHolder.INSTANCE;
    }

    /**
     * 选择主队
     */
    public void setHostTeam(final RequestCallBack callBack) {
        // When logged out, setHostTeam only writes "unselect", queues no request and never calls
        // callBack.
        if (!WeiboModel.getInstance().isLogin()) {
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                    WorldCupConstants.CHANGE_HOST_STATUS, "unselect");
            return;
        }
        // The team comes from Variable, not from an argument, so callers must store the chosen id
        // and name there first.
        final String teamId = Variable.getInstance().getHostTeamId();
        final String teamName = Variable.getInstance().getHostTeamName();
        // "loading" is written before the request is queued and stays until one of the three
        // handlers below replaces it with "finish" or "error".
        SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                WorldCupConstants.CHANGE_HOST_STATUS, "loading");
        VolleyRequestManager.add(SportsApp.getContext(), HostTeamBean.class,new VolleyResponseListener<HostTeamBean>() {
            @Override
            public void configParams(Map<String, String> params) {
                params.put("token", WeiboModel.getInstance().getAccess_token(SportsApp.getContext()));
                params.put("team_id", teamId);
            }

            @Override
            public void onSuccessResponse(Context context, HostTeamBean response) {
                // Posted only after the server accepts the host team.
                IntegrationTool.post(13,"主队设置成功");

                SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                        WorldCupConstants.CHANGE_HOST_STATUS, "finish");
                // The id and name are cached only after the server accepts them, so getMyHostTeam
                // and WcTeamModel.getTeamList then read them from preferences instead of fetching.
                SharedPrefUtil.getInstance().putString(context, WorldCupConstants.HOST_TEAM_ID, teamId);
                SharedPrefUtil.getInstance().putString(context, WorldCupConstants.HOST_TEAM_NAME, teamName);
                // Local broadcast with the REFRESH_HOST_FILTER action, sent after the cache is
                // updated so receivers that read preferences see the new team.
                LocalBroadcastManager.getInstance(SportsApp.getContext())
                        .sendBroadcast(new Intent(WorldCupConstants.WORLD_CUP_FILTER.REFRESH_HOST_FILTER));
                if (callBack != null) {
                    callBack.onSuccessResponse();
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                // Fail and error both set "error" and leave the cached id and name as they were.
                SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                        WorldCupConstants.CHANGE_HOST_STATUS, "error");
                if (callBack != null) {
                    callBack.onFailResponse();
                }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                        WorldCupConstants.CHANGE_HOST_STATUS, "error");
                if (callBack != null) {
                    callBack.onFailResponse();
                }
            }
        },false,false);
        // The team follow is queued right after the host request without waiting for its response
        // and without a callback, so it is sent even if setting the host fails and its outcome is
        // not reported.
        subscribeTeam(teamId, null);
    }

    /**
     * 关注
     */
    public void subscribe(final Map<String,String> param,final RequestCallBack callBack){
        // Adds no keys of its own: putAll copies whatever the caller passes, unlike the team and
        // player methods that build uid, act, teamId, playerId and type themselves.
        VolleyRequestManager.add(SportsApp.getContext(), SubscribeTeamPlayer.class,new VolleyResponseListener<SubscribeTeamPlayer>() {
            @Override
            public void configParams(Map<String, String> params) {
                params.putAll(param);
            }

            @Override
            public void onSuccessResponse(Context context, SubscribeTeamPlayer response) {
                if (callBack != null) {
                    callBack.onSuccessResponse();
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                if (callBack != null) {
                    callBack.onFailResponse();
                }

            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                if (callBack != null) {
                    callBack.onFailResponse();
                }
            }
        },false,false);
    }
    /**
     * 关注球队
     */
    public void subscribeTeam(final String teamId,final RequestCallBack callBack)
    {
        VolleyRequestManager.add(SportsApp.getContext(),SubscribeTeamPlayer.class,new VolleyResponseListener<SubscribeTeamPlayer>() {
            @Override
            public void configParams(Map<String, String> params) {
                // The uid comes from the login token. act "add" with playerId "0" and type
                // TEAM_TYPE ("1") marks a team follow; unsubscribeTeam sends the same set with act
                // "del".
                params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                params.put("act","add");
                params.put("teamId", teamId);
                params.put("playerId", "0");
                params.put("type", WorldCupConstants.TEAM_TYPE);
            }

            @Override
            public void onSuccessResponse(Context context, SubscribeTeamPlayer response) {
                // Posted only on success; the unfollow methods post nothing.
                IntegrationTool.post(12,"球队关注成功");
                if (callBack != null) {
                    callBack.onSuccessResponse();
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                if (callBack != null) {
                    callBack.onFailResponse();
                }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                if (callBack != null) {
                    callBack.onFailResponse();
                }
            }
        },false,false);
    }

    /**
     * 取消关注球队
     */
    public void unsubscribeTeam(final String teamId,final RequestCallBack callBack)
    {
        VolleyRequestManager.add(SportsApp.getContext(), SubscribeTeamPlayer.class,new VolleyResponseListener<SubscribeTeamPlayer>() {
            @Override
            public void configParams(Map<String, String> params) {
                params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                // Same parameters as subscribeTeam except act "del".
                params.put("act","del");
                params.put("teamId", teamId);
                params.put("playerId", "0");
                params.put("type", WorldCupConstants.TEAM_TYPE);
            }

            @Override
            public void onSuccessResponse(Context context, SubscribeTeamPlayer response) {
                if (callBack != null) {
                    callBack.onSuccessResponse();
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                if (callBack != null) {
                    callBack.onFailResponse();
                }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                if (callBack != null) {
                    callBack.onFailResponse();
                }
            }
        },false,false);
    }
    /**
     * 关注球员
     */
    public void subscribePlayer(final String playerId,final RequestCallBack callBack)
    {
        VolleyRequestManager.add(SportsApp.getContext(), SubscribeTeamPlayer.class,new VolleyResponseListener<SubscribeTeamPlayer>() {
            @Override
            public void configParams(Map<String, String> params) {
                // Mirror of subscribeTeam: teamId is "0", the player id is filled in and type is
                // PLAYER_TYPE ("2").
                params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                params.put("act","add");
                params.put("teamId", "0");
                params.put("playerId", playerId);
                params.put("type", WorldCupConstants.PLAYER_TYPE);
            }

            @Override
            public void onSuccessResponse(Context context, SubscribeTeamPlayer response) {
                IntegrationTool.post(11,"球员关注成功");
                if (callBack != null) {
                    callBack.onSuccessResponse();
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                if (callBack != null) {
                    callBack.onFailResponse();
                }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                if (callBack != null) {
                    callBack.onFailResponse();
                }
            }
        },false,false);
    }
    /**
     * 取消关注球员
     */
    public void unsubscribePlayer(final String playerId,final RequestCallBack callBack)
    {
        VolleyRequestManager.add(SportsApp.getContext(), SubscribeTeamPlayer.class,new VolleyResponseListener<SubscribeTeamPlayer>() {
            @Override
            public void configParams(Map<String, String> params) {
                params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                // Same parameters as subscribePlayer except act "del".
                params.put("act","del");
                params.put("teamId", "0");
                params.put("playerId", playerId);
                params.put("type", WorldCupConstants.PLAYER_TYPE);
            }


            @Override
            public void onSuccessResponse(Context context, SubscribeTeamPlayer response) {
                if (callBack != null) {
                callBack.onSuccessResponse();
            }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                if (callBack != null) {
                callBack.onFailResponse();
            }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                if (callBack != null) {
                    callBack.onFailResponse();
                }
            }
        },false,false);
    }

    /**
     * 获取我的主队
     */
    public void getMyHostTeam(@NonNull final HostTeamRequestCallBack<MyHostTeamBean> callBack) {
        // getMyHostTeam has three paths. With both cached values non-empty it answers at once from
        // the cache and queues nothing. When logged in without a full cache it calls onLoading,
        // then fetches. When logged out without a full cache it calls no callback at all.
        String hostId = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), WorldCupConstants.HOST_TEAM_ID, "");
        String hostName = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), WorldCupConstants.HOST_TEAM_NAME, "");

        if (!TextUtils.isEmpty(hostId) && !TextUtils.isEmpty(hostName)) {
            MyHostTeamBean response = new MyHostTeamBean();
            response.teamId = hostId;
            response.teamName = hostName;
            callBack.onSuccessResponse(response);
            return;
        }

        if (WeiboModel.getInstance().isLogin()) {
            MyHostTeamBean response = new MyHostTeamBean();
            response.teamId = hostId;
            response.teamName = hostName;
            // onLoading receives whatever part is cached; with id "7" cached and an empty name, it
            // gets teamId "7" and teamName "".
            callBack.onLoading(response);

            VolleyRequestManager.add(SportsApp.getContext(),MyHostTeamBean.class,new VolleyResponseListener<MyHostTeamBean>() {
                @Override
                public void configParams(Map<String, String> params) {
                    params.put("token", WeiboModel.getInstance().getAccess_token(SportsApp.getContext()));
                }

                @Override
                public void onSuccessResponse(Context context, MyHostTeamBean response) {
                    // The server answer overwrites both cached values even when they are empty.
                    SharedPrefUtil.getInstance().putString(context, WorldCupConstants.HOST_TEAM_ID, response.teamId);
                    SharedPrefUtil.getInstance().putString(context, WorldCupConstants.HOST_TEAM_NAME, response.teamName);
                    // An empty teamId means no host team is set, so the status becomes "unselect";
                    // any other id becomes "finish".
                    if (TextUtils.isEmpty(response.teamId)){
                        SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                                WorldCupConstants.CHANGE_HOST_STATUS, "unselect");
                    } else {
                        SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                                WorldCupConstants.CHANGE_HOST_STATUS, "finish");
                    }
                    callBack.onSuccessResponse(response);
                }

                @Override
                public void onFailResponse(Context context, String failMsg) {
                    // Failure leaves the cache and CHANGE_HOST_STATUS as they were.
                    callBack.onFailResponse();
                }

                @Override
                public void onErrorResponse(Context context, VolleyError error) {
                    callBack.onFailResponse();
                }
            },false,false);
        }
    }

    public void getPlayers(final String teamId, final DataRequestCallBack<PlayerListBean> dataRequestCallBack) {
        // Sends the team id as "id". This is the only call here that passes true as the first
        // trailing flag; every other call passes false, false.
        VolleyRequestManager.add(SportsApp.getContext(),PlayerListBean.class,new VolleyResponseListener<PlayerListBean>() {
            @Override
            public void configParams(Map<String, String> params) {
                params.put("id", teamId);
            }

            @Override
            public void onSuccessResponse(Context context, PlayerListBean response) {
                dataRequestCallBack.onSuccessResponse(response);
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                dataRequestCallBack.onFailResponse();
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                dataRequestCallBack.onFailResponse();
            }
        },true,false);
    }

    public void getTeamList(final DataRequestCallBack<TeamListBean> callBack) {
        // Sends no parameters and returns the parsed TeamListBean as is, unlike
        // WcTeamModel.getTeamList, which returns groups keyed by letter with host flags set.
        VolleyRequestManager.add(SportsApp.getContext(),TeamListBean.class,new VolleyResponseListener<TeamListBean>() {
            @Override
            public void configParams(Map<String, String> params) {

            }

            @Override
            public void onSuccessResponse(Context context, TeamListBean response) {
                callBack.onSuccessResponse(response);
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                callBack.onFailResponse();
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                callBack.onFailResponse();
            }
        },false,false);
    }

    /**
     * Callback that carries the parsed result on success; failure carries no details.
     */
    public interface DataRequestCallBack<T> {
        void onSuccessResponse(T result);

        void onFailResponse();
    }

    /**
     * Callback with no payload, used by the host and follow methods; each of those methods lets
     * callers pass null.
     */
    public interface RequestCallBack {
        void onSuccessResponse();

        void onFailResponse();
    }
}
