/*
 * Sortable video channel description, which compares channels by numeric id.
 */
package cn.com.galvevio.sports.config;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.channel.BaseChannelBean;

public class VideoChannelBean extends BaseChannelBean implements Comparable<VideoChannelBean> {
    public int id;
    public String name = "";
    public String api = "";
    public String isFocus = "";
    public String creId = "";
    public int hasRecommend = 0;

    public int pageType;
    public int pageTurnType;

    @Override
    public int compareTo(@NonNull VideoChannelBean o) {
        if (this.id > o.id) {
            return 1;
        }
        if (this.id < o.id) {
            return -1;
        }
        return 0;
    }
}
