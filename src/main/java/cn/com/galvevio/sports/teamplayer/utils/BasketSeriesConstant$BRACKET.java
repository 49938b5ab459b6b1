package cn.com.galvevio.sports.teamplayer.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 篮球系列赛
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BasketSeriesConstant$BRACKET {
}
