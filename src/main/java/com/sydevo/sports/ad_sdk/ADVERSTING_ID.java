/*
 * Holds ad slot id strings as constants, each the lower-case form of its field name, so a slot can
 * be referred to by constant instead of by a literal that could be mistyped.
 */
package com.sydevo.sports.ad_sdk;

/**
 * 广告位(pdps)id
 */
public class ADVERSTING_ID {
	public static final String APPHEAD = "apphead";
	public static final String APPLIVEHEAD = "applivehead";
	public static final String APPLOGOTEAM = "applogoteam";
	public static final String APPSLOGOSHAREM = "appslogosharem";
	public static final String APPSLOGOSHAREN = "appslogosharen";
	public static final String APPSLOGOSHAREV = "appslogosharev";
	public static final String APPSNDBBANNER = "appsndbbanner";
	public static final String APPSNDTBANNER = "appsndtbanner";
	public static final String APPSOLYDJS = "appsolydjs";
	public static final String APPSVDTBANNER = "appsvdtbanner";
	public static final String APPSXMFEEDZZ = "appsxmfeedzz";
	/** the banner at the top of the special-column list */
	public static final String APPSZLDT = "appszldt";
}
