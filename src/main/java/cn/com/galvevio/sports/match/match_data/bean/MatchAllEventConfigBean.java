/*
 * Serializable config tree in three levels: each top-level entry holds subs, and each sub holds
 * items. Each item keeps a URL template whose {key} placeholders are filled from its query pairs,
 * and updateSeason fills the season placeholder.
 */
package cn.com.galvevio.sports.match.match_data.bean;

import cn.com.galvevio.sports.bean.SportPair;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchAllEventConfigBean implements Serializable {
    private static final long serialVersionUID = -4978230558231800949L;
    public ArrayList<GamedataBean> gamedata = new ArrayList<>();

    public static class GamedataBean implements Serializable {
        private static final long serialVersionUID = -2822611284837534291L;
        public String id;
        public String lid;
        public String desc;
        public String screen;
        public ArrayList<SubBean> sub;

        public static class SubBean implements Serializable {
            private static final long serialVersionUID = -8250996154682151506L;
            public String id;
            public String desc;
            public String screen;
            public ArrayList<ItemBean> item;

            public static class ItemBean implements Serializable {
                private static final long serialVersionUID = -2205075986999139834L;
                public String id;
                public String desc;
                public String initUrl;
                public String url; //替换完的地址
                public String originUrl; //保存下原始的url
                //标签名,如果key是season，则value就是赛季名，其他，用于拼接参数
                public ArrayList<SportPair<String, String>> query;

                /**
                 * Replaces every {key} placeholder whose key is not season with its pair value,
                 * writing into originUrl itself. It then puts seasonId in place of {season},
                 * stores the result in url and returns it. Example: originUrl a/{team}/{season}
                 * with pairs (team,5) and (season,x) and seasonId s1 gives originUrl a/5/{season}
                 * and url a/5/s1. A later call still finds {season}, so it can switch seasons.
                 * With no pairs, url is returned unchanged.
                 */
                public String updateSeason(String seasonId) {
                    if (query == null || query.isEmpty()) {
                        return url;
                    }
                    for (SportPair<String, String> pair : query) {
                        if (!"season".equals(pair.first)) {
                            originUrl = originUrl.replace(String.format("{%s}", pair.first), pair.second);
                        }
                    }
                    url = originUrl.replace("{season}", seasonId);
                    return url;
                }
            }
        }
    }
}
