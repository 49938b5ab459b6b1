/*
 * Maps a response listing teams, split into west and east lists, each team with its trade records.
 * parserFinish readies the parsed lists: it gives teams and records different holderTag values,
 * stamps each team with its side, clears its selection and swaps null records for an empty list.
 * These steps must follow reading, because area and isSelected have no JSON mapping.
 */
package com.lorlator.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseFeedBean;

import java.util.ArrayList;
import java.util.List;

@JsonReaderClass
public class NBADealTeamTransBean {

    @JsonReaderField
    public Status status;

    @JsonReaderField
    public String season; // 20/21

    @JsonReaderField
    public String seasonDesc; // 2020-2021赛季

    @JsonReaderField
    public Data data;

    @JsonReaderClass
    public static class Status {

        @JsonReaderField
        public String msg; // success

        @JsonReaderField
        public int code; // 0
    }

    @JsonReaderClass
    public static class Data {

        /**
         * Read from the keys "west" and "east".
         */
        @JsonReaderField(key = "west")
        public List<TeamTransInfo> westData;

        @JsonReaderField(key = "east")
        public List<TeamTransInfo> eastData;
    }

    @JsonReaderClass
    public static class TeamTransInfo extends BaseFeedBean {

        @JsonReaderField
        public String id; // teamid

        @JsonReaderField
        public String logo;

        @JsonReaderField
        public String name;

        @JsonReaderField
        public List<TransRecord> records;

        /**
         * area and isSelected have no reader annotation, so only parserFinish fills them.
         */
        public String area;

        public Boolean isSelected;
    }

    @JsonReaderClass
    public static class TransRecord extends BaseFeedBean {

        @JsonReaderField
        public String type; // in,out

        @JsonReaderField
        public String desc; //交易描述

        @JsonReaderField
        public TransItem player; // 交易者

        @JsonReaderField
        public TransItem from;

        @JsonReaderField
        public TransItem to;

        /**
         * Read from the lower-case key "typedesc".
         */
        @JsonReaderField(key = "typedesc")
        public String typeDesc; // 转会

    }

    @JsonReaderClass
    public static class TransItem {

        @JsonReaderField
        public String name;

        @JsonReaderField
        public String id; // teamid

        @JsonReaderField
        public String logo;
    }

    public static void parserFinish(NBADealTeamTransBean bean){
        if(bean!=null){
            if(bean.data!=null){
                // Both lists must be non-null. If either is missing, neither list is touched, so
                // no team gets area, isSelected or an empty records list.
                if(bean.data.westData!=null&& bean.data.eastData!=null){

                    for (TeamTransInfo info: bean.data.westData) {
                        info.holderTag="trans_team";
                        info.area = "west";
                        info.isSelected=false;
                        // An empty list replaces a missing records array, so the records can be
                        // iterated without a null check.
                        if (info.records == null) info.records = new ArrayList<>();
                        for (TransRecord record:info.records) {
                            record.holderTag="trans_item";
                        }
                    }
                    // Same steps as the west loop; only the area value differs.
                    for (TeamTransInfo info: bean.data.eastData) {
                        info.holderTag="trans_team";
                        info.area = "east";
                        info.isSelected=false;
                        if (info.records == null) info.records = new ArrayList<>();
                        for (TransRecord record:info.records) {
                            record.holderTag="trans_item";
                        }
                    }


                }
            }
        }
    }

}
