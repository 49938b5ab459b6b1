/*
 * Defines string constants that identify the interstitial and splash ad types.
 */
package cn.com.galvevio.sax.mob.common;

public class SaxMobAdType {
	public static final String INTERSTITIAL = "interstitial";
	public static final String SPLASHAD = "splashad";
}
