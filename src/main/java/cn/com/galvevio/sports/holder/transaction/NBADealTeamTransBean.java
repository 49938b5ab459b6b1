/*
 * Models a season's NBA deal feed: season labels, a status block and team deal lists split into
 * west and east. The JSON reader fills the annotated fields. The parserFinish override then walks
 * both lists. It stamps each team with the "trans_team" holder tag, its conference and an
 * unselected state, and stamps each deal record with "trans_item". Each record names a player and
 * the from and to sides as id, name and logo triples.
 */
package cn.com.galvevio.sports.holder.transaction;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.obneren.parser.JsonReaderParser;
import com.base.bean.BaseFeedBean;

import java.util.ArrayList;
import java.util.List;

@JsonReaderClass
public class NBADealTeamTransBean extends JsonReaderParser<NBADealTeamTransBean> {
    @JsonReaderField
    public String season;
    @JsonReaderField
    public String seasonDesc;
    @JsonReaderField
    public Status status;
    @JsonReaderField
    public Data data;

    /**
     * Tags teams and records with holder tags so the list can map them to views. This only runs
     * when both west and east lists are present; if either is missing, nothing is tagged. A team
     * without records gets an empty list.
     */
    @Override
    protected void parserFinish(NBADealTeamTransBean bean) {
        if (bean != null) {
            if (bean.data != null && bean.data.westData != null && bean.data.eastData != null) {
                for (TeamTransInfo teamData : bean.data.westData) {
                    teamData.holderTag = "trans_team";
                    // Both lists share one holder tag, so area is the only field left that tells a
                    // west team from an east one.
                    teamData.area = "west";
                    // Each team starts unselected, because the JSON never sets this field.
                    teamData.isSelected = false;
                    // Replacing null with an empty list lets the loop below, and any later reader
                    // of records, iterate without a null check.
                    if (teamData.records == null) teamData.records = new ArrayList<>();
                    for (TransRecord recordData : teamData.records) {
                        recordData.holderTag = "trans_item";
                    }
                }
                for (TeamTransInfo teamData : bean.data.eastData) {
                    teamData.holderTag = "trans_team";
                    teamData.area = "east";
                    teamData.isSelected = false;
                    if (teamData.records == null) teamData.records = new ArrayList<>();
                    for (TransRecord recordData : teamData.records) {
                        recordData.holderTag = "trans_item";
                    }
                }
            }
        }
    }

    @JsonReaderClass
    public static class TransItem{
        @JsonReaderField
        public String id;
        @JsonReaderField
        public String name;
        @JsonReaderField
        public String logo;
    }

    @JsonReaderClass
    public static class TransRecord extends BaseFeedBean {
        @JsonReaderField
        public String type;
        /**
         * The feed's key is all lowercase, so it is mapped explicitly onto the camel-case field.
         */
        @JsonReaderField(key = "typedesc")
        public String typeDesc;
        @JsonReaderField
        public String desc;
        @JsonReaderField
        public TransItem player;
        @JsonReaderField
        public TransItem from;
        @JsonReaderField
        public TransItem to;
    }

    @JsonReaderClass
    public static class TeamTransInfo extends BaseFeedBean {
        @JsonReaderField
        public String id;
        @JsonReaderField
        public String name;
        @JsonReaderField
        public String logo;
        @JsonReaderField
        public List<TransRecord> records;

        /**
         * These two fields are not annotated, so the reader leaves area and isSelected unset and
         * parserFinish fills them.
         */
        public String area;
        public Boolean isSelected;
    }

    @JsonReaderClass
    public static class Data {
        /**
         * The feed keys are plain west and east, which these fields map by explicit key.
         */
        @JsonReaderField(key = "west")
        public List<TeamTransInfo> westData;
        @JsonReaderField(key = "east")
        public List<TeamTransInfo> eastData;
    }

    @JsonReaderClass
    public static class Status {
        @JsonReaderField
        public int code;
        @JsonReaderField
        public String msg;
    }
}
