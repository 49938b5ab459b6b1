/*
 * Location model holding coordinates, a POI id, a title and a type, filled from a JSON object by
 * initFromJsonObject or field by field through the setters.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class Place extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = 1130366693878926851L;
    double lat;
    double lon;
    String poiid;
    String title;
    String type;

    public Place() {
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getPoiid() {
        return poiid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject)
            throws WeiboParseException {
        // A null object returns null and leaves the fields untouched. With org.json, optDouble
        // gives NaN for a missing or non-numeric lat or lon, so a missing coordinate reads as NaN
        // rather than 0, while missing strings become empty.
        if (jsonObject == null) {
            return null;
        }
        lat = jsonObject.optDouble("lat");
        lon = jsonObject.optDouble("lon");
        poiid = jsonObject.optString("poiid");
        title = jsonObject.optString("title");
        type = jsonObject.optString("type");
        return this;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Place(JSONObject jsonObject)
            throws WeiboParseException {
        super(jsonObject);
    }

}
