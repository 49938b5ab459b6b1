/*
 * Mutable holder for a numeric result code and a message, filled in through the setters and read
 * back by callers.
 */
package cn.com.galvevio.sports.parser;

public class ParseStatus {
    private int code;
    private String msg;
    public void setCode(int code){
        this.code = code;
    }
    public int getCode(){
        return this.code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
