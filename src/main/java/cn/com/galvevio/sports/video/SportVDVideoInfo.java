/*
 * Adds public sport-specific fields to the SDK's video info: a length, a list of strings, and ad
 * flag and ad jump strings; both SDK constructors are passed through.
 */
package cn.com.galvevio.sports.video;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.util.List;

public class SportVDVideoInfo extends VDVideoInfo {

    public long mSportLength;
    public List<String> mSportMonitoList;
    public String mSportAdFlag;
    public String mSportAdJump;

    public SportVDVideoInfo(String url) {
        super(url);
    }

    public SportVDVideoInfo() {
        super();
    }

}
