/*
 * Holds three process-wide static values that are set together by init and stay null until it
 * runs.
 */
package com.sina.weibo.router;

public class Config {

    public static String AN;

    public static String INNER_SCHEME;

    public static String[] OUTER_SCHEME_ARRAY;

    public static void init(String AN, String INNER_SCHEME, String[] OUTER_SCHEME_ARRAY){
        Config.AN = AN;
        Config.OUTER_SCHEME_ARRAY = OUTER_SCHEME_ARRAY;
        Config.INNER_SCHEME = INNER_SCHEME;
    }

}
