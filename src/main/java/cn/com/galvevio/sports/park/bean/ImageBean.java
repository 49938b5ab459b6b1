/*
 * Image description with its URL, key, mime type and size. The strings start empty, not null,
 * while large stays null until it is set.
 */
package cn.com.galvevio.sports.park.bean;

import com.base.bean.BaseBean;

public class ImageBean extends BaseBean {

    public String url = "";
    public String key = "";
    public String mimetype = "";

    public int width;
    public int height;

    public LargeImage large;

    public boolean isVideo = false;

    public static class LargeImage {
        public String url = "";

    }

}
