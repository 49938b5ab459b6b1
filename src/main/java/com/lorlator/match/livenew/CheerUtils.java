/*
 * Static helpers for the cheering UI. They load red and blue digit drawables from typed-array
 * resources, turn a reward count into up to three drawable ids for a camp, and map a match's team
 * into a LiveTeamBean, with camp 3 using team 1 and camp 2 using team 2.
 */
package com.lorlator.match.livenew;

import android.content.res.TypedArray;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;

import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.util.UIUtils;

public class CheerUtils {

    /**
     * Filled when the class loads, so UIUtils must already have resources by then;
     * calculateReWardCountShow indexes it by a single digit from 0 to 9.
     */
    @DrawableRes
    public static int[] redDrawableArray = initRewardCountDrawable(R.array.sssdk_refuel_red_numbers, R.drawable.sssdk_red_0);

    @DrawableRes
    public static int[] blueDrawableArray = initRewardCountDrawable(R.array.sssdk_refuel_blue_numbers, R.drawable.sssdk_bule_0);

    @ArrayRes
    public static int[] calculateReWardCountShow(int count, int camp) {
        // Slot 0 holds the camp's x sign, slot 1 the ones digit, and slot 2 the tens digit, which
        // is filled only for two-digit counts. Counts of three or more digits, or a camp other
        // than 2 or 3, leave all slots 0. For example, 25 in camp 2 gives decade 2 and digit 5,
        // which yields blue x, blue[5] and blue[2].
        int length = (count + "").length();
        int[] ints = new int[3];//show reward count[x,-,-]
        if (length > 2) {
            return ints;
        }
        int decade = count / 10;
        int digit = count % 10;
        boolean isAddOneNumber = length > 1;
        switch (camp) {
            case 2:
                ints[0] = R.drawable.sssdk_bule_x;
                if (isAddOneNumber) {
                    ints[2] = blueDrawableArray[decade];
                }
                ints[1] = blueDrawableArray[digit];
                break;
            case 3:
                ints[0] = R.drawable.sssdk_red_x;
                if (isAddOneNumber) {
                    ints[2] = redDrawableArray[decade];
                }
                ints[1] = redDrawableArray[digit];
                break;
        }
        return ints;
    }

    public static int[] initRewardCountDrawable(@ArrayRes int array, @DrawableRes int defResource) {
        TypedArray refuelNumbers = UIUtils.getResources().obtainTypedArray(array);
        @DrawableRes int[] datas = new int[refuelNumbers.length()];
        for (int i = 0; i < refuelNumbers.length(); i++) {
            // An entry without a resource falls back to the zero-digit drawable passed in.
            int refuelNumberId = refuelNumbers.getResourceId(i, defResource);
            datas[i] = refuelNumberId;
        }
        refuelNumbers.recycle();
        return datas;
    }

    public static LiveTeamBean match2Live(int camp, MatchItem match) {
        LiveTeamBean liveTeamBean = new LiveTeamBean();
        if (camp == 3) {
            liveTeamBean.teamId = match.newTeam1Id;
            liveTeamBean.teamName = match.getTeam1();
            liveTeamBean.teamIcon = match.getFlag1();
        } else if (camp == 2) {
            liveTeamBean.teamId = match.newTeam2Id;
            liveTeamBean.teamName = match.getTeam2();
            liveTeamBean.teamIcon = match.getFlag2();
        }
        liveTeamBean.teamCamp = camp;
        return liveTeamBean;
    }
}
