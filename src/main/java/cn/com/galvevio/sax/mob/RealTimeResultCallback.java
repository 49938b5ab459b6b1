/*
 * Two outcomes of a real-time ad request, each given the request's SaxAdInfo.
 */
package cn.com.galvevio.sax.mob;

import cn.com.galvevio.sax.mob.common.SaxAdInfo;

/**
 * 实时请求广告的结果: 素材存在或缺失
 */
public interface RealTimeResultCallback {
    void onMaterialAbsence(SaxAdInfo saxAdInfo);

    void onMaterialExist(SaxAdInfo saxAdInfo);
}
