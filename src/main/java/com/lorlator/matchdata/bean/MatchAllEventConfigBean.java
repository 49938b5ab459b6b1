/*
 * Holds a serializable event configuration in three levels: each GamedataBean has SubBean entries,
 * and each SubBean has ItemBean entries with URLs. An ItemBean builds its request url in two
 * steps. It first fills the named placeholders in originUrl from its query pairs, then fills in
 * the season the caller gives.
 */
package com.lorlator.matchdata.bean;

import com.lorlator.bean.SportPair;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchAllEventConfigBean implements Serializable {
    private static final long serialVersionUID = -4978230558231800949L;
    public ArrayList<GamedataBean> gamedata = new ArrayList<>();

    public static class GamedataBean implements Serializable {
        private static final long serialVersionUID = -2822611284837534291L;
        public String id;
        public String desc;
        public String lid;
        public String screen;
        public ArrayList<SubBean> sub;

        public static class SubBean implements Serializable {
            private static final long serialVersionUID = -8250996154682151506L;
            public String screen;
            public String id;
            public String desc;
            public ArrayList<ItemBean> item;

            public static class ItemBean implements Serializable {

                private static final long serialVersionUID = -2205075986999139834L;
                public String id;
                public String initUrl;
                public String url;
                public String desc;
                public String originUrl;

                /**
                 * Each pair holds a placeholder name and its value. A pair named season is
                 * skipped, because the caller supplies the season.
                 */
                public ArrayList<SportPair<String, String>> query;

                /**
                 * Fills the non-season placeholders of {@link #originUrl} from {@link #query},
                 * then substitutes the given season.
                 */
                public String updateSeason(String season) {
                    // With no query pairs, the stored url is returned unchanged and the season
                    // argument is ignored.
                    if (query == null || query.isEmpty()) {
                        return url;
                    }
                    for (SportPair<String, String> pair : query) {
                        if ("season".equals(pair.first)) {
                            continue;
                        }
                        String pattern = String.format("{%s}", pair.first);
                        // originUrl itself is overwritten, so a filled placeholder stays filled in
                        // later calls. For example, "a?t={team}&s={season}" with team=5 becomes
                        // "a?t=5&s={season}".
                        originUrl = originUrl.replace(pattern, pair.second);
                    }
                    // The season goes only into url, so originUrl keeps {season} and each call can
                    // substitute a different season.
                    url = originUrl.replace("{season}", season);
                    return url;
                }
            }
        }
    }

}
