/*
 * Builds a two-row billiards table of per-game scores for one round, given in the constructor as a
 * 1-based number. The extra block supplies the round count, a comma list of games per round in
 * GameSet, and per-game records in snooker_num. The table is empty when the requested round
 * exceeds the round count. Records are sorted by game number, and this round's slice becomes one
 * column per game.
 */
package com.lorlator.match.nativedata.table;

import com.base.log.Config;
import com.lorlator.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BilliardMatchStats extends Table {
    private final int mRound;
    private String[] mHeader;
    private String mTitle;

    public BilliardMatchStats(int round) {
        mRound = round;
    }

    @Override
    public String[] getHeader() {
        return mHeader;
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"GameSet", "Score1", "Score2"};
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public void setJSONObject(JSONObject data) {
        if (data == null || data.optJSONObject("data") == null) return;

        JSONObject body = data.optJSONObject("data");

        if (!body.has("extra")) return;

        JSONObject sub = body.optJSONObject("extra");
        JSONObject snooker = sub.optJSONObject("snooker");
        JSONArray snooker_num = sub.optJSONArray("snooker_num");

        if (snooker == null || snooker_num == null) return;

        int round = snooker.optInt("Round");

        setEmpty(mRound > round);

        if (isEmpty()) return;

        String gameSets = snooker.optString("GameSet");

        String[] gameSet = gameSets.split(",");

        mTitle = "比赛统计-第" + mRound + "轮";

        // GameSet must hold an integer entry for each round up to mRound.
        int maxGame = Integer.valueOf(gameSet[mRound - 1]);

        // number of games played in the rounds before this one
        int round_sum = 0;
        for (int i = 1; i < mRound; i++) {
            round_sum += Integer.valueOf(gameSet[i - 1]);
        }

        // Columns are the games in this round, capped by how many records remain after earlier
        // rounds.
        int step = Math.min(maxGame, snooker_num.length() - round_sum);

        // With two rounds the table is titled as a half. With round 0 or 1 it shows every record,
        // so seven records give eight columns.
        switch (round) {
            case 2: // 上下半场数据
                if (1 == mRound) {
                    mTitle = "比赛统计-上半场";
                } else {
                    mTitle = "比赛统计-下半场";
                }
                break;
            case 0: // 常规情况
            case 1:
                mTitle = "比赛统计";
                step = snooker_num.length();
                break;
        }

        // Adds one player-label column and never goes below three. For example, GameSet "3,5",
        // round 2 and seven records give round_sum 3 and step min(5, 4) = 4, then 5 columns headed
        // games 4 to 7.
        step = Math.max(3, step + 1);

        mHeader = new String[step];

        mHeader[0] = "球员";

        for (int i = 1; i < step; i++) {
            mHeader[i] = "第" + (round_sum + i) + "局";
        }

        String[] team1 = new String[step];
        String[] team2 = new String[step];

        team1[0] = body.optString("Team1");
        team2[0] = body.optString("Team2");

        setRows(snooker_num);

        // The first cell of each record must parse as an integer, and that game number order
        // decides which record fills which column.
        Collections.sort(list, new Comparator<String[]>() {
            @Override
            public int compare(String[] t1, String[] t2) {
                int first = Integer.valueOf(t1[0]);
                int second = Integer.valueOf(t2[0]);

                return first - second;
            }
        });


        for (int i = 1; i < step; i++) {
            int array_pos = round_sum + i;
            Config.i(array_pos);
            // A game with no record yet fills blank cells.
            String[] row = array_pos - 1 < list.size() ? list.get(array_pos - 1) : new String[]{"", "", ""};
            team1[i] = row[1];
            team2[i] = row[2];
        }
        list = new ArrayList<>();
        list.add(team1);
        list.add(team2);
    }
}
