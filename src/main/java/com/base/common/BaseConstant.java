/*
 * Holds app-wide string constants, currently the APP_TAG identifier.
 */
package com.base.common;

public class BaseConstant {

    public static final String APP_TAG = "SPORT_";      //App标识

}
