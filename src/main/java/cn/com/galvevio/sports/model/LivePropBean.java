/*
 * Serializable record of one live prop, filled from a JSON object by parserPropData. Scalar fields
 * come from optString, so a missing key reads as an empty string. isFree is derived from wealth,
 * and the gifs and imgs lists are built only from non-empty arrays.
 */
package cn.com.galvevio.sports.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePropBean implements Serializable {

    /**
     * pid : 2
     * plogo : 爱心
     * pname : 爱心
     * pdesc : 气质大方
     * ptype : 2
     * wealth : 5
     * hot : 3
     * plevel : 未知
     */

    public String pid;
    public String plogo;
    public String pname;
    public String pdesc;
    public String ptype;
    public String wealth;
    public boolean isFree;
    public String hot;
    public String plevel;
    public List<String> gifs;
    public List<String> imgs;

    public void parserPropData(JSONObject json) {
        // A null object leaves every field as it was.
        if(json!=null){
            this.pid = json.optString("pid");
            this.plogo = json.optString("plogo");
            this.pname = json.optString("pname");
            this.pdesc = json.optString("pdesc");
            this.ptype = json.optString("ptype");
            this.wealth = json.optString("wealth");
            // Only an empty wealth or the exact string "0" marks the prop free: "5" gives false,
            // and so does "0.0".
            if(TextUtils.isEmpty(wealth)||"0".equals(wealth)){
                this.isFree = true;
            }else{
                this.isFree = false;
            }
            this.hot = json.optString("hot");
            this.plevel = json.optString("plevel");

            JSONArray gifsArray = json.optJSONArray("gifs");
            // An absent or empty array leaves the list untouched, null on a new bean, so readers
            // must check for null, not only for empty.
            if(gifsArray!=null&&gifsArray.length()>0){
                gifs = new ArrayList<String>(gifsArray.length());
                for (int i = 0; i < gifsArray.length(); i++) {
                    gifs.add(gifsArray.optString(i));
                }
            }
            JSONArray imgsArray = json.optJSONArray("imgs");
            if(imgsArray!=null&&imgsArray.length()>0){
                imgs = new ArrayList<String>(imgsArray.length());
                for (int i = 0; i < imgsArray.length(); i++) {
                    imgs.add(imgsArray.optString(i));
                }
            }
        }
    }
}
