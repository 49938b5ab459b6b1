package com.lorlator.contract.share

import android.app.Activity

/**
 * Both methods take share data as a JSON string rather than a bean, and the outcome arrives
 * through IShareCallback.
 */
interface IShareAdapter {
    /**
     * 分享
     * @param activity 当前activity
     * @param shareBeanJsonStr json格式ShareBean
     * @param shareCallback 分享回调
     */
    fun showShareSheet(activity: Activity, shareBeanJsonStr: String, shareCallback: IShareCallback)

    /**
     * 分享
     * @param activity 当前activity
     * @param shareBeanJsonStr json格式单个ShareContent
     * @param shareCallback 分享回调
     */
    fun singleShare(activity: Activity, shareBeanJsonStr: String, shareCallback: IShareCallback)
}
