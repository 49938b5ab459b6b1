/*
 * Maps match scores and teams to drawable resources for the cheer display. Two digit tables, one
 * per team colour, are loaded from array resources when the class is first used. buildScoreIcons
 * picks from them by team code 3 or 2, and buildTeamBean uses the same codes to copy the first or
 * second team of a match item.
 */
package cn.com.galvevio.sports.match.cheer;

import android.content.res.TypedArray;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.live.bean.LiveTeamBean;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.UiUtils;

public class TeamFlagHelper {

    /**
     * Looked up by digit value, so entry 7 is used for the digit 7; the table is filled once, at
     * class initialisation.
     */
    @DrawableRes
    public static int[] digitIconsPrimary = TeamFlagHelper.loadResIds(R.array.sssdk_refuel_red_numbers,
            R.drawable.live_anim_digit_0_red);
    @DrawableRes
    public static int[] digitIconsSecondary = TeamFlagHelper.loadResIds(R.array.sssdk_refuel_blue_numbers,
            R.drawable.live_anim_digit_0_blue);

    @ArrayRes
    public static int[] buildScoreIcons(int score, int team) {

        // Slot 0 holds the team's sign icon, slot 1 the units digit and slot 2 the tens digit;
        // unused slots stay 0.
        int[] ints = new int[3];
        int length = ("" + score).length();
        // A score of three or more characters, such as 100, returns all zeros.
        if (length > 2) {
            return ints;
        }
        int tens = score / 10;
        int singles = score % 10;
        // Example: score 37 for team 3 gives tens 3 and singles 7, so ints holds the red sign, red
        // 7 and red 3; a score of 5 leaves slot 2 at 0.
        boolean hasTen = length > 1;

        switch (team) {
            case 3://team1
                ints[0] = R.drawable.red_x;
                if (hasTen) {
                    ints[2] = digitIconsPrimary[tens];
                }
                ints[1] = digitIconsPrimary[singles];
                break;
            case 2://team2
                ints[0] = R.drawable.bule_x;
                if (hasTen) {
                    ints[2] = digitIconsSecondary[tens];
                }
                ints[1] = digitIconsSecondary[singles];
                break;
            // Any other team code returns all zeros.
            default:
                break;
        }
        return ints;
    }

    /**
     * 用于获取res数组
     *
     * @param arrayRes     asset data array resId
     * @param defaultResId default resource id for items of `arrayRes` that are not resources.
     * @return resource ids of all items of `arrayRes`
     */
    public static int[] loadResIds(@ArrayRes int arrayRes, @DrawableRes int defaultResId) {

        int[] resIds = null;
        // Array items that are not resource references get defaultResId, and the TypedArray is
        // recycled after copying, as Android requires.
        TypedArray array = UiUtils.getResources().obtainTypedArray(arrayRes);
        resIds = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            resIds[i] = array.getResourceId(i, defaultResId);
        }
        array.recycle();
        return resIds;
    }

    public static LiveTeamBean buildTeamBean(int rank, MatchItem matchItem) {
        LiveTeamBean teamBean = new LiveTeamBean();
        // Any rank other than 3 or 2 leaves id, name and logo unset and only records the rank.
        if (rank == 3) {
            teamBean.teamId = matchItem.newTeam1Id;
            teamBean.name = matchItem.getTeam1();
            teamBean.logo = matchItem.getFlag1();
        } else if (rank == 2) {
            teamBean.teamId = matchItem.newTeam2Id;
            teamBean.name = matchItem.getTeam2();
            teamBean.logo = matchItem.getFlag2();
        }
        teamBean.rank = rank;
        return teamBean;
    }
}
