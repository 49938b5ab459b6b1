/*
 * Loads the World Cup teams grouped by letter and flags the user's host team, merging two network
 * requests into one success or failure callback. getTeamList always builds the team-list request.
 * It adds a host-team request only for a logged-in user whose cached host id or name is empty, and
 * that request writes both values back to shared preferences. Both listeners write into one
 * TeamListObject, and the pool's finishAll reads it when the pool finishes. A null parse result in
 * either listener marks the holder failed and reports failure at once, so finishAll then skips the
 * success call.
 */
package cn.com.galvevio.sports.worldcup.common;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.worldcup.bean.TeamBean;

import com.android.volley.Request;
import com.pelvovan.VolleyPool;
import com.pelvovan.VolleyPoolFinishListener;

import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class WcTeamModel {
    private static final String TOKEN = "token";

    private WcTeamModel() {
    }

    public static WcTeamModel getInstance() {
        return WcTeamModelHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization runs that once.
     */
    private static class WcTeamModelHolder {
        private static final WcTeamModel INSTANCE = new WcTeamModel();
    }

    /**
     * Only builds the request for the fixed teams.json URL without sending it; the body is parsed
     * by a fresh WcTeamParser and handed to callBack.
     */
    private Request<BaseParser> getTeamData(OnProtocolTaskListener<WcTeamParser> callBack) {

        SportRequest sportRequest = new SportRequest("http://interface.portal.example/sports/2018/app/teams.json",
                new WcTeamParser(), callBack);
        return sportRequest;
    }

    private Request<BaseParser> getHostTeam(OnProtocolTaskListener<WcHostTeamParser> callBack) {
        // The body is the form-encoded access token, so a token abc gives the body "token=abc";
        // the request is built and returned but not sent here.
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair(TOKEN, WeiboModel.getInstance().getAccess_token(SportsApp.getContext())));
        String requestBody = URLEncodedUtils.format(parameters, "UTF-8");

        SportRequest sportRequest = new SportRequest(WorldCupRequestUrl.URL_MY_HOST_TEAM, requestBody,
                new WcHostTeamParser(), callBack);

        HashMap<String, String> map = new HashMap<>();
        map.put("Referer", "http://sports.portal-cn.example");
        sportRequest.setHeader(map);
        return sportRequest;
    }

    public void getTeamList(final WorldCupRequestHelper.DataRequestCallBack<Map<String, ArrayList<TeamBean>>> callBack) {
        // Shared by both listeners and finishAll; each listener fills its own field, and either
        // one may set failed.
        final TeamListObject teamListObject = new TeamListObject();
        Request<BaseParser> teamListRequest = getTeamData(new OnProtocolTaskListener<WcTeamParser>() {
            @Override
            public void onProgressUpdate(WcTeamParser object) {
                if (object != null) {
                    teamListObject.teamGroups = object.teamBeans;
                } else {
                    teamListObject.failed = true;
                    callBack.onFailResponse();
                }
            }
        });
        // Stays null when the cached host values are used.
        Request<BaseParser> myHostTeamRequest = null;
        String hostId = SharedPrefUtil.getInstance()
                .getString(SportsApp.getContext(), WorldCupConstants.HOST_TEAM_ID, "");
        String hostName = SharedPrefUtil.getInstance()
                .getString(SportsApp.getContext(), WorldCupConstants.HOST_TEAM_NAME, "");
        // Fetch the host team from the server only when logged in and not cached locally
        if (WeiboModel.getInstance().isLogin() && (TextUtils.isEmpty(hostId) || TextUtils.isEmpty(hostName))) {
            myHostTeamRequest = getHostTeam(new OnProtocolTaskListener<WcHostTeamParser>() {
                @Override
                public void onProgressUpdate(WcHostTeamParser object) {
                    if (object != null) {
                        teamListObject.hostTeamId = object.teamId;
                        // Caching id and name lets later calls take the cached path and skip this
                        // request.
                        SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                                WorldCupConstants.HOST_TEAM_ID, object.teamId);
                        SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                                WorldCupConstants.HOST_TEAM_NAME, object.teamName);
                    } else {
                        teamListObject.failed = true;
                        callBack.onFailResponse();
                    }

                }
            });
        } else {
            // Only the id is needed for marking; the name is read just to decide whether to fetch.
            // For example, id "12" with an empty name still triggers a fetch.
            teamListObject.hostTeamId = hostId;
        }
        VolleyPool.createPool()
                .addRequest(teamListRequest)
                .addRequest(myHostTeamRequest)
                .setVolleyPoolFinishListener(new VolleyPoolFinishListener() {
                    @Override
                    public void finishRequest(Request request) {

                    }

                    @Override
                    public void finishAll() {
                        // The failing listener already called onFailResponse, so returning here
                        // keeps the caller from also getting onSuccessResponse.
                        if (teamListObject.failed) {
                            return;
                        }
                        // When there is no host id or no team list, isHost keeps its parsed value.
                        // Unless a request failed, finishAll calls onSuccessResponse, even when
                        // teamGroups is null.
                        if (!TextUtils.isEmpty(teamListObject.hostTeamId) && teamListObject.teamGroups != null) {
                            for (ArrayList<TeamBean> bean : teamListObject.teamGroups.values()) {
                                for (TeamBean teamBean : bean) {
                                    // Overwrites isHost on every team, so only teams whose id
                                    // equals hostTeamId end up true; with host "5", the team with
                                    // id "5" is true and all others false.
                                    teamBean.isHost = teamBean.id.equals(teamListObject.hostTeamId);
                                }
                            }
                        }
                        callBack.onSuccessResponse(teamListObject.teamGroups);
                    }
                }).execute(SportsApp.getContext());
    }

    /**
     * Per-call result holder: hostTeamId comes from the cache or the server, teamGroups from the
     * parser, and failed is set by either listener.
     */
    class TeamListObject {
        String hostTeamId;
        Map<String, ArrayList<TeamBean>> teamGroups;
        boolean failed;
    }
}
