/*
 * Serializable config tree of groups, each with sub sections, each with items whose URLs are built
 * from a template. resolveTemplate on an item fills the named placeholders from urlParams, then
 * the season placeholder from its argument, and stores the result in resolvedUrl.
 */
package cn.com.galvevio.sports.match.matchdata.bean;

import cn.com.galvevio.sports.bean.SportPair;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchAllEventConfigBean implements Serializable{
    private static final long serialVersionUID = -4978230558231800949L;

    public ArrayList<GamedataBean> gamedataList = new ArrayList<>();

    public static class GamedataBean implements Serializable {
        private static final long serialVersionUID = -2822611284837534291L;
        public String groupName;
        public String groupTitle;
        public String groupLink;
        public ArrayList<SubBean> subBeans;

        public static class SubBean implements Serializable {
            private static final long serialVersionUID = -8250996154682151506L;
            public String subName;
            public String subTitle;

            public ArrayList<ItemBean> itemBeans;

            public static class ItemBean implements Serializable {
                private static final long serialVersionUID = -2205075986999139834L;
                public String itemName;
                public String urlTemplate;
                public String itemKey;
                public String resolvedUrl;
                public ArrayList<SportPair<String, String>> urlParams;

                public String resolveTemplate(String season) {
                    // Without params the season argument is ignored and whatever resolvedUrl
                    // already holds is returned.
                    if (urlParams == null || urlParams.isEmpty()) {
                        return resolvedUrl;
                    }
                    for (SportPair<String, String> item : urlParams) {
                        if ("season".equals(item.first)) {
                            continue;
                        }
                        // This writes back into urlTemplate, so filled placeholders stay filled on
                        // later calls, while {season} is skipped here and survives in the template
                        // for reuse; for example "/r/{id}/{season}" with ("id", "7") and season
                        // "S1" leaves "/r/7/{season}" in the template and gives "/r/7/S1".
                        urlTemplate = urlTemplate.replace(String.format("{%s}", item.first), item.second);
                    }

                    resolvedUrl = urlTemplate.replace("{season}", season);
                    return resolvedUrl;
                }
            }
        }
    }
}
