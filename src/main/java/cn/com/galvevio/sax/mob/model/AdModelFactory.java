/*
 * Picks the ad model from adType: only 1 gives SaxAdModel, and every other value, including 0 and
 * negatives, gives TripartiteAdModel.
 */
package cn.com.galvevio.sax.mob.model;

import android.content.Context;

/**
 * 按广告来源创建广告数据: adType为1时是sax广告, 其他是第三方广告
 */
public class AdModelFactory {

    public AdModel createAdModel(Context context, int adType, String adData, String apiSource) {
        if (adType == 1) {
            return new SaxAdModel(context, adData, apiSource);
        }
        return new TripartiteAdModel(context, adData, apiSource);
    }
}
