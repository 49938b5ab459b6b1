/*
 * Sends team follow requests: bulk set or full reset, single follow, single unfollow, and setting
 * or clearing the host team. Each method builds form parameters and queues an SDKSportRequest
 * through HttpUtil. On code 0 its listener updates the local TeamAttentionsTable, notifies
 * TeamAttentionNotifyHelper's listeners and reports a code to the ResponseCallback. Bulk requests
 * store their teams through TeamAttentionResetParser while parsing, not in the listener. One
 * shared instance comes from getInstance.
 */
package com.lorlator.attention;

import android.text.TextUtils;

import com.base.bean.NameValuePair;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.toast.SportsToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球队关注 请求、清除更新
 */
public class TeamAttentionRequestHelper {

    public static TeamAttentionRequestHelper getInstance() {
        return AttentionRequestHelperHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once without explicit locking.
     */
    private static class AttentionRequestHelperHolder {
        private static final TeamAttentionRequestHelper INSTANCE = new TeamAttentionRequestHelper();
    }

    public static final String RESET_ATTENTION_TEAMS_URL = "http://credits.example/sub/set/fullteams";
    public static final String SET_ATTENTION_TEAMS_URL = "http://credits.example/sub/set/teams";

    public static final String ATTENTION_TEAM_URL = "http://credits.example/sub/set/team";
    public static final String DELETE_ATTENTION_TEAM_URL = "http://credits.example/sub/del/team";

    public static final String DELETE_HOST_TEAM_URL = "http://credits.example/sub/del/home";
    public static final String UPDATE_HOST_TEAM_URL = "http://credits.example/sub/set/home";

    public static final String TEAM_ALL_ATTENTION_LIST_URL = "http://credits.example/sub/get/allteam";

    private TeamAttentionRequestHelper() {

    }

    /**
     * isFullReset chooses only the URL; the parameters, parser and result handling are the same
     * for both.
     */
    public void setTeamAttentionRequest(boolean isFullReset, Map<String, TeamItem> teamList, ResponseCallback callback) {
        if (isFullReset) {
            resetTeamAttentionRequest(RESET_ATTENTION_TEAMS_URL, teamList, callback);
        } else {
            resetTeamAttentionRequest(SET_ATTENTION_TEAMS_URL, teamList, callback);
        }
    }

    /**
     * 批量关注球队接口
     */
    private void resetTeamAttentionRequest(String url, Map<String, TeamItem> teamList, final ResponseCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        // Map keys are sent as "ids", while the "leagues" JSON is keyed by each value's getId().
        // The two agree only if every key equals its item's id.
        params.add(new NameValuePair("ids", getSelectedTeamIds(teamList.keySet())));
        params.add(new NameValuePair("leagues", getSelectedLeagues(teamList.values())));
        // The parser gets a copy of the map's values and inserts them locally on code 0. callback
        // must be non-null and receives 0 on success or -1 on any failure.
        HttpUtil.addRequest(new SDKSportRequest<>(url, HttpUtil.format(params, true), new TeamAttentionResetParser(new ArrayList<>(teamList.values())), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    TeamAttentionNotifyHelper.notifyAttentionStatusChange(OnAttentionChangeListener.Type.Team, "");
                    callback.onResponse(0);
                } else {
                    SportsToast.showErrorToast("请求失败，请重新提交。");
                    callback.onResponse(-1);
                }
            }
        }));
    }

    /**
     * 取消关注单个球队接口
     */
    public void cancelTeamAttentionRequest(final String teamId, final ResponseCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", teamId));

        // teamId is sent as "id". On code 0 the matching local row is deleted before listeners are
        // notified.
        HttpUtil.addRequest(new SDKSportRequest<>(DELETE_ATTENTION_TEAM_URL, HttpUtil.format(params, true), new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    TeamAttentionsTable.getInstance().delete(teamId);
                    TeamAttentionNotifyHelper.notifyAttentionStatusChange(OnAttentionChangeListener.Type.Team, "");
                } else {
                    SportsToast.showToast(R.string.sssdk_net_error_msg);
                }
                // The callback always runs, with the raw server code, so any nonzero value means
                // failure. A network-error toast is shown on failure.
                callback.onResponse(parser.getCode());
            }
        }));
    }

    /**
     * 单个关注球队接口
     */
    public void sendTeamAttentionRequest(final TeamItem item, final ResponseCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", item.getId()));
        params.add(new NameValuePair("league", item.getLeague_type()));

        // Sends the item's id and league. The item is inserted locally only on code 0, and the
        // callback receives the raw server code either way.
        HttpUtil.addRequest(new SDKSportRequest<>(ATTENTION_TEAM_URL, HttpUtil.format(params, true), new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    TeamAttentionsTable.getInstance().insert(item);
                    TeamAttentionNotifyHelper.notifyAttentionStatusChange(OnAttentionChangeListener.Type.Team, "");
                } else {
                    SportsToast.showToast(R.string.sssdk_net_error_msg);
                }
                callback.onResponse(parser.getCode());
            }
        }));
    }

    public void sendSetHostTeamRequest(final String teamId, String leagueId, final ResponseCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        String url;
        // An empty or null teamId means clearing the host. The request then sends the host id
        // currently stored in the local table to the delete URL, and leagueId is ignored.
        if (TextUtils.isEmpty(teamId)) {
            params.add(new NameValuePair("id", TeamAttentionsTable.getInstance().getHostTeamId()));
            url = DELETE_HOST_TEAM_URL;
        } else {
            params.add(new NameValuePair("id", teamId));
            params.add(new NameValuePair("league", leagueId));
            url = UPDATE_HOST_TEAM_URL;
        }
        HttpUtil.addRequest(new SDKSportRequest<>(url, HttpUtil.format(params, true), new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // On failure only an error toast is shown and the callback is not invoked, so
                // callers get a response only on success.
                if (parser.getCode() == 0) {
                    if (TextUtils.isEmpty(teamId)) {
                        TeamAttentionsTable.getInstance().clearHost();
                    } else {
                        TeamAttentionsTable.getInstance().updateHost(teamId);
                    }
                    TeamAttentionNotifyHelper.notifyAttentionStatusChange(OnAttentionChangeListener.Type.Team, "");
                    callback.onResponse(0);
                } else {
                    SportsToast.showErrorToast("请求失败，请重新提交。");
                }
            }
        }));
    }

    /**
     * Example: keys {"3", "7"} give "3,7", or "7,3" depending on the set's iteration order. An
     * empty set gives "" because the trailing-comma removal is skipped.
     */
    private String getSelectedTeamIds(Set<String> teamList) {
        StringBuilder builder = new StringBuilder();
        for(String teamId : teamList) {
            builder.append(teamId);
            builder.append(",");
        }
        return builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
    }

    /**
     * Example: an item with id "3" and league type "nba" adds "3":"nba". Items with the same id
     * overwrite earlier ones, and a failing put is printed and skipped.
     */
    private String getSelectedLeagues(Collection<TeamItem> teamList) {
        JSONObject object = new JSONObject();
        for (TeamItem item : teamList) {
            try {
                object.put(item.getId(), item.getLeague_type());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object.toString();
    }

    /**
     * Codes seen here: 0 for success, -1 for a failed bulk request, and the raw server code for
     * single follow or unfollow.
     */
    public interface ResponseCallback {
        void onResponse(int code);
    }
}
