/*
 * Gathers what the prop panel needs: the user's power, the prop list, the team names and the
 * selected camp, with code carrying the request outcome. code is transient, so deserialized copies
 * hold 0 rather than -1.
 */
package com.lorlator.match.livenew;

import java.io.Serializable;
import java.util.ArrayList;

public class LivePropInfoBean implements Serializable {

    private static final long serialVersionUID = 5788568343904488635L;
    private int currentPower; //这个人目前拥有的power
    public transient int code = -1;
    public String[] againstTeamNames;//两个数组，存放对战队伍名称
    public int currentTeamCamp; //当前选中的队伍阵营

    public ArrayList<LivePropBean> allData;

    public int getCurrentPower() {
        return currentPower;
    }

    /**
     * Recomputes every prop's redCount from the new power, so calling this after setting allData
     * keeps the counts in step.
     */
    public LivePropInfoBean setCurrentPower(int currentPower) {
        this.currentPower = currentPower;
        //每次获取当前值后， 就重新计算下红豆数
        if (allData != null && !allData.isEmpty()) {
            for (LivePropBean propBean: allData){
                propBean.calculateRedCount(currentPower);
            }
        }
        return this;
    }

    public LivePropInfoBean() {
        currentTeamCamp = 1;
        allData = new ArrayList<>();
        againstTeamNames = new String[2];
    }
}
