/*
 * Holds the list of pictures of a post or comment; the list is null until setmPicInfos stores it,
 * and it is kept as given, not copied.
 */
package com.sina.wbsupergroup.sdk.models;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures of a post or comment, in the order of its pic_ids.
 */
public class PicInfos implements Serializable {
    private List<PicInfo> mPicInfos;

    public List<PicInfo> getmPicInfos() {
        return mPicInfos;
    }

    public void setmPicInfos(List<PicInfo> picInfos) {
        mPicInfos = picInfos;
    }
}
