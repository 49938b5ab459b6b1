/*
 * parse runs the base parse and, only on code 0, walks data.bracket through parseHalf,
 * parsePairing and addCell. These append cells to one list in call order, so a cell's list
 * position is its place in the view. Every pairing that is reached yields exactly two cells,
 * filled or empty, and emptyCount tallies the empty ones. When all 30 are empty, the code becomes
 * -3.
 */
package com.lorlator.matchdata.request;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The CBA playoff bracket, flattened into the 30 cells of the bracket view in the order the NBA
 * bracket uses (NBASeriesInfoParser): the western half round 1 to 4, the final, then the eastern
 * half round 4 to 1; in each round order 1 to 4, and for each pairing the left team, then the
 * right one. A missing team becomes an empty cell. A team's score is its wins; the round tells
 * how many wins take the series (setCBATeamScore).
 */
public class CBASeriesInfoParser extends BaseParser {
    private static final int TOTAL_TEAM_COUNT = 30;
    private static final String[] ROUNDS_UP = {"round_1", "round_2", "round_3", "round_4"};
    private static final String[] ORDERS = {"order_1", "order_2", "order_3", "order_4"};

    /**
     * Counts empty cells over the whole parse and is never reset, so a second reply parsed by the
     * same instance adds to the old count.
     */
    private int emptyCount = 0;
    private ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> mBasketTeamCellBeans;

    @Override
    public void parse(String responseString) {
        super.parse(responseString);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
        // This check also runs when the base code was non-zero; then emptyCount is still 0 and the
        // code is left as it was.
        if (emptyCount == TOTAL_TEAM_COUNT) {
            setCode(-3);
        }
    }

    private void parseData(JSONObject obj) {
        // A missing data or bracket object sets -3 and leaves the cell list null, so
        // getBasketTeamCellBeans then returns null.
        JSONObject brackets = obj == null ? null : obj.optJSONObject("bracket");
        if (brackets == null) {
            setCode(-3);
            return;
        }
        mBasketTeamCellBeans = new ArrayList<>(TOTAL_TEAM_COUNT);
        parseHalf(brackets.optJSONObject("western"), 1, false);
        // The halves use bracket numbers 1 and 2 and the final uses 5; only the eastern half is
        // read from the last round back.
        parseHalf(brackets.optJSONObject("final"), 5, false);
        parseHalf(brackets.optJSONObject("eastern"), 2, true);
    }

    private void parseHalf(JSONObject half, int bracket, boolean fromLastRound) {
        if (half == null) {
            return;
        }
        for (int r = 0; r < ROUNDS_UP.length; r++) {
            // With fromLastRound, r = 0 reads round_4, and index + 1 = 4 is stored as the round,
            // so cells keep their real round number.
            int index = fromLastRound ? ROUNDS_UP.length - 1 - r : r;
            JSONObject round = half.optJSONObject(ROUNDS_UP[index]);
            if (round == null) {
                continue;
            }
            for (int o = 0; o < ORDERS.length; o++) {
                // An order missing from a round adds no cells, so the total can fall below 30
                // without those cells counting as empty.
                if (round.has(ORDERS[o])) {
                    parsePairing(round.optJSONObject(ORDERS[o]), bracket, index + 1, o + 1);
                }
            }
        }
    }

    private void parsePairing(JSONObject pairing, int bracket, int round, int order) {
        JSONObject left = null;
        JSONObject right = null;
        JSONArray teams = pairing == null ? null : pairing.optJSONArray("teams");
        if (teams != null) {
            // If two teams share a pos, the later one is kept; any other pos value is ignored.
            for (int i = 0; i < teams.length(); i++) {
                JSONObject team = teams.optJSONObject(i);
                if (team == null) {
                    continue;
                }
                String pos = team.optString("pos");
                if ("left".equals(pos)) {
                    left = team;
                } else if ("right".equals(pos)) {
                    right = team;
                }
            }
        }
        addCell(left, bracket, round, order, "left");
        addCell(right, bracket, round, order, "right");
    }

    private void addCell(JSONObject team, int bracket, int round, int order, String pos) {
        if (team == null) {
            mBasketTeamCellBeans.add(new BasketTeamSeriesBean.BasketTeamCellBean(false, bracket, round, order, pos));
            emptyCount++;
            return;
        }
        BasketTeamSeriesBean.BasketTeamCellBean cell = new BasketTeamSeriesBean.BasketTeamCellBean(true, bracket, round, order, pos);
        cell.setCBATeamId(team.optString("tid"));
        cell.setCBATeamIconUrl(team.optString("logo"));
        cell.setTeamName(team.optString("team_name"));
        cell.setSeed(team.optString("seed"));
        cell.setCBATeamScore(team.optString("record"), round);
        mBasketTeamCellBeans.add(cell);
    }

    public ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> getBasketTeamCellBeans() {
        return mBasketTeamCellBeans;
    }
}
