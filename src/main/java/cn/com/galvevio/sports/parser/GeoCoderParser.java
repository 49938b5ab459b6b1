/*
 * Reads a geocoding response into a GeoCoderBean and sets the result code itself instead of
 * calling the base parse. Empty input, invalid JSON or a non-object result give -2; a missing
 * location or addressComponent gives -3; 0 means every field was read. The bean is created before
 * addressComponent is checked, so getData can return a partly filled bean while the code is -3.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.bean.GeoCoderBean;

import com.base.log.BaseLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoCoderParser extends BaseParser {
    private GeoCoderBean mData;

    @Override
    public void parse(String json) {
        if (TextUtils.isEmpty(json)) {
            setCode(-2);
            return;
        }
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            this.obj = obj;
            // Without a "result" key no code is set, so the code keeps whatever value it already
            // had.
            if (obj.has("result")) {
                JSONObject resultObj = obj.optJSONObject("result");
                if (resultObj == null) {
                    setCode(-2);
                    return;
                }

                JSONObject locationObj = resultObj.optJSONObject("location");
                if (locationObj == null) {
                    setCode(-3);
                    return;
                }

                // Coordinates are kept as strings; optString converts a numeric value such as
                // 116.4 into "116.4".
                String lng = locationObj.optString("lng");
                String lat = locationObj.optString("lat");
                mData = new GeoCoderBean(lng, lat);

                mData.formattedAddress = resultObj.optString("formatted_address");
                mData.business = resultObj.optString("business");
                // optInt gives 0 when cityCode is absent or not numeric.
                mData.cityCode = resultObj.optInt("cityCode");

                JSONObject addrComObj = resultObj.optJSONObject("addressComponent");
                if (addrComObj == null) {
                    setCode(-3);
                    return;
                }

                mData.city = addrComObj.optString("city");
                mData.direction = addrComObj.optString("direction");
                mData.distance = addrComObj.optString("distance");
                mData.district = addrComObj.optString("district");
                mData.province = addrComObj.optString("province");
                mData.street = addrComObj.optString("street");
                mData.street_number = addrComObj.optString("street_number");

                setCode(0);
            }
        } catch (JSONException e) {
            setCode(-2);
            BaseLog.debug((Object) e.getMessage());
        }
    }

    public GeoCoderBean getData() {
        return mData;
    }
}
