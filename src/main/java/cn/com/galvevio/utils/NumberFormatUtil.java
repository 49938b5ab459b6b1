/*
 * Turns doubles and numeric strings into display text with fixed decimal places and half-up
 * rounding, plus an optional percent sign, unit or leading plus. String inputs are first parsed
 * into a double, with NaN standing for unparseable text. The private formatter then falls back to
 * a default string for NaN, so callers get "--" or their own placeholder. formatBigDouble scales
 * large values down by ten thousand or a hundred million before formatting.
 */
package cn.com.galvevio.utils;

import java.math.BigDecimal;

/**
 * 数字格式化工具类
 *
 */
public class NumberFormatUtil {

	private static String formatDouble(double originValue, int decimal, boolean bPercent, boolean isAddPlus, String defValue, String unit){
		try {
			// new BigDecimal(double) keeps the exact binary value, so 2.675 is really slightly
			// below 2.675 and rounds to 2.67 at two places, not 2.68.
			String data = new BigDecimal(originValue).setScale(decimal, BigDecimal.ROUND_HALF_UP).toString();
			// When bPercent is set, the percent sign takes the unit's place and the unit is
			// ignored.
			if(bPercent){
				data += "%";
			} else {
				data = data + unit;
			}
			// The plus is added only for strictly positive values, so zero and negatives stay
			// unsigned; it goes before the number, e.g. 1.5 at one decimal with percent gives
			// +1.5%.
			if (originValue > 0 && isAddPlus) {
				data = "+" + data;
			}
			return data;
		} catch (NumberFormatException e) {
			// NaN or infinite values cannot be converted, fall back to the default
		}
		return defValue;
	}

	/**
	 * 格式化单位的double
	 * @param originValue
	 * @param decimal 格式化小数点位
	 * @param defValue 默认的字符串
	 * @param unit 单位
	 * @return
	 */
	public static String formatDouble(double originValue, int decimal, String defValue, String unit){
		return formatDouble(originValue, decimal, false, false, defValue,unit);
	}

	/**
	 * 格式化double
	 * @param originValue
	 * @param decimal
	 * @return
	 */
	public static String formatDouble(double originValue, int decimal, boolean bPercent, boolean isAddPlus) {
		// Uses "--" as the fallback and no unit.
		return formatDouble(originValue, decimal, bPercent, isAddPlus, "--","");
	}

	/**
	 * 格式化double，可选加%
	 * @param originValue
	 * @param decimal
	 * @return
	 */
	public static String formatDouble(double originValue, int decimal, boolean bPercent) {
		return formatDouble(originValue, decimal, bPercent, false);
	}

	/**
	 * 格式化double
	 * @param originValue
	 * @param decimal
	 * @return
	 */
	public static String formatDouble(double originValue, int decimal) {
		return formatDouble(originValue, decimal, false, false);
	}
	
	/**
	 * Values at or below zero give "--"; below 10000 they are formatted as is; below 100000000
	 * they are divided by 10000 and get a suffix, e.g. 123456 at two decimals gives 12.35 plus
	 * suffix; larger values are divided by 100000000. NaN fails every comparison and reaches the
	 * last branch, giving "--" followed by the suffix.
	 */
	public static String formatBigDouble(double originValue, int decimal) {
		String str = "--";
		if (originValue <= 0) {
			return str;
		} else if (originValue < 10000) {
			return formatDouble(originValue, decimal);
		} else if (originValue < 100000000) {
			return formatDouble(originValue / 10000, decimal) + "\ufffd\ufffd";
		} else {
			return formatDouble(originValue / 100000000, decimal) + "\ufffd\ufffd";
		}
	}

	/**
	 * 从字符串转换成浮点数
	 * 
	 * @param str
	 * @return
	 */
	public static double getDoubleFromString(String str) {
		// NaN marks failure and flows on to formatDouble, which then returns the default text.
		double value = Double.NaN;
		if (str != null) {
			// Only a trailing percent sign is stripped, so "12.5%" gives 12.5; a failure here
			// leaves NaN and skips the fallback below.
			if (str.endsWith("%")) {
				try {
					value = Double.valueOf(str.substring(0, str.length() - 1));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				try {
					value = Double.valueOf(str);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					// When the whole string doesn't parse, the text returned by
					// SinaUtils.getLastNumbers is parsed instead; if that also fails the value
					// stays NaN.
					String lastNumber = SinaUtils.getLastNumbers(str);
					try {
						value = Double.valueOf(lastNumber);
					} catch (NumberFormatException e1) {
						e1.printStackTrace();
					}
				}
			}
		}

		return value;
	}
	
	/**
	 * 格式化
	 * @param str
	 * @param decimal
	 * @param defValue
	 * @param unit
	 * @return
	 */
	public static String formatString(String str, int decimal, String defValue, String unit) {
		// Unparseable input becomes NaN and so yields defValue.
		return formatDouble(getDoubleFromString(str), decimal, defValue,unit);
	}

	/**
	 * 格式化从字符串转换成的百分数
	 * @param str
	 * @param decimal
	 * @param defValue
	 * @return
	 */
	public static String formatPercent(String str, int decimal, String defValue) {
		// Passes an empty unit, so no percent sign is put back on the result.
		return formatDouble(getDoubleFromPercentData(str), decimal, defValue,"");
	}

    /**
     * 从字符串转换成浮点数
     * @param str
     * @return
     */
    public static double getDoubleFromPercentData(String str) {
        // Follows the same steps as getDoubleFromString: strip a trailing percent, else parse the
        // whole string, else parse the text from SinaUtils.getLastNumbers, and return NaN if all
        // fail.
        double value = Double.NaN;
        if (str != null) {
            if (str.endsWith("%")) {
                try {
                    value = Double.valueOf(str.substring(0, str.length() - 1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    value = Double.valueOf(str);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    String lastNumber = SinaUtils.getLastNumbers(str);
                    try {
                        value = Double.valueOf(lastNumber);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        return value;
    }
	
}
