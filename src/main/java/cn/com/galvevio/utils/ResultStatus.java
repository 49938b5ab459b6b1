/*
 * Immutable pair of a server answer's status code and message, set once in the constructor and
 * only read afterwards.
 */
package cn.com.galvevio.utils;

/**
 * The status part of a server answer: its code (0 for success) and message.
 */
public class ResultStatus {

    private final int code;
    private final String msg;

    public ResultStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
