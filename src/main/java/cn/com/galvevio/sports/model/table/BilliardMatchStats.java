/*
 * Builds a two-row score table for one round of a billiards match from the "data.extra" part of a
 * response. The "snooker" object gives the number of rounds and the number of games in each round,
 * and "snooker_num" holds one entry per game. setJSONObject takes the games that belong to the
 * round passed to the constructor, sets the title and a header of game numbers, then replaces the
 * parsed rows with one row per player holding that player's score in each game.
 */
package cn.com.galvevio.sports.model.table;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 台球 第轮比分时间轴
 */

public class BilliardMatchStats extends Table {
    /**
     * One-based round this table shows; a round above the match's round count marks the table
     * empty and nothing is parsed.
     */
    private final int mRound;
    private String[] mHeader;
    private String mTitle;

    public BilliardMatchStats(int round) {
        super();
        mRound = round;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String getTitle() {
        return mTitle;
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
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj == null || jsonObj.optJSONObject("data") == null) {
            return;
        }
        jsonObj = jsonObj.optJSONObject("data");

        if (!jsonObj.has("extra")) {
            return;
        }
        JSONObject extra = jsonObj.optJSONObject("extra");
        JSONObject snb = extra.optJSONObject("snooker");
        JSONArray snb_num = extra.optJSONArray("snooker_num");
        int Round = 0;
        int offset = 0;
        if (snb != null && snb_num != null) {
            Round = snb.optInt("Round");
            setEmpty(mRound > Round);
            if (!isEmpty()) {
                String[] GameSets = snb.optString("GameSet").split(",");
                mTitle = "比赛统计-第" + mRound + "轮";
                // "GameSet" is a comma list of game counts per round, and offset sums the counts
                // of the earlier rounds: for "3,5" and round 2, counts is 5, offset is 3, and the
                // header starts at game 4.
                int counts = Integer.valueOf(GameSets[mRound - 1]);
                for (int i = 1; i < mRound; i++) {
                    offset += Integer.valueOf(GameSets[i - 1]);
                }
                counts = Math.min(counts, (snb_num.length() - offset)); //例如第11局在有9局的时候不越界
                // With two rounds the title names the half; with zero or one round the title is
                // general and counts takes every entry in "snooker_num".
                switch (Round) {
                    case 2:
                        if (1 == mRound) {
                            mTitle = "比赛统计-上半场";
                        }else{
                            mTitle = "比赛统计-下半场";
                        }
                        break;
                    case 0:
                    case 1:
                        mTitle = "比赛统计";
                        counts = snb_num.length();
                        break;
                }
                // Adds one column for the player name, then forces at least three columns, so a
                // short round still shows two game columns with blank scores. For offset 3 and 4
                // games, the header is 球员 followed by 第4局 to 第7局.
                counts++;
                counts = Math.max(3, counts);
                mHeader = new String[counts];
                mHeader[0] = "球员";
                for (int i = 1; i < counts; i++) {
                    mHeader[i] = "第" + (offset + i) + "局";
                }
                String[] row1 = new String[counts];
                String[] row2 = new String[counts];
                row1[0] = jsonObj.optString("Team1");
                row2[0] = jsonObj.optString("Team2");
                setRows(snb_num);
                // Parsed rows are sorted by the integer in their first field ("GameSet"), so index
                // offset + i - 1 picks the i-th game of this round.
                Collections.sort(list, new Comparator<String[]>() {
                    @Override
                    public int compare(String[] lhs, String[] o2) {
                        return Integer.valueOf(lhs[0]) - Integer.valueOf(o2[0]);
                    }
                });
                for (int i = 1; i < counts; i++) {
                    Config.i(offset + i);
                    String[] temp = offset + i - 1 < list.size() ? list.get(offset + i - 1) : new String[]{"", "", ""};
                    row1[i] = temp[1];
                    row2[i] = temp[2];
                }
                // The per-game rows are dropped and replaced by the two player rows, so list ends
                // with exactly two entries.
                list = new ArrayList<>();
                list.add(row1);
                list.add(row2);
            }
        }
    }
}
