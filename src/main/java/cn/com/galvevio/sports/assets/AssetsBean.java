package cn.com.galvevio.sports.assets;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * 缺省为""表示未获取到值
 */
public class AssetsBean implements Serializable{
    /**
     * Serialized form of the bean; the tab data itself is persisted as Gson JSON via toJson, not
     * through Java serialization.
     */
    private static final long serialVersionUID = -6297545116528239770L;
    public HomeBottomTabsBean homeBottomTabs;

    public static class HomeBottomTabsBean implements Serializable {
        private static final long serialVersionUID = 3629506893653729229L;
        /**
         * Compared with the cached copy's version to decide whether assets_json.json is rewritten.
         */
        public String version = "";
        public String path;
        public ArrayList<HomeBottomTabAssetBean> assets;

        /**
         * UTF-8 JSON round trip with parse; returns null only when Gson yields an empty
         * string.
         */
        public byte[] toJson() {
            String json = new Gson().toJson(this);
            if (!TextUtils.isEmpty(json)) {
                return json.getBytes(Charset.forName("utf-8"));
            }
            return null;
        }

        public static HomeBottomTabsBean parse(byte[] bytes) {
            String json = new String(bytes, Charset.forName("utf-8"));
            return new Gson().fromJson(json, HomeBottomTabsBean.class);
        }
    }

    public static class HomeBottomTabAssetBean implements Serializable {
        private static final long serialVersionUID = 4344759533183936434L;
        public String id = "";//资源id
        public String checksum = "";//材料文件sha256
        public String md5 = "";
        public String timestamp = "";//当前资源包最后更新时间戳
        public String zipUrl = "";//材料压缩包下载地址

        /**
         * Epoch seconds as strings, multiplied by 1000 before comparing with milliseconds;
         * unparsable values count as 0.
         */
        public String begin = "";//有效开始时间戳
        public String end = "";//有效结束时间戳 允许用户使用的截止时间

        /**
         * Only used when it holds exactly 5 entries.
         */
        public ArrayList<TabInfoBean> tabs;
    }

    public static class TabInfoBean implements Serializable {
        private static final long serialVersionUID = -1162486571966959708L;
        /**
         * Relative file names inside the unzipped package folder.
         */
        public String normalIconName = "";//未选中图标3倍图
        public String selectedIconName = "";//选中图标3倍图
        public String title = "";//名称
        /**
         * Must be accepted by Color.parseColor, or the whole tab set is dropped.
         */
        public String normalColor = "";//未选中颜色
        public String selectedColor = "";//选中颜色
    }
}
