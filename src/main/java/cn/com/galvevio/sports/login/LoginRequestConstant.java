/*
 * Holds the key names and code values found in the string maps that login replies are parsed into,
 * plus isSuccess, which judges such a map by its RESULT entry alone.
 */
package cn.com.galvevio.sports.login;

import java.util.Map;

public class LoginRequestConstant {

    public static final String ERR_NO = "errno";
    public static final String MSG = "msg";
    public static final String RESULT = "result";
    public static final String URL = "url";
    public static final String SUCCESS = "succ";
    public static final String ERROR_CODE = "error_code";

    public static final String NO_CONNECTION_ERROR = "NoConnectionError";
    public static final String SID = "";
    public static final String VERIFICATION_CODE_LIMIT_ERROR = "8517";
    public static final String VERIFICATION_CODE_ERROR = "102";
    public static final String DATA = "data";

    public static final String EXIST = "exist";
    public static final String RETCODE = "retcode";
    public static final String SUB = "sub";
    public static final String ISJUMP = "isjump";


    /**
     * Returns true only when the RESULT entry equals SUCCESS exactly. A null or empty map gives
     * false, and a map with result=SUCC also gives false because the match is case-sensitive.
     */
    public static boolean isSuccess(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return false;
        }
        if (SUCCESS.equals(map.get(RESULT))) {
            return true;
        }
        return false;
    }
}
