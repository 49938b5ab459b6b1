/*
 * Holds the settings of a push request rather than data read from the response: parse only runs
 * the BaseParser step, and the fields come from the constructor and the two setAttribute
 * overloads.
 */
package cn.com.galvevio.sports.parser;


@SuppressWarnings("unused")
public class PushParser extends BaseParser {

    public final static int REQUEST_AUTO = 0;
    public final static int REQUEST_MANUAL = 1;
    private String type;
    private boolean open;
    private int mRequest;
    private int autoType;
    private int detail;

    /**
     * The no-argument constructor leaves mRequest at 0, which equals REQUEST_AUTO.
     */
    public PushParser() {
    }

    public PushParser(int request) {
        mRequest = request;
    }

    public int getAutoType() {
        return autoType;
    }

    public int getDetail() {
        return detail;
    }

    public int getRequest() {
        return mRequest;
    }

    public String getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public void parse(String str) {
        super.parse(str);
    }

    public void setAttribute(int autoType, int detail) {
        this.autoType = autoType;
        this.detail = detail;
    }

    public void setAttribute(String type, boolean open) {
        this.type = type;
        this.open = open;
    }
}
