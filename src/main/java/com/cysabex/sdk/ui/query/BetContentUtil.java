/*
 * Turns raw bet entries into display rows. For each entry it settles the plan type, picks a
 * bet-method label, works out the bet count and money, and reformats the number fields with
 * spaces. addBetConList walks a list of string pairs, calls getInputs for each, and stores the
 * lottery code followed by getInputs' output in the static conList. getInputs maps alternative
 * plan codes onto the normal ones, or asks getPlanType when the code is "0", then branches by plan
 * type. Bet counts come from Combinatorics and the rule objects' fields, and money is always the
 * count times Constants.UNIT_PRICE.
 */
package com.cysabex.sdk.ui.query;

import com.lottery.constant.LotteryCodes;
import com.lottery.logic.Combinatorics;
import com.lottery.logic.DltRules;
import com.lottery.logic.QlcRules;
import com.lottery.logic.SsqRules;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;

import java.util.ArrayList;

/**
 * 方案内容处理工具类
 */
public class BetContentUtil {
    public String space = " ";
    /**
     * Regex escape prefix: joined with "|" or "#", it makes split match that character literally.
     */
    public String xiegang = "\\";

    /**
     * The rule objects' redCount/blueCount and frontCount/backCount fields are the per-zone values
     * that getInputs passes to Combinatorics.combination or subtracts dan counts from.
     */
    public SsqRules ssqLogic = new SsqRules();
    public DltRules dltLogic = new DltRules();
    public QlcRules qlcLogic = new QlcRules();
    /**
     * Static, so every instance shares this one list, and each addBetConList call clears and
     * refills it. Readers therefore see only the latest batch. Each inner list is the lottery code
     * followed by the values from getInputs.
     */
    public static ArrayList<ArrayList<String>> conList = new ArrayList<ArrayList<String>>();

    /**
     * 添加投注内容集合
     * @param lotteryNumber 彩种
     * @param betContent 投注内容
     */
    public void addBetConList(String lotteryNumber,ArrayList<String[]> betContent) {
        // In each entry, con[0] is passed to getInputs as the number string and con[1] as the plan
        // type, so the argument order is the reverse of the array order.
        conList.clear();
        try {
            for (String[] con : betContent) {
                if (con.length != 2) {//过滤格式不正确数据
                    continue;
                }
                // Entries with an empty number string or plan type are skipped, the same as
                // entries of the wrong length.
                if (AppUtils2.isNotEmpty(con[0]) && AppUtils2.isNotEmpty(con[1])) {
                    ArrayList<String> b = new ArrayList<String>();
                    b.add(lotteryNumber);
                    b.addAll(getInputs(lotteryNumber, con[1], con[0]));
                    conList.add(b);
                }
            }
        } catch (Exception e) {
            // Any exception empties the whole list, so callers get either every valid entry or
            // nothing. One example is an index error when a number string lacks the | or #
            // separator its plan type expects.
            conList.clear();
            e.printStackTrace();
        }
    }

    /**
     * 根据原始号码获取方案类型、投注方式、注数、金额及号码内容
     * @param lotteryNumber 彩种
     * @param oldPlanType 原始方案类型
     * @param num 原始号码
     */
    public ArrayList<String> getInputs(String lotteryNumber, String oldPlanType, String num) {
        // The list is built in a fixed order: plan type, bet-method label, bet count and money,
        // then number fields. The count and layout of those fields depend on the plan: three for
        // SSQ dan-tuo, four for DLT dan-tuo, and two for every other plan type.
        ArrayList<String> values = new ArrayList<String>();
        int bTimes = 0;
        int bmoney = 0;
        String lblotteryNumAdditionStuc = "";
        String bblotteryNumBetStuc = "";
        String bblotteryNumAdditionStuc = "";
        //统一方案类型
        if (LotteryCodes.SSQ_NORMAL_ALT.equals(oldPlanType)) {
            oldPlanType = LotteryCodes.SSQ_NORMAL;
        } else if (LotteryCodes.DLT_NORMAL_ALT.equals(oldPlanType)) {
            oldPlanType = LotteryCodes.DLT_NORMAL;
        } else if (LotteryCodes.QLC_NORMAL_ALT.equals(oldPlanType)) {
            oldPlanType = LotteryCodes.QLC_NORMAL;
        } else if (LotteryCodes.QXC_NORMAL_ALT.equals(oldPlanType)) {
            oldPlanType = LotteryCodes.QXC_NORMAL;
        } else if ("0".equals(oldPlanType)) {
            // Code "0" means no plan type was given, so one is inferred from the lottery and from
            // whether the numbers contain "#". For an unrecognised lottery this yields null, no
            // branch below matches, and the returned list holds only that null.
            oldPlanType = getPlanType(lotteryNumber, num);
        }
        //依次添加方案类型、投注方式、注数、金额及号码内容
        values.add(oldPlanType);
        // 胆拖投注
        if (LotteryCodes.SSQ_DANTUO.equals(oldPlanType) || LotteryCodes.DLT_DANTUO.equals(oldPlanType)) {
            // SSQ dan-tuo numbers have the form "dan#tuo|blue". Index 0 of the |-split is the red
            // part and index 1 is the blue part.
            String laweiStr = num.split(xiegang + "|")[0];// 前区胆码与拖码用#分隔
            lblotteryNumAdditionStuc=num.split(xiegang + "|")[1];
            values.add("胆拖投注");
            if (LotteryCodes.SSQ_DANTUO.equals(oldPlanType)) {
                String[] lawei = laweiStr.split("#");
                // Bets = combination(tuo count, redCount minus dan count) × combination(blue
                // count, blueCount). For example, 2 dan and 6 tuo give a red term of
                // combination(6, redCount - 2).
                bTimes = Combinatorics.combination(getSelNum(lawei[1]),
                        ssqLogic.redCount - getSelNum(lawei[0])) * Combinatorics.combination(getSelNum(lblotteryNumAdditionStuc), ssqLogic.blueCount);
                bmoney = bTimes * Constants.UNIT_PRICE;
                values.add(String.valueOf(bTimes));
                values.add(String.valueOf(bmoney));
                // The values are added as dan, blue, tuo, which is not the order they appear in
                // the input.
                bblotteryNumBetStuc=lawei[0].replace(",", space);
                bblotteryNumAdditionStuc=lblotteryNumAdditionStuc.replace(",", space);
                values.add(bblotteryNumBetStuc);//红球添加
                values.add(bblotteryNumAdditionStuc);//蓝球添加
                String jlotteryNumAdditionStuc=lawei[1].replace(",", space);
                values.add(jlotteryNumAdditionStuc);//拖胆信息
            } else if (LotteryCodes.DLT_DANTUO.equals(oldPlanType)) {
                // DLT dan-tuo input has the form "frontDan#frontTuo|backDan#backTuo", and houqu
                // splits the back part at its #.
                String[] lawei = laweiStr.split("#");
                String[] houqu = lblotteryNumAdditionStuc.split("#");
                // The back term picks from the back tuo the slots left open by the back dan; an
                // empty back dan field counts as none.
                bTimes = Combinatorics.combination(getSelNum(lawei[1]),
                        dltLogic.frontCount - getSelNum(lawei[0]))
                        * Combinatorics.combination(getSelNum(houqu[1]), dltLogic.backCount
                        - (AppUtils2.isNotEmpty(houqu[0]) ? getSelNum(houqu[0]) : 0));
                bmoney = bTimes * Constants.UNIT_PRICE;
                values.add(String.valueOf(bTimes));
                values.add(String.valueOf(bmoney));
                // The values are added as front dan, back dan, front tuo, back tuo.
                bblotteryNumBetStuc=lawei[0].replace(",", space);
                bblotteryNumAdditionStuc=houqu[0].replace(",", space);
                values.add(bblotteryNumBetStuc);//红球
                values.add(bblotteryNumAdditionStuc);//蓝球
                String jlotteryNumBetStuc=lawei[1].replace(",", space);
                String jlotteryNumAdditionStuc=houqu[1].replace(",", space);
                values.add(jlotteryNumBetStuc);//拖胆红球
                values.add(jlotteryNumAdditionStuc);//拖胆篮球
            }
        }// 复式投注
        else if (LotteryCodes.SSQ_NORMAL.equals(oldPlanType) || LotteryCodes.DLT_NORMAL.equals(oldPlanType)) {
            String[] tmp = num.split(xiegang + "|");// 正则表达式中 |是特殊字符，需要\\|
            // Holds the blue/back part, which is only reformatted with spaces after the counting
            // branches.
            bblotteryNumBetStuc=tmp[1];
            int redNum = 0;
            int blueNum = 0;
            redNum = getSelNum(tmp[0]);
            blueNum = getSelNum(tmp[1]);
            if (LotteryCodes.SSQ_NORMAL.equals(oldPlanType)) {
                // Up to 6 red and 1 blue count as one bet without calling combination. With 7 red
                // and 1 blue the else branch computes combination(7, redCount) × combination(1,
                // blueCount).
                if (redNum <= 6 && blueNum <= 1) {// 单式
                    bTimes = 1;
                    values.add("单式投注" + "(手选)");
                    values.add(String.valueOf(bTimes));
                    bmoney = bTimes * Constants.UNIT_PRICE;
                    values.add(String.valueOf(bmoney));
                } else {// 计算注数
                    values.add("复式投注" + "(手选)");

                    bTimes = Combinatorics.combination(redNum, ssqLogic.redCount) * Combinatorics.combination(blueNum,ssqLogic.blueCount);

                    values.add(String.valueOf(bTimes));
                    bmoney = bTimes * Constants.UNIT_PRICE;
                    values.add(String.valueOf(bmoney));
                }
            } else if (LotteryCodes.DLT_NORMAL.equals(oldPlanType)) {// 大乐透
                // Up to 5 front and 2 back count as one bet. Six front and 2 back go to the else
                // branch.
                if (redNum <= 5 && blueNum <= 2) {// 单式
                    bTimes = 1;
                    values.add("单式投注" + "(手选)");
                    values.add(String.valueOf(bTimes));
                    bmoney = bTimes * Constants.UNIT_PRICE;
                    values.add(String.valueOf(bmoney));
                } else {// 投注号码计算投注注数
                    values.add("复式投注" + "(手选)");
                    bTimes = Combinatorics.combination(redNum,dltLogic.frontCount)
                            * Combinatorics.combination(blueNum,dltLogic.backCount);
                    values.add(String.valueOf(bTimes));
                    bmoney = bTimes * Constants.UNIT_PRICE;
                    values.add(String.valueOf(bmoney));
                }
            }
            // Red/front numbers are added before blue/back, and both have their commas turned into
            // spaces.
            String jlotteryNumAdditionStuc=bblotteryNumBetStuc.replace(",", space);
            values.add(tmp[0].replace(",", space));
            values.add(jlotteryNumAdditionStuc);
        }
        if (LotteryCodes.QLC_DANTUO.equals(oldPlanType)) {// 七乐彩胆拖计算注数和投注方式
            values.add("胆拖投注");
            // QLC dan-tuo input has the form "dan#tuo" with no second zone.
            String[] fj = num.split(xiegang+"#");
            int ldan = getSelNum(fj[0]);
            // Seven numbers make a QLC bet, so the tuo numbers fill the 7 - dan open slots. For
            // example, 2 dan and 6 tuo give combination(6, 5).
            int counts = Combinatorics.combination(getSelNum(fj[1]),7 - ldan);
            bmoney = counts * Constants.UNIT_PRICE;
            values.add(String.valueOf(counts));
            values.add(String.valueOf(bmoney));
            bblotteryNumBetStuc=fj[0].replace(",", space);
            bblotteryNumAdditionStuc=fj[1].replace(",", space);
            // The display text keeps the # between the space-separated dan and tuo parts. The next
            // value is the encoded form code%dan#tuo; with the original commas.
            bblotteryNumAdditionStuc=bblotteryNumBetStuc+"#" +bblotteryNumAdditionStuc ;
            values.add(bblotteryNumAdditionStuc);
            lblotteryNumAdditionStuc=LotteryCodes.QLC_DANTUO+"%"+fj[0]+"#"+fj[1]+";";
            values.add(lblotteryNumAdditionStuc);
        } else if (LotteryCodes.QLC_NORMAL.equals(oldPlanType)) {
            // More than 7 numbers makes a complex bet worth combination(leng, 7), so 9 numbers
            // give combination(9, 7). Seven or fewer stay at one bet.
            int leng = getSelNum(num);
            int counts = 1;
            if (leng > 7) {
                values.add("复式投注(手选)");
                counts = Combinatorics.combination(leng,7);
            } else {
                values.add("单式投注(手选)");
            }
            bmoney = counts * Constants.UNIT_PRICE;
            values.add(String.valueOf(counts));
            values.add(String.valueOf(bmoney));
            bblotteryNumBetStuc=num.replace(",", space);
            values.add(bblotteryNumBetStuc);
            lblotteryNumAdditionStuc=LotteryCodes.QLC_NORMAL+"%"+num+";";
            values.add(lblotteryNumAdditionStuc);
        } else if (LotteryCodes.QXC_NORMAL.equals(oldPlanType)) {// 七星彩计算注数和投注方式
            // QXC input has seven |-separated positions. All of fj[0] to fj[6] are read, so fewer
            // parts throws, and addBetConList then empties conList.
            String[] fj = num.split(xiegang + "|");// 正则表达式中 |是特殊字符，需要\\|
            int counts = 1;
            // A comma means some position holds several digits. The count then comes from
            // QlcRules.productOfCombinations over each position's count paired with 1. Without a
            // comma the count stays 1.
            if (num.contains(",")) {// 复式投注
                values.add("复式投注(手选)");
                counts = QlcRules.productOfCombinations(new int[][]{
                        {getSelNum(fj[0]), 1},
                        {getSelNum(fj[1]), 1},
                        {getSelNum(fj[2]), 1},
                        {getSelNum(fj[3]), 1},
                        {getSelNum(fj[4]), 1},
                        {getSelNum(fj[5]), 1}, {getSelNum(fj[6]), 1}});
            } else {// 单式投注
                values.add("单式投注(手选)");
            }
            bmoney = counts * Constants.UNIT_PRICE;
            values.add(String.valueOf(counts));
            values.add(String.valueOf(bmoney));
            // The display text keeps | between positions and uses spaces between digits within a
            // position.
            bblotteryNumBetStuc=fj[0].replace(",", space) + "|"
                    + fj[1].replace(",", space) + "|"
                    + fj[2].replace(",", space) + "|"
                    + fj[3].replace(",", space) + "|"
                    + fj[4].replace(",", space) + "|"
                    + fj[5].replace(",", space) + "|"
                    + fj[6].replace(",", space);
            values.add(bblotteryNumBetStuc);
            lblotteryNumAdditionStuc=LotteryCodes.QXC_NORMAL+"%"+fj[0]+"|"+fj[1]+"|"+fj[2]+"|"+fj[3]+"|"+fj[4]+"|"+fj[5]+"|"+fj[6]+";";
            values.add(lblotteryNumAdditionStuc);
        }
        return values;
    }

    /**
     * 获取选号个数
     * @param oldStr
     * @return
     */
    public int getSelNum(String oldStr) {
        // Counts comma-separated items. An empty string still gives 1, because split returns a
        // single empty element.
        String[] strs = oldStr.split(",");
        return strs.length;
    }

    /**
     * 获取方案类型
     * @param x
     * @param str
     * @return
     */
    public String getPlanType(String x, String str) {
        // Returns the dan-tuo type when the numbers contain "#" and the normal type otherwise. QXC
        // always maps to its normal type, and any other lottery code gives null.
        String planType = null;
        if (x.equals(LotteryCodes.SSQ)) {//双色球
            if (str.contains("#")) {
                planType = LotteryCodes.SSQ_DANTUO;
            } else {
                planType = LotteryCodes.SSQ_NORMAL;
            }
        } else if (x.equals(LotteryCodes.DLT)) {//大乐透
            if (str.contains("#")) {
                planType = LotteryCodes.DLT_DANTUO;
            } else {
                planType = LotteryCodes.DLT_NORMAL;
            }

        } else if (x.equals(LotteryCodes.QLC)) {//七乐彩
            if (str.contains("#")) {
                planType = LotteryCodes.QLC_DANTUO;
            } else {
                planType = LotteryCodes.QLC_NORMAL;
            }
        } else if (x.equals(LotteryCodes.QXC)) {//七星彩
            planType = LotteryCodes.QXC_NORMAL;
        }
        return planType;
    }
}
