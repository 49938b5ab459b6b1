/*
 * Holds a season label and its stat rows; each row carries a label and three value arrays, each
 * sized to four strings.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;

public class TeamDataBean extends AHolderBean {
    public String season;
    public ArrayList<SeasonRow> list;

    public static class SeasonRow {
        public String label;
        public String[] valuesOne = new String[4];
        public String[] valuesTwo = new String[4];
        public String[] valuesThree = new String[4];
    }
}
