/*
 * Holds the outcome of one HTTP call: the server's status code or an app-level code such as
 * codeIoError, starting at defaultCode 0.
 */
package cn.com.galvevio.sports.share;

public class HttpResult {
    /**
     * Static fields are set when the class loads, so this reads defaultCode as 0 even though it is
     * declared further down.
     */
    private int statusCode = defaultCode;
    public static int codeOk = 200;
    public static int codeIoError = 1002;
    public static int codeProtocolError = 1005;
    public static int codeSessionExpired = 21314;
    public static int codeTokenInvalid = 20316;
    public static int codeTokenExpired = 20317;

    public static int codeAuthRequired = 20315;
    public static int codeAccountLocked = 21327;
    public static int codeForbidden = 403; //forbidden

    public static int codeLoginRequired = 20019;
    public static int codeVerifyRequired = 20111;
    public static int codeRequestError = 20012;
    public static int codeServerError = 20013;
    public static int defaultCode = 0;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setContent(String content) {
    }

}
