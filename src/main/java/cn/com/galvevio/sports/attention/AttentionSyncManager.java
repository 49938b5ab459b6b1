/*
 * Pulls the logged-in user's followed teams and matches from the server, using
 * MatchAttentionListParser and TeamAttentionListParser to handle each response. After each
 * response it notifies attention listeners through SportsApp. When the team sync returns a
 * non-empty list, it may also send a followed-team statistics event built by AttentionAttributes.
 * Nothing is requested while logged out.
 */
package cn.com.galvevio.sports.attention;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.request.SportsUrls;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class AttentionSyncManager {

    /**
     * Double-checked locking: instance is volatile so a thread that sees it non-null also sees the
     * built object. The second null check stops two threads from both creating one.
     */
    private AttentionSyncManager() {
    }

    /**
     * Serialises the check-and-send in reportFollowTeams when several sync callbacks run close
     * together.
     */
    private final ReentrantLock lock=new ReentrantLock();

    private static volatile AttentionSyncManager instance;

    public static AttentionSyncManager getInstance() {
        if (instance == null) {
            synchronized (AttentionSyncManager.class) {
                if (instance == null) {
                    instance = new AttentionSyncManager();
                }
            }
        }
        return instance;
    }

    private void reportFollowTeams() {
        try {
            // lock() sits inside try, so the finally unlock also runs on the early return below.
            lock.lock();
            if (!AppUtils.isFirstLaunchToday()) {
                return;
            }

            // The attributes are read from the local team table at call time, after the team sync
            // response has been handled.
            SimaManager.getInstance().sendEventWithAttrs("CL_followteam", "system", "", "", "", "exampleapp", AttentionAttributes.getAttributes());

        } finally {
            lock.unlock();
        }
    }

    public void syncMatchAttentions() {
        if (!AccountUtils.isLogin()) {
            return;
        }

        // The callback notifies listeners whatever code the response carries.
        ParserRequest request = new ParserRequest<MatchAttentionListParser>(SportsUrls.MATCH_ATTENTION_LIST_URL, new MatchAttentionListParser(true), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser obj) {
                SportsApp.getInstance().notifyAttentionChanged(OnAttentionChangeListener.Type.Match, "");
            }
        });

        Map<String, String> header = new HashMap<String, String>(2);
        header.put("Referer", "http://referer.example");
        header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(header);
        RequestUtils.addParserRequest(request);
    }

    public void syncTeamAttentions() {
        if (!AccountUtils.isLogin()) {
            return;
        }
        ParserRequest request = new ParserRequest<TeamAttentionListParser>(SportsUrls.TEAM_ALL_ATTENTION_LIST_URL, new TeamAttentionListParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser obj) {
                // Listeners are notified before the list is checked. The cast holds because this
                // request was built with a TeamAttentionListParser.
                SportsApp.getInstance().notifyAttentionChanged(OnAttentionChangeListener.Type.Team, "");
                TeamAttentionListParser teamAttentionListParser = ((TeamAttentionListParser) obj);
                List<TeamItem> teamList = teamAttentionListParser.getAttentionTeamList();
                if (null != teamList && teamList.size() > 0) {
                    reportFollowTeams();
                }
            }
        });

        Map<String, String> header = new HashMap<String, String>(2);
        header.put("Referer", "http://referer.example");
        header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(header);
        RequestUtils.addParserRequest(request);
    }

    public void syncAll() {
        // Both requests are queued back to back; the order they finish in depends on RequestUtils,
        // not on this call order.
        syncTeamAttentions();
        syncMatchAttentions();
    }
}
