/*
 * Models a page of NBA transaction records read by the annotation-driven parser. The status, deal
 * list, paging flag and page number come straight from JSON. After parsing, parserFinish replaces
 * the deal list with a flattened one: each deal becomes one row per team/detail pair, and each row
 * is flagged as the head, bottom or middle of its deal.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.obneren.parser.JsonReaderParser;
import com.base.bean.BaseFeedBean;

import java.util.ArrayList;
import java.util.List;

@JsonReaderClass
public class NBADealTimelineBean extends JsonReaderParser<NBADealTimelineBean> {

    @JsonReaderField
    public Status status;

    @JsonReaderField
    public List<DealInfo> data;

    /**
     * Maps the JSON key "hasnext" onto the camel-case field.
     */
    @JsonReaderField(key = "hasnext")
    public boolean hasNext;

    @JsonReaderField
    public int page;


    /**
     * 交易来源球队的数据中，球队与球员是对应的
     * 以此拆分记录，方便显示
     */
    private void splitTeams(ArrayList<DealInfo> data, DealInfo item) {
        final List<Team> teams = item.teams;
        // A deal without teams or details adds no rows, so it disappears from the flattened list.
        if (teams == null || item.details == null) {
            return;
        }
        // Only the shorter list is paired. For example, 3 teams with 2 details give 2 rows, and
        // the third team is dropped.
        int count = Math.min(teams.size(), item.details.size());
        for (int j = 0; j < count; j++) {
            // Each row repeats the deal's shared fields. news is the same object reference, shared
            // by all rows of one deal.
            DealInfo split = new DealInfo();
            split.holderTag = item.holderTag;
            split.id = item.id;
            split.type = item.type;
            split.typeDesc = item.typeDesc;
            split.leagueid = item.leagueid;
            split.teams = new ArrayList<>();
            split.teams.add(item.teams.get(j));
            split.details = new ArrayList<>();
            split.details.add(item.details.get(j));
            split.date = item.date;
            split.news = item.news;

            // count 1 gives a single row that is both head and bottom. For count 3: j=0 is head
            // only, j=1 is neither, j=2 is bottom only.
            if (count == 1) {
                split.isHead = true;
                split.isBottom = true;
            } else {
                if (j == 0) {
                    split.isHead = true;
                    split.isBottom = false;
                } else if (j == count - 1) {
                    split.isHead = false;
                    split.isBottom = true;
                } else {
                    split.isHead = false;
                    split.isBottom = false;
                }
            }

            data.add(split);
        }
    }


    @Override
    protected void parserFinish(NBADealTimelineBean bean) {
        if (bean == null || bean.data == null) {
            return;
        }

        ArrayList<DealInfo> data = new ArrayList<>();
        for (DealInfo item : bean.data) {
            // Set before splitting so every row copies this holder tag.
            item.holderTag = "transcard_single";
            splitTeams(data, item);
        }
        bean.data = data;
    }

    @JsonReaderClass
    public static class Status {

        @JsonReaderField
        public int code;

        @JsonReaderField
        public String msg;

    }

    @JsonReaderClass
    public static class DealInfo extends BaseFeedBean {
        @JsonReaderField
        public String id;

        @JsonReaderField
        public String type;

        /**
         * Maps the JSON key "typedesc"; "detail" below likewise fills the plural details list.
         */
        @JsonReaderField(key = "typedesc")
        public String typeDesc;

        @JsonReaderField
        public String leagueid;

        @JsonReaderField
        public List<Team> teams;

        @JsonReaderField(key = "detail")
        public List<Detail> details;

        @JsonReaderField
        public String date;

        @JsonReaderField
        public News news;

        /**
         * 方便拆分，是否是条目头部
         */
        public boolean isHead;

        /**
         * 方便拆分，是否是条目底部
         */
        public boolean isBottom;

    }

    @JsonReaderClass
    public static class Detail {
        @JsonReaderField
        public String desc;

        @JsonReaderField
        public String name;

        @JsonReaderField
        public String teamid;

        @JsonReaderField
        public String logo;

        /**
         * The "got" array lists each player moved, with the team they came from and a type and
         * description.
         */
        @JsonReaderField(key = "got")
        public List<Got> gotList;
    }

    @JsonReaderClass
    public static class Got {
        /**
         * Player and origin reuse the Team shape of id, name and logo.
         */
        @JsonReaderField
        public Team player;

        @JsonReaderField
        public Team from;

        @JsonReaderField
        public String type;

        @JsonReaderField
        public String desc;
    }

    @JsonReaderClass
    public static class News {
        @JsonReaderField
        public String type;

        @JsonReaderField
        public String id;

        @JsonReaderField
        public String url;

        @JsonReaderField
        public String title;
    }

    @JsonReaderClass
    public static class Team {
        @JsonReaderField
        public String id;

        @JsonReaderField
        public String name;

        @JsonReaderField
        public String logo;
    }
}
