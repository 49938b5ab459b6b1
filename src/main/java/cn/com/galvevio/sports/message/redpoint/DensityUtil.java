package cn.com.galvevio.sports.message.redpoint;

/**
 * The red-point classes' name for com.base.util.DensityUtil (dp, sp and px conversions).
 */
public class DensityUtil extends com.base.util.DensityUtil {
}
