/*
 * Immutable holder for one code string set by the constructor.
 */
package cn.com.galvevio.sports.event;

public class CodeHolder {

    private String code;

    public CodeHolder(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
