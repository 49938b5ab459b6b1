/*
 * Syncs the followed-team list for a logged-in user. syncAttentionTeam queues a fetch parsed by
 * TeamAttentionListParser, which replaces the local table, and its listener then notifies team
 * listeners. When the fetched list is non-empty it also sends a follow-team statistics event, at
 * most once per GMT+8 calendar day. That limit is tracked by a date string kept in
 * SharedPreferences. One lazily created instance is shared.
 */
package com.lorlator.attention;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.log.Config;
import com.lorlator.DateFormatUtil;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.LorlaTor;
import com.lorlator.bean.TeamItem;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 球队关注 同步
 */
public class TeamAttentionSyncHelper {

    private final ReentrantLock lock = new ReentrantLock();
    private volatile static TeamAttentionSyncHelper sInstance;

    private TeamAttentionSyncHelper() {

    }

    /**
     * Double-checked locking; the volatile field ensures other threads never see a partly
     * constructed instance.
     */
    public static TeamAttentionSyncHelper getInstance() {
        if (sInstance == null) {
            synchronized (TeamAttentionSyncHelper.class) {
                if (sInstance == null) {
                    sInstance = new TeamAttentionSyncHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads and overwrites the stored date in one call, so the first call on a given day returns
     * true and later calls that day return false. With nothing stored, the default never matches
     * today's string, so the very first call returns true.
     */
    private static boolean isTodayFirstLogin() {
        String current = DateFormatUtil.getGMT8Format("yyyy-MM-dd").format(new Date());
        SharedPreferences pre = LorlaTor.getContext().getSharedPreferences("LastLoginTime", Context.MODE_PRIVATE);
        String storedTime = pre.getString("LoginTime", "1970-01-01");
        boolean isFirstLoginToday = !storedTime.equals(current);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("LoginTime", current);
        editor.apply();
        Config.d("当日首次启动App --- " + isFirstLoginToday);
        return isFirstLoginToday;
    }

    private void reportSima() {
        try {
            // Holding the lock across the day check, the date write and the report keeps two
            // concurrent syncs from both seeing a first call of the day and reporting twice.
            lock.lock();
            if (!isTodayFirstLogin()) {
                return;
            }
            LorlaTor.sendSinaSportsSIMA("CL_followteam", "system", "", "", "", "sinasports", TeamAttentionSimaUtil.buildAttentionTeamAttributes());
        } finally {
            lock.unlock();
        }
    }

    /**
     * 关注球队列表同步
     */
    public void syncAttentionTeam() {
        if (!LorlaTor.isLogin()) {
            return;
        }
        HttpUtil.addRequest(new SDKSportRequest<>(TeamAttentionRequestHelper.TEAM_ALL_ATTENTION_LIST_URL, new TeamAttentionListParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // The cast holds because the request was built with a TeamAttentionListParser. The
                // list is null when the code was nonzero or no team array was parsed, and
                // listeners are notified in every case.
                List<TeamItem> list = ((TeamAttentionListParser) parser).getAttentionTeamList();
                if (list != null && list.size() > 0) {
                    reportSima();
                }
                TeamAttentionNotifyHelper.notifyAttentionStatusChange(OnAttentionChangeListener.Type.Team, "");
            }
        }));
    }
}
