/*
 * Turns the data object of a bracket response into season fields and a flat list of team cells,
 * read through the getters. parse runs the base parsing and then walks data, bracket, trees,
 * rounds, order nodes and teams. Each node normally appends two cells, left before right. Every
 * cell carries its tree, level and node numbers, so its bracket position does not rest on list
 * order alone. Empty or malformed nodes become placeholder cells, and a count of placeholders lets
 * parse mark the whole response as unusable with code -3.
 */
package cn.com.galvevio.sports.teamplayer.request;

import cn.com.galvevio.sports.parser.BaseParser;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NBASeriesInfoParser extends BaseParser {

    /**
     * This is the initial list capacity and also the placeholder threshold: once 30 placeholders
     * have been added, parse sets code -3. For example, 15 nodes with no teams add 2 placeholders
     * each and reach 30.
     */
    private static final int TOTAL_TEAM_COUNT = 30;

    /**
     * Stays null until parseData receives a non-null data object, which creates a new list.
     */
    private ArrayList<BasketTeamSeriesBean.BasketTeamCellBean> mBasketTeamCellBeans;
    private String season;
    private String seasonName;

    // 验证数据是否有用
    private int tempNullCount = 0;

    /**
     * Adds a left and a right placeholder for one node and counts both; used whenever a node has
     * no usable team data.
     */
    private void allNullTeam(int tree, int level, int node) {
        BasketTeamSeriesBean.BasketTeamCellBean left = new BasketTeamSeriesBean.BasketTeamCellBean(
                false,
                tree,
                level,
                node,
                "left"
        );
        BasketTeamSeriesBean.BasketTeamCellBean right = new BasketTeamSeriesBean.BasketTeamCellBean(
                false,
                tree,
                level,
                node,
                "right"
        );
        mBasketTeamCellBeans.add(left);
        mBasketTeamCellBeans.add(right);
        tempNullCount += 2;
    }

    /**
     * Adds one counted placeholder at pos; the two-team case uses it for a side that no entry
     * claimed.
     */
    private void oneNullTeam(int tree, int level, int node, String pos) {
        BasketTeamSeriesBean.BasketTeamCellBean cellBean = new BasketTeamSeriesBean.BasketTeamCellBean(
                false,
                tree,
                level,
                node,
                pos
        );
        mBasketTeamCellBeans.add(cellBean);
        tempNullCount++;
    }

    /**
     * Handles a node with one team and keeps the left cell before the right. A pos of "left" gives
     * a real left cell and an empty right cell, and "right" gives the reverse. "none", a missing
     * pos (optString yields an empty string) or any other value drops the team and adds two
     * placeholders.
     */
    private void onlyOneTeam(JSONObject teamDataObject, int tree, int level, int node) {
        String pos = teamDataObject.optString("pos");
        switch (pos) {
            case "left":
                parseCellData(teamDataObject, tree, level, node, "left");
                mBasketTeamCellBeans.add(new BasketTeamSeriesBean.BasketTeamCellBean(
                        false,
                        tree,
                        level,
                        node,
                        "right"
                ));
                tempNullCount++;
                break;
            case "right":
                mBasketTeamCellBeans.add(new BasketTeamSeriesBean.BasketTeamCellBean(
                        false,
                        tree,
                        level,
                        node,
                        "left"
                ));
                tempNullCount++;
                parseCellData(teamDataObject, tree, level, node, "right");
                break;
            case "none":
            default:
                allNullTeam(tree, level, node);
        }
    }

    /**
     * Trees are numbered 1 for "western", 5 for "final" and 2 for "eastern", and they are appended
     * in that order, so final cells sit between the two conference groups in the list. A null
     * bracket sets code -3 and adds nothing.
     */
    private void parseBracketData(JSONObject jsonObject) {
        if (jsonObject == null)  {
            setCode(-3);
            return;
        }

        if (jsonObject.has("western")) {
            JSONObject western = jsonObject.optJSONObject("western");
            parseRoundData(western, 1);
        }
        if (jsonObject.has("final")) {
            JSONObject finalObject = jsonObject.optJSONObject("final");
            parseRoundData(finalObject, 5);
        }
        if (jsonObject.has("eastern")) {
            JSONObject eastern = jsonObject.optJSONObject("eastern");
            parseRoundData(eastern, 2);
        }
    }

    /**
     * Builds a real cell (first argument true) from the team object; missing keys become empty
     * strings through optString, and "record" is stored through setNBATeamScore.
     */
    private void parseCellData(JSONObject jsonObject, int tree, int level, int node, String pos) {
        BasketTeamSeriesBean.BasketTeamCellBean cell = new BasketTeamSeriesBean.BasketTeamCellBean(
                true,
                tree,
                level,
                node,
                pos
        );

        cell.setTid(jsonObject.optString("tid"));
        cell.setTeamName(jsonObject.optString("team_name"));
        cell.setWinner(jsonObject.optString("winner"));
        cell.setNBATeamScore(jsonObject.optString("record"));
        cell.setSeed(jsonObject.optString("seed"));
        mBasketTeamCellBeans.add(cell);
    }

    /**
     * The list is created before the bracket walk, so a response with data but no bracket yields
     * an empty list rather than null.
     */
    private void parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            setCode(-3);
            return;
        }

        mBasketTeamCellBeans = new ArrayList<>(TOTAL_TEAM_COUNT);
        season = jsonObject.optString("season");
        seasonName = jsonObject.optString("season_name");


        JSONObject bracket = jsonObject.optJSONObject("bracket");
        parseBracketData(bracket);
    }

    /**
     * Keys "order_1" to "order_4" become node numbers 1 to 4 and are visited in ascending order. A
     * key holding a non-object value reaches parseTeamData as null and becomes two placeholders.
     */
    private void parseOrderData(JSONObject jsonObject, int tree, int level) {
        if (jsonObject == null) {
            return;
        }

        if (jsonObject.has("order_1")) {
            JSONObject order_1 = jsonObject.optJSONObject("order_1");
            parseTeamData(order_1, tree, level, 1);
        }
        if (jsonObject.has("order_2")) {
            JSONObject order_2 = jsonObject.optJSONObject("order_2");
            parseTeamData(order_2, tree, level, 2);
        }
        if (jsonObject.has("order_3")) {
            JSONObject order_3 = jsonObject.optJSONObject("order_3");
            parseTeamData(order_3, tree, level, 3);
        }
        if (jsonObject.has("order_4")) {
            JSONObject order_4 = jsonObject.optJSONObject("order_4");
            parseTeamData(order_4, tree, level, 4);
        }
    }

    /**
     * Round keys become level numbers. Trees 1 and 5 append rounds 1 to 4 in order, while tree 2
     * appends them from 4 down to 1, so the eastern cells run in mirrored order. Any other tree
     * number adds nothing.
     */
    private void parseRoundData(JSONObject jsonObject, int tree) {
        if (jsonObject == null) {
            return;
        }

        switch (tree) {
            case 1:
            case 5:
                if (jsonObject.has("round_1")) {
                    JSONObject round1 = jsonObject.optJSONObject("round_1");
                    parseOrderData(round1, tree, 1);
                }
                if (jsonObject.has("round_2")) {
                    JSONObject round2 = jsonObject.optJSONObject("round_2");
                    parseOrderData(round2, tree, 2);
                }
                if (jsonObject.has("round_3")) {
                    JSONObject round3 = jsonObject.optJSONObject("round_3");
                    parseOrderData(round3, tree, 3);
                }
                if (jsonObject.has("round_4")) {
                    JSONObject round4 = jsonObject.optJSONObject("round_4");
                    parseOrderData(round4, tree, 4);
                }
                break;
            case 2:
                if (jsonObject.has("round_4")) {
                    JSONObject round4 = jsonObject.optJSONObject("round_4");
                    parseOrderData(round4, tree, 4);
                }
                if (jsonObject.has("round_3")) {
                    JSONObject round3 = jsonObject.optJSONObject("round_3");
                    parseOrderData(round3, tree, 3);
                }
                if (jsonObject.has("round_2")) {
                    JSONObject round2 = jsonObject.optJSONObject("round_2");
                    parseOrderData(round2, tree, 2);
                }
                if (jsonObject.has("round_1")) {
                    JSONObject round1 = jsonObject.optJSONObject("round_1");
                    parseOrderData(round1, tree, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null object, a missing or empty "teams" array, or null entries give two placeholders. One
     * team goes through onlyOneTeam, and two teams are placed by their pos values. An array with
     * more than two entries adds no cells for this node.
     */
    private void parseTeamData(JSONObject jsonObject, int tree, int level, int node) {
        if (jsonObject == null) {
            allNullTeam(tree, level, node);
            return;
        }

        if (jsonObject.has("teams")) {
            JSONArray teamArray = jsonObject.optJSONArray("teams");
            if (teamArray == null || teamArray.length() <= 0) {
                allNullTeam(tree, level, node);
                return;
            }

            if (teamArray.length() == 1) {
                JSONObject teamObject = teamArray.optJSONObject(0);
                if (teamObject == null) {
                    allNullTeam(tree, level, node);
                } else {
                    onlyOneTeam(teamObject, tree, level, node);
                }
            }

            if (teamArray.length() == 2) {
                JSONObject oneTeamObject = teamArray.optJSONObject(0);
                if (oneTeamObject == null) {
                    JSONObject anotherTeamObject = teamArray.optJSONObject(1);
                    if (anotherTeamObject == null) {
                        allNullTeam(tree, level, node);
                    } else {
                        onlyOneTeam(anotherTeamObject, tree, level, node);
                    }
                } else {
                    JSONObject anotherTeamObject = teamArray.optJSONObject(1);
                    if (anotherTeamObject == null) {
                        onlyOneTeam(oneTeamObject, tree, level, node);
                    } else {
                        // Each entry is matched to a side by its pos. If both say "left", the
                        // second entry wins the left side; if both say "right", the first entry
                        // wins the right side. The side left unclaimed becomes a placeholder.
                        // Example: "right" then "left" gives left = second entry and right = first
                        // entry.
                        String onePos = oneTeamObject.optString("pos");
                        String anotherPos = anotherTeamObject.optString("pos");
                        JSONObject leftTeamObject = null;
                        JSONObject rightTeamObject = null;

                        if ("left".equals(onePos)) {
                            leftTeamObject = oneTeamObject;
                        }
                        if ("right".equals(anotherPos)) {
                            rightTeamObject = anotherTeamObject;
                        }
                        if ("left".equals(anotherPos)) {
                            leftTeamObject = anotherTeamObject;
                        }
                        if ("right".equals(onePos)) {
                            rightTeamObject = oneTeamObject;
                        }

                        if (leftTeamObject != null) {
                            parseCellData(leftTeamObject, tree, level, node, "left");
                        } else {
                            oneNullTeam(tree, level, node, "left");
                        }
                        if (rightTeamObject != null) {
                            parseCellData(rightTeamObject, tree, level, node, "right");
                        } else {
                            oneNullTeam(tree, level, node, "right");
                        }
                    }
                }
            }
        } else {
            allNullTeam(tree, level, node);
        }
    }

    /**
     * Returns the field itself, not a copy; it is null if no data object was parsed.
     */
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
    public void parse(String responseData) {
        super.parse(responseData);
        if (getCode() == 0) {
            JSONObject obj = getObj();
            JSONObject dataObject = obj.optJSONObject("data");
            parseData(dataObject);
        }

        // Checked even when the base parse failed. Exactly 30 placeholders overrides the code with
        // -3, and any other count leaves the code as set.
        if (tempNullCount == TOTAL_TEAM_COUNT) {
            setCode(-3);
        }
    }
}
