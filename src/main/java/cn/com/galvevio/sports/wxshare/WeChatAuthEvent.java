/*
 * Immutable carrier of one WeChat login answer: the three values are set once in the constructor
 * and only read back through the getters.
 */
package cn.com.galvevio.sports.wxshare;

/**
 * WeChat's answer to a login request (WXEntryActivity), posted to LoginPresenter: type 1 is a
 * SendAuth answer; state is the state sent ("cancel" when the user cancelled, null on denial or
 * error) and code the authorization code, null on failure.
 */
public class WeChatAuthEvent {
    private final int type;
    private final String state;
    private final String code;

    /**
     * Values are stored as given without any check, so state and code may be null.
     */
    public WeChatAuthEvent(int type, String state, String code) {
        this.type = type;
        this.state = state;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }
}
