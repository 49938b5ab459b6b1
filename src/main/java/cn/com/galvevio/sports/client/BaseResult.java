/*
 * The code starts at SinaHttpResponse.Default and changes only through setCode or setResultStatus.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.sports.share.SinaHttpResponse;

import org.json.JSONObject;

/**
 * Base of the client parsers that read a {"result":{"status":{"code","msg"},"data":...}} answer.
 * The code is SinaHttpResponse.Success once the status says 0 (success), the server's own code
 * otherwise, and -1 when there is no answer to read.
 */
public class BaseResult {

    private int code = SinaHttpResponse.Default;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResultStatus(JSONObject status) {
        if (status == null) {
            code = -1;
            return;
        }
        // A status without a code is also read as -1; e.g. {"code":0} gives Success, {"code":5}
        // gives 5, and {} gives -1.
        int statusCode = status.optInt("code", -1);
        code = statusCode == 0 ? SinaHttpResponse.Success : statusCode;
    }
}
