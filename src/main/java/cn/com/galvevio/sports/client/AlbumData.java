/*
 * Only public fields with no parsing: AlbumParser fills them, and the nested types follow the
 * blocks of the album body. Inside AlbumBody, AlbumItem names the nested picture class, not the
 * client package's AlbumItem, because a nested class hides a same-named class of the package.
 */
package cn.com.galvevio.sports.client;

import java.util.List;

/**
 * One high-definition album as AlbumParser reads it: the response status and time, and the album
 * itself in body (null after a non-zero status).
 */
public class AlbumData {
    public String resTime;
    public String status;
    public AlbumBody body;

    /**
     * Holds the album's own fields together with its share, recommend, picture and ad blocks.
     */
    public static class AlbumBody {
        public String id;
        public String name;
        public String shortName;
        public String intro;
        public String url;
        public String hongbaoToken;
        /** Exposure report links; null when the response has none. */
        public List<String> pdps;
        public AlbumRecInfo recInfo;
        public AlbumShareInfo shareInfo;
        /** The pictures, in order. */
        public List<AlbumItem> pics;
        public String recommendId;
        public String taskId;
        /** Ad placement ids; the first one is shown after the last picture. */
        public List<String> adList;

        /** The "favorite" block: the recommend id and time. */
        public static class AlbumRecInfo {
            public String recId;
            public String time;
        }

        public static class AlbumShareInfo {
            public String title;
            public String pic;
            public String link;
            public String intro;
        }

        /** One picture of the album. */
        public static class AlbumItem {
            public String title;
            public String imgUrl;
            public String intro;
        }
    }
}
