/*
 * Maps one page of a timeline response, with paging fields, and reshapes it for display. Each
 * DealInfo read from JSON pairs a list of teams with a list of per-team details. parserFinish
 * replaces data with a flat list in which every entry holds exactly one team and one detail.
 * isHead and isBottom mark each row as the first or last row of its source deal. parserFinish must
 * run after reading, because the reader leaves data unsplit.
 */
package com.lorlator.bean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseFeedBean;

import java.util.ArrayList;
import java.util.List;

@JsonReaderClass
public class NBADealTimelineBean {

    @JsonReaderField
    public Status status;

    @JsonReaderField
    public List<DealInfo> data;

    @JsonReaderField(key = "hasnext")
    public boolean hasNext; // true 有下一页

    @JsonReaderField
    public int page; // 第几页

    @JsonReaderClass
    public static class Status {

        @JsonReaderField
        public String msg; // success

        @JsonReaderField
        public int code; // 0
    }

    @JsonReaderClass
    public static class DealInfo extends BaseFeedBean {

        @JsonReaderField
        public String date; // 2020-08-13

        @JsonReaderField
        public List<Team> teams; // 交易者

        /**
         * Read from "detail". splitTeams pairs position i here with position i in teams.
         */
        @JsonReaderField(key = "detail")
        public List<Detail> details;

        @JsonReaderField
        public News news;

        @JsonReaderField
        public String id; // transid

        @JsonReaderField
        public String type; // trade,签约,换秀,解约

        @JsonReaderField(key = "typedesc")
        public String typeDesc; // 交易,签约,换秀,解约

        @JsonReaderField
        public String leagueid; // nba

        /**
         * isHead and isBottom are not read from JSON; splitTeams sets them to mark the first and
         * last row made from one deal.
         */
        public boolean isHead;

        public boolean isBottom;
    }


    @JsonReaderClass
    public static class Detail {

        @JsonReaderField
        public String teamid;

        @JsonReaderField
        public String logo;

        @JsonReaderField
        public String name; // 湖人

        @JsonReaderField
        public String desc; // 收获：

        @JsonReaderField(key = "got")
        public List<Got> gotList;
    }

    @JsonReaderClass
    public static class Team {

        @JsonReaderField
        public String id; // 球员id

        @JsonReaderField
        public String name; // 球员名

        @JsonReaderField
        public String age; // 27岁

        @JsonReaderField
        public String position; // 大前锋

        @JsonReaderField
        public String logo; // 球员头像

        @JsonReaderField
        public Stat stat;
    }

    @JsonReaderClass
    public static class Stat {

        @JsonReaderField
        public String points; // 16.5分

        @JsonReaderField
        public String assists; // 2.2助攻

        @JsonReaderField
        public String rebounds; // 6.1篮板

        @JsonReaderField
        public String season; // 20/21

        @JsonReaderField
        public String seasonDesc; // 2020-2021赛季
    }

    @JsonReaderClass
    public static class News {

        @JsonReaderField
        public String id;

        @JsonReaderField
        public String type; // news（新闻资讯）

        @JsonReaderField
        public String title;

        @JsonReaderField
        public String url; //文章url

    }

    @JsonReaderClass
    public static class Got {

        @JsonReaderField
        public String type; // out 输送

        @JsonReaderField
        public Team player; // 球员

        @JsonReaderField
        public String desc; //以及一枚2025年第一轮秀

        @JsonReaderField
        public Team from;

    }

    public static void parserFinish(NBADealTimelineBean bean){
        // The tag is set on the source entry before splitting because splitTeams copies holderTag
        // into every row it makes.
        if(bean!=null&&bean.data!=null){
            ArrayList<DealInfo> out = new ArrayList<>();
            for(DealInfo info:bean.data){
                info.holderTag="transcard_single";
                splitTeams(out,info);
            }
            // The source entries are discarded. A deal whose teams or details is null produces no
            // rows and so disappears from data.
            bean.data = out;
        }
    }

    //按队伍拆分
    private static  void splitTeams(ArrayList<DealInfo> container, DealInfo info) {
        // count is the shorter length, so extra teams or details are dropped. For example, 2 teams
        // and 3 details give 2 rows: teams[0] with details[0], and teams[1] with details[1].
        if(info.teams!=null&&info.details!=null){
            int count = Math.min(info.teams.size(), info.details.size());
            for(int i=0;i<count;i++){
                DealInfo dealInfo = new DealInfo();
                dealInfo.holderTag = info.holderTag;
                dealInfo.id = info.id;
                dealInfo.type = info.type;
                dealInfo.typeDesc = info.typeDesc;
                dealInfo.leagueid = info.leagueid;

                dealInfo.teams =new ArrayList<>();
                dealInfo.teams.add(info.teams.get(i));

                dealInfo.details =new ArrayList<>();
                dealInfo.details.add(info.details.get(i));

                dealInfo.date = info.date;
                // news and the single team and detail objects are shared by reference with the
                // source entry, not copied.
                dealInfo.news=info.news;
                // With count 3 the rows get head only, then neither flag, then bottom only. With
                // count 1 the single row is both head and bottom.
                if (count==1){
                    dealInfo.isHead=true;
                    dealInfo.isBottom =true;
                }
                else if (i==0){
                    dealInfo.isHead=true;
                    dealInfo.isBottom=false;
                }
                else if (i==(count-1)){
                    dealInfo.isHead=false;
                    dealInfo.isBottom =true;
                }
                else {
                    dealInfo.isHead=false;
                    dealInfo.isBottom=false;
                }
                container.add(dealInfo);
            }

        }
    }


}
