/*
 * Pairs the tag "tili_detail" with TiliDetailHolder's fully qualified class name through one
 * annotated constant.
 */
package cn.com.galvevio.sports.personal.tili;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.AHolderConfig;

public class TiliDetailConfig extends AHolderConfig {
    ///////////////////////////////////////////////////////////////////////////
    // 体力详情
    ///////////////////////////////////////////////////////////////////////////
    @AHolderAnnotation(tag = "tili_detail")
    public static final String TILI_DETAIL = TiliDetailHolder.class.getName();
}
