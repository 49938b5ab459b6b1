/*
 * Serializable card holding a picture and link details. The JSON constructor reads pic at the top
 * level and docID, title and url from the nested link object. Those three stay null when link is
 * missing.
 */
package cn.com.galvevio.sports.worldcup.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class WcSecFloorBean implements Serializable{

    public WcSecFloorBean(){

    }

    public WcSecFloorBean(JSONObject jsonObject){
        if (jsonObject != null) {
            pic = jsonObject.optString("pic");
            JSONObject linkObj = jsonObject.optJSONObject("link");
            if (linkObj != null) {
                docID = linkObj.optString("docID");
                title = linkObj.optString("title");
                url = linkObj.optString("url");
            }
        }
    }

    public String pic;

    public String title;

    public String docID;

    public String url;
}
