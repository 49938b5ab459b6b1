/*
 * Turns a playoff bracket response into a flat list of BasketTeamCellBean cells, one per team
 * slot. parse hands the "data" object to parseData, which walks bracket, then conference or final,
 * then round, then order, then teams, each level calling the next. Every slot becomes either a
 * filled cell from team JSON or a placeholder, and placeholders are counted in tempNullCount.
 * Cells are appended in walk order. When the placeholder count reaches TOTAL_TEAM_COUNT, parse
 * reports the response as a failure.
 */
package com.lorlator.teamplayer.request;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NBASeriesInfoParser extends BaseParser {
    /**
     * Used both as the list's initial capacity and as the placeholder count that marks the
     * response as empty.
     */
    private static final int TOTAL_TEAM_COUNT = 30;
    /**
     * Instance counter, incremented once per placeholder by onlyOneTeam, oneNullTeam, and twice by
     * allNullTeam.
     */
    private int tempNullCount = 0;
    private String season;
    private String seasonName;
    private ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> mBasketTeamCellBeans;


    /**
     * 解析数据
     *
     * @param obj
     */
    private void parseData(JSONObject obj) {
        // A missing data object sets -3 and leaves the list null, so getBasketTeamCellBeans
        // returns null in that case.
        if (obj == null) {
            setCode(-3);
            return;
        }
        // Allocated before any helper runs, because every cell-adding helper below writes into it.
        mBasketTeamCellBeans = new ArrayList<BasketTeamSeriesBean.BasketTeamCellBean>(TOTAL_TEAM_COUNT);
        season = obj.optString("season");
        seasonName = obj.optString("season_name");
        JSONObject brackets = obj.optJSONObject("bracket");
        parseBracketData(brackets);
    }

    /**
     * 解析脚标
     **/
    private void parseBracketData(JSONObject brackets) {
        // A missing bracket sets -3 but keeps the empty list and the season fields already read.
        if (brackets == null) {
            setCode(-3);
            return;
        }
        // Parse order is western (1), final (5), eastern (2), and their cells land in the list in
        // that order.
        if (brackets.has("western")) {
            JSONObject westernJsArr = brackets.optJSONObject("western");
            parseRoundData(westernJsArr, 1);
        }
        if (brackets.has("final")) {
            JSONObject finalJsArr = brackets.optJSONObject("final");
            parseRoundData(finalJsArr, 5);
        }
        if (brackets.has("eastern")) {
            JSONObject easternJsArr = brackets.optJSONObject("eastern");
            parseRoundData(easternJsArr, 2);
        }

    }

    /**
     * 解析总类数据
     **/
    private void parseRoundData(JSONObject roundDataBean, int bracket) {
        // A key that exists but is not an object yields null here and adds no cells. A null team
        // entry, by contrast, adds placeholders.
        if (roundDataBean == null) return;
        // Western and final rounds are walked 1 to 4, and eastern rounds 4 down to 1, so eastern
        // cells enter the list in reverse round order. Any other bracket value adds nothing.
        switch (bracket) {
            case 1:
            case 5:
                if (roundDataBean.has("round_1")) {
                    JSONObject jsonObject = roundDataBean.optJSONObject("round_1");
                    parseOrderData(jsonObject, bracket, 1);
                }
                if (roundDataBean.has("round_2")) {
                    JSONObject jsonObject = roundDataBean.optJSONObject("round_2");
                    parseOrderData(jsonObject, bracket, 2);
                }
                if (roundDataBean.has("round_3")) {
                    JSONObject jsonObject = roundDataBean.optJSONObject("round_3");
                    parseOrderData(jsonObject, bracket, 3);
                }
                if (roundDataBean.has("round_4")) {
                    JSONObject jsonObject = roundDataBean.optJSONObject("round_4");
                    parseOrderData(jsonObject, bracket, 4);
                }
                break;
            case 2:
                if (roundDataBean.has("round_4")) {
                    JSONObject jsonObject = roundDataBean.optJSONObject("round_4");
                    parseOrderData(jsonObject, bracket, 4);
                }
                if (roundDataBean.has("round_3")) {
                    JSONObject jsonObject = roundDataBean.optJSONObject("round_3");
                    parseOrderData(jsonObject, bracket, 3);
                }
                if (roundDataBean.has("round_2")) {
                    JSONObject jsonObject = roundDataBean.optJSONObject("round_2");
                    parseOrderData(jsonObject, bracket, 2);
                }
                if (roundDataBean.has("round_1")) {
                    JSONObject jsonObject = roundDataBean.optJSONObject("round_1");
                    parseOrderData(jsonObject, bracket, 1);
                }
                break;
        }
    }

    /**
     * 解析排序数据
     **/
    private void parseOrderData(JSONObject orderDataBean, int bracket, int round) {
        // Only the keys order_1 to order_4 are read, and each present key adds at most two cells,
        // a left and a right.
        if (orderDataBean == null) return;

        if (orderDataBean.has("order_1")) {
            parseTeamData(orderDataBean.optJSONObject("order_1"), bracket, round, 1);
        }

        if (orderDataBean.has("order_2")) {
            parseTeamData(orderDataBean.optJSONObject("order_2"), bracket, round, 2);
        }

        if (orderDataBean.has("order_3")) {
            parseTeamData(orderDataBean.optJSONObject("order_3"), bracket, round, 3);
        }

        if (orderDataBean.has("order_4")) {
            parseTeamData(orderDataBean.optJSONObject("order_4"), bracket, round, 4);
        }
    }

    /**
     * 解析球队数据
     **/
    private void parseTeamData(JSONObject teamsDataBean, int bracket, int round, int order) {
        // A null entry, a missing "teams" key or an empty array each become two placeholders.
        if (teamsDataBean == null) {
            allNullTeam(bracket, round, order);
            return;
        }

        if (teamsDataBean.has("teams")) {
            JSONArray jsonArray = teamsDataBean.optJSONArray("teams");
            if (jsonArray == null || jsonArray.length() <= 0) {
                allNullTeam(bracket, round, order);
                return;
            }
            // One team fills its own side and gets a placeholder opposite it. A null element
            // becomes two placeholders.
            if (jsonArray.length() == 1) {
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                if (jsonObject == null) {
                    allNullTeam(bracket, round, order);
                } else {
                    onlyOneTeam(jsonObject, bracket, round, order);
                }
            }
            // With two elements, a null one is handled like a one-team array of the other. Arrays
            // longer than two match neither branch and add no cells.
            if (jsonArray.length() == 2) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                if (jsonObject1 == null) {
                    JSONObject jsonObject2 = jsonArray.optJSONObject(1);
                    if (jsonObject2 == null) {
                        allNullTeam(bracket, round, order);
                    } else {
                        onlyOneTeam(jsonObject2, bracket, round, order);
                    }
                } else {
                    JSONObject jsonObject2 = jsonArray.optJSONObject(1);
                    if (jsonObject2 == null) {
                        onlyOneTeam(jsonObject1, bracket, round, order);
                    } else {
                        // Sides come from each team's "pos", not from array order, and the later
                        // check wins. For example, two "left" teams make the second one the left
                        // cell and leave right as a placeholder, while two "right" teams make the
                        // first one the right cell.
                        String pos1 = jsonObject1.optString("pos");
                        String pos2 = jsonObject2.optString("pos");
                        JSONObject jsonObjectLeft = null;
                        JSONObject jsonObjectRight = null;
                        if ("left".equals(pos1)) {
                            jsonObjectLeft = jsonObject1;
                        }
                        if ("left".equals(pos2)) {
                            jsonObjectLeft = jsonObject2;
                        }
                        if ("right".equals(pos2)) {
                            jsonObjectRight = jsonObject2;
                        }
                        if ("right".equals(pos1)) {
                            jsonObjectRight = jsonObject1;
                        }
                        if (jsonObjectLeft != null) {
                            parseCellData(jsonObjectLeft, bracket, round, order, "left");
                        } else oneNullTeam(bracket, round, order, "left");
                        if (jsonObjectRight != null) {
                            parseCellData(jsonObjectRight, bracket, round, order, "right");
                        } else oneNullTeam(bracket, round, order, "right");
                    }
                }
            }
        } else {
            allNullTeam(bracket, round, order);
        }
    }

    private void onlyOneTeam(JSONObject jsonObject, int bracket, int round, int order) {
        // A missing or unrecognised "pos" falls to default, like "none", and yields two
        // placeholders, so the team's data is not kept.
        String pos = jsonObject.optString("pos");
        switch (pos) {
            case "left":
                parseCellData(jsonObject, bracket, round, order, "left");
                // Placeholders are built with false and counted, so empty slots can be told apart
                // from filled ones and the all-empty check in parse works.
                BasketTeamSeriesBean.BasketTeamCellBean bncBean1 = new BasketTeamSeriesBean.BasketTeamCellBean(false, bracket, round, order, "right");
                mBasketTeamCellBeans.add(bncBean1);
                tempNullCount++;
                break;
            case "right":
                BasketTeamSeriesBean.BasketTeamCellBean bncBean2 = new BasketTeamSeriesBean.BasketTeamCellBean(false, bracket, round, order, "left");
                mBasketTeamCellBeans.add(bncBean2);
                tempNullCount++;
                parseCellData(jsonObject, bracket, round, order, "right");
                break;
            case "none":
            default:
                allNullTeam(bracket, round, order);
                break;
        }
    }

    /**
     * Adds both slots of an order as placeholders and counts two toward TOTAL_TEAM_COUNT.
     */
    private void allNullTeam(int bracket, int round, int order) {
        BasketTeamSeriesBean.BasketTeamCellBean bncBean1 = new BasketTeamSeriesBean.BasketTeamCellBean(false, bracket, round, order, "left");
        BasketTeamSeriesBean.BasketTeamCellBean bncBean2 = new BasketTeamSeriesBean.BasketTeamCellBean(false, bracket, round, order, "right");
        mBasketTeamCellBeans.add(bncBean1);
        mBasketTeamCellBeans.add(bncBean2);
        tempNullCount = tempNullCount + 2;
    }

    /**
     * The only place a cell is created with true. The raw "tid" string goes to setNBATeamIconUrl
     * and "record" to setNBATeamScore.
     */
    private void parseCellData(JSONObject jsonObject, int bracket, int round, int order, String type) {
        BasketTeamSeriesBean.BasketTeamCellBean bncBean = new BasketTeamSeriesBean.BasketTeamCellBean(true, bracket, round, order, type);
        bncBean.setNBATeamIconUrl(jsonObject.optString("tid"));
        bncBean.setTeamName(jsonObject.optString("team_name"));
        bncBean.setWinner(jsonObject.optString("winner"));
        bncBean.setNBATeamScore(jsonObject.optString("record"));
        bncBean.setSeed(jsonObject.optString("seed"));
        mBasketTeamCellBeans.add(bncBean);
    }

    /**
     * The side string comes from the caller, which passes either "left" or "right".
     */
    private void oneNullTeam(int bracket, int round, int order, String left) {
        BasketTeamSeriesBean.BasketTeamCellBean bncBean1 = new BasketTeamSeriesBean.BasketTeamCellBean(false, bracket, round, order, left);
        mBasketTeamCellBeans.add(bncBean1);
        tempNullCount++;
    }

    public ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> getBasketTeamCellBeans() {
        return mBasketTeamCellBeans;
    }

    public String getSeason() {
        return season;
    }

    public String getSeasonName() {
        return seasonName;
    }

    @Override
    public void parse(String responseString) {
        super.parse(responseString);
        // The data object is parsed only when the base parse reports code 0.
        if (getCode() == 0)
            parseData(getObj().optJSONObject("data"));
        // This check runs even after an error. For example, fifteen orders that all go through
        // allNullTeam give 15 × 2 = 30 placeholders, and the code becomes -3.
        if ( tempNullCount== TOTAL_TEAM_COUNT)
            setCode(-3);
    }
}
