/*
 * Decides whether an update is offered by comparing the version read from the response with the
 * one given at construction. parseData reads the version, package url and force flag from a nested
 * object under data, then checkNeedUpdate compares the two versions part by part.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class UpdateParser extends BaseParser {
    private boolean isNeedUpdate;
    private final String curVersion;
    private String version;
    private boolean isForce;
    private String url;

    public UpdateParser(String curVersion) {
        this.curVersion = curVersion;
    }

    /**
     * Compares dot-separated parts as integers from the left, over the length of the shorter
     * version; the first larger part from the response means an update. A response version with
     * fewer than three parts gives false. For example, current 2.3.9 against 2.4.0 compares 2=2,
     * then 4>3, giving true. Current 2.3 against 2.3.1 compares only two equal parts and gives
     * false.
     */
    private boolean checkNeedUpdate() {
        if (TextUtils.isEmpty(curVersion) || TextUtils.isEmpty(version)) {
            return false;
        }

        String curSplit[] = curVersion.split("\\.");
        String newSplit[] = version.split("\\.");
        int start = curSplit.length;
        if (newSplit.length < 3) {
            return false;
        }
        if (start > newSplit.length) {
            start = newSplit.length;
        }
        int i = 0;
        while (i < start) {
            int delta = Integer.valueOf(newSplit[i]) - Integer.valueOf(curSplit[i]);
            if (delta > 0) {
                return true;
            }
            if (delta < 0) {
                return false;
            }
            ++i;
        }
        return false;
    }

    private void parseData(JSONObject json) {
        if (json == null) {
            setCode(-1);
            return;
        }
        // Without this key the fields keep their defaults and isNeedUpdate stays false. With the
        // key present but not an object, the code becomes -1.
        if (json.has("wm23900_0010")) {
            JSONObject info = json.optJSONObject("wm23900_0010");
            if (info == null) {
                setCode(-1);
                return;
            }
            version = info.optString("android_version");
            url = info.optString("android_pack");
            // Any non-zero isForce counts as forced, and a missing value reads as 0, so false.
            isForce = info.optInt("isForce") != 0;
            isNeedUpdate = checkNeedUpdate();
        }
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForce() {
        return isForce;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    @Override
    public void parse(String res) {
        super.parse(res);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }
}
