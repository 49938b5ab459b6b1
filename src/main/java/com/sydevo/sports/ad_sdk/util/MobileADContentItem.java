/*
 * Parses one ad content object into a flat item. The first non-empty "text"-typed source becomes
 * text, the last "image"-typed source becomes image, and the first non-empty "link" element
 * becomes link. The monitor and pv arrays are copied into lists. text, image and link default to
 * "", while monitors and pvs stay null when their arrays are missing or empty.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileADContentItem implements Serializable{

    private static final long serialVersionUID = 3067758105855508268L;

    public String text;		 //文字广告
    public String image;	 //图片广告
    public String link;	 //对应的链接
    public ArrayList<String> monitors;
    public ArrayList<String> pvs;


    public MobileADContentItem() {
        text = "";
        image = "";
        link = "";
    }

    /**
     * 解析单条广告JSON数据
     */
    public static MobileADContentItem parse(JSONObject data) {
        if(data == null) {
            return null;
        }

        MobileADContentItem item = new MobileADContentItem();
        String[] sources = null;

        // Sources are read before types so that each type can index into them. Without "src",
        // sources is null and text and image stay "".
        JSONArray arr =  data.optJSONArray("src");
        if(arr != null && arr.length() > 0) {
            sources = new String[arr.length()];
            for(int i = 0, len = arr.length(); i < len; i++) {
                sources[i] = arr.optString(i);
            }
        }

        String[] types = null;
        arr = data.optJSONArray("type");
        if(arr != null && arr.length() > 0) {
            types = new String[arr.length()];
            for(int i = 0, len = arr.length(); i < len; i++) {
                types[i] = arr.optString(i);
                //判断数据类型，text、image
                if("text".equals(types[i]) && sources != null && i < sources.length && TextUtils.isEmpty(item.text)) {
                    item.text = sources[i];
                }
                if("text".equals(types[i]) && sources != null && i < sources.length && !TextUtils.isEmpty(item.text)) {
                    String source = sources[i];
                }
                // Each match overwrites image, so with two "image" entries the later source wins.
                if("image".equals(types[i]) && sources != null && i < sources.length) {
                    item.image = sources[i];
                }
            }
        }

        arr = data.optJSONArray("link");
        if(arr != null && arr.length() > 0) {
            //只取第一个非空链接
            for(int i = 0, len = arr.length(); i < len; i++) {
                // Example: link ["", "b"] gives "b", because empty entries are skipped.
                String link1 = arr.optString(i);
                if(!TextUtils.isEmpty(link1)) {
                    item.link = link1;
                    break;
                }
            }
        }


        arr = data.optJSONArray("monitor");
        if(arr != null && arr.length() > 0) {
            // The list is created only when the array is non-empty, so otherwise it stays null.
            item.monitors = new ArrayList<>();
            for(int i = 0, len = arr.length(); i < len; i++) {
                item.monitors.add(arr.optString(i));
            }
        }

        arr = data.optJSONArray("pv");
        if(arr != null && arr.length() > 0) {
            item.pvs = new ArrayList<>();
            for(int i = 0, len = arr.length(); i < len; i++) {
                item.pvs.add(arr.optString(i));
            }
        }

        return item;
    }
}
