/*
 * Defines client-side error codes, each pairing a string form with an integer. For every entry the
 * string is "C" followed by the integer, so C-1000 goes with -1000. toString returns the string
 * form, while code() returns the int. A separate static check reports whether a numeric code is
 * outside a fixed set of registered but unused codes.
 */
package com.sina.wbsupergroup.sdk.utils;

/**
 * <h1>错误码</h1>
 * 客户端自定义的错误码，只由字母和数字组成，定义在这里
 */
public enum ErrorCodeUtils {

    /**
     * 参数为空
     */
    ERROR_CODE_FILE_UPLOAD_PARAM_ILLEGAL("C7001", 7001),
    /**
     * 初始化上传参数失败
     */
    ERROR_CODE_FILE_UPLOAD_INIT("C8996", 8996),
    /**
     * 发送失败
     */
    ERROR_CODE_FILE_UPLOAD_SEND("C8995", 8995),
    /**
     * 文件不存在
     */
    ERROR_CODE_FILE_UPLOAD_FILE_NOT_FOUND("C8998", 8998),
    /**
     * 解析错误
     */
    ERROR_CODE_DATA_PASER_ERROR("C9102", 9102),
    /**
     * 定位失败
     */
    ERROR_CODE_LOCATION_ERROR("C9103", 9103),
    /**
     * 链接超时
     */
    ERROR_CODE_CONNECTTIMEOUTEXCEPTION("C-1000", -1000),
    /**
     * Socket超时,	通常发生在服务器无响应或超大负载;
     */
    ERROR_CODE_SOCKETTIMEOUTEXCEPTION("C-1001", -1001),
    /**
     * 空指针 | Internal Server Error
     */
    ERROR_CODE_DEFAULT("C-1002", -1002),
    /**
     * No doc comment; it follows the same pattern, pairing "C-1003" with -1003.
     */
    ERROR_CODE_NOROUTETOHOSTEXCEPTION("C-1003", -1003),
    /**
     * SSL异常,	通常发生在SSL通信过程中;
     */
    ERROR_CODE_SSLEXCEPTION("C-1004", -1004),
    /**
     * 无法连接服务器,	通常有两种可能,服务器主动拒绝、服务器端口未开启;
     */
    ERROR_CODE_SOCKETEXCEPTION("C-1005", -1005),
    /**
     * 找不到服务器,	通常有两种情况,服务器名字错误、没有网络连接;
     */
    ERROR_CODE_UNKNOWNHOSTEXCEPTION("C-1006", -1006),
    /**
     * 服务端未知错误
     */
    ERROR_CODE_SERVER_UNKNOW_ERROR("C-72002", -72002),
    /**
     * 内部错误
     */
    ERROR_CODE_INTERNAL_ERROR("C7002", 7002),
    /**
     * 内部网络错误
     */
    ERROR_CODE_NETIO_ERROR("C7003", 7003),
    /**
     * 设备未激活错误
     */
    ERROR_CODE_NOSIGNALEXCEPTION("C7004", 7004),
    /**
     * SendService销毁
     */
    ERROR_CODE_SEND_SERVICE_DESTORY("C7005", 7005),

    /**
     * 未知错误
     */
    ERROR_CODE_PICDOWNLOAD_UNKNOWNEXCEPTION("C8000", 8000),

    /**
     * Http www连接错误
     */
    ERROR_CODE_PICDOWNLOAD_HTTPHOSTCONNECTEXCEPTION("C8001", 8001),

    /**
     * 连接超时
     */
    ERROR_CODE_PICDOWNLOAD_CONNECTIONTIMEOUTEXCEPTION("C8002", 8002),

    /**
     * No doc comment; it pairs "C8003" with 8003 within the picture-download 8000–8011 range.
     */
    ERROR_CODE_PICDOWNLOAD_CLIENTPROTOCOLEXCEPTION("C8003", 8003),

    /**
     * 找不到服务器
     */
    ERROR_CODE_PICDOWNLOAD_UNKNOWNHOSTEXCEPTION("C8004", 8004),

    /**
     * SSL异常
     */
    ERROR_CODE_PICDOWNLOAD_SSLEXCEPTION("C8005", 8005),

    /**
     * Socket超时
     */
    ERROR_CODE_PICDOWNLOAD_SOCKETTIMEOUTEXCEPTION("C8006", 8006),

    /**
     * 无法连接服务器
     */
    ERROR_CODE_PICDOWNLOAD_SOCKETEXCEPTION("C8007", 8007),

    /**
     * 文件未找到
     */
    ERROR_CODE_PICDOWNLOAD_FILENOTFOUNDEXCEPTION("C8008", 8008),

    /**
     * IO错误
     */
    ERROR_CODE_PICDOWNLOAD_IOEXCEPTION("C8009", 8009),
    /**
     * 线程阻塞IO异常
     */
    ERROR_CODE_INTERRUPTED_IO_EXCEPTION("C8010", 8010),
    /**
     * 线程打断异常
     */
    ERROR_CODE_INTERRUPTED_EXCEPTION("C8011", 8011),


    /**
     * The last constant; the semicolon ends the constant list, and the fields follow it.
     */
    ERROR_CODE_IGNORE("C-9001", -9001);

    /**
     * Integer form of the code, returned by code(); it can be negative for the network codes.
     */
    private int code;
    /**
     * Overridden so that string concatenation or logging prints "C7001" rather than the constant
     * name ERROR_CODE_FILE_UPLOAD_PARAM_ILLEGAL.
     */
    @Override
    public String toString() {
        return stringCode;
    }

    public int code() {
        return code;
    }

    private String stringCode;

    /**
     * Both forms are passed in separately and nothing checks that they agree, so a new entry must
     * keep the "C" + number convention by hand.
     */
    ErrorCodeUtils(String stringCode, int code) {
        this.stringCode = stringCode;
        this.code = code;
    }

    /**
     * Works only on the integer code, so it can be called with server codes that have no enum
     * entry. It returns false for the codes listed in the switch and true for everything else.
     */
    public static boolean isReservationCode(int code) {

        /**
         * 以下all是已经注册，但是没被使用的code
         */
        switch (code) {

            // Each listed case returns false at once; for example, 10003 gives false while 10004
            // falls through to true.
            case 10003:
                return false;
            case 10013:
                return false;
            case 10014:
                return false;
            case 10016:
                return false;
            case 10017:
                return false;
            case 20005:
                return false;
            case 20006:
                return false;
            case 20015:
                return false;
            case 20018:
                return false;
            case 20022:
                return false;
            case 20044:
                return false;
            case 20506:
                return false;
            case 20511:
                return false;
            case 20603:
                return false;
            case 20704:
                return false;
            case 20705:
                return false;
            case 20801:
                return false;
            case 21203:
                return false;
            case 21211:
                return false;
            case 21212:
                return false;
            case 21296:
                return false;
            case 21297:
                return false;
            case 21299:
                return false;
            case 24515:
                return false;
            case 24522:
                return false;
            case 24525:
                return false;
            case 1040002:
                return false;
        }
        // Any code not matched above, including zero, negative values and the client codes defined
        // in this enum, returns true.
        return true;
    }
}
