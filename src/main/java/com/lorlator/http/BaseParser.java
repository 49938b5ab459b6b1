/*
 * Parses the common response envelope into a status code, a message and a raw data string, and can
 * cache successful responses in a file named by fileName. parse runs tryParse, which calls
 * parseResult and then parseStatus. Afterwards parse writes the cache only when parsing succeeded
 * and the content did not come from readCache. Callers check code against the constants here, and
 * realCode keeps the server's value when code is remapped.
 */
package com.lorlator.http;

import android.text.TextUtils;

import com.base.aholder.AHolderBean;
import com.base.log.Config;
import com.base.util.FileUtil;
import com.lorlator.LorlaTor;

import java.io.File;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects {"result":{"status":{"code","msg"},"data":...}}. Subclasses read the remaining fields
 * from obj. The same parser as cn.com.galvevio.sports.parser.BaseParser, which it extends so
 * that the app's tasks and casts take these parsers too.
 */
public class BaseParser extends cn.com.galvevio.sports.parser.BaseParser {

    public static final int SUCCESS = 0;
    public static final int DEFALT_ERROR = 11;
    public static final int ERROR = -1;
    public static final int FAILED = -2;
    public static final int EMPTY = -3;
    public static final int JIFEN_LIMIT = 2004;//积分不足,错误代码.
    public static final int COMMENT_EMPTY = -4;
    public static final int COMMUNITY_POST_NOT_EXITED = -32;//社区帖子不存在错误代码

    /*兼容代码，社区的特殊错误码*/
    public static final int COMMUNITY_NOT_WORK = -44;//社区数据流程不通

    private String msg;
    /**
     * SUCCESS - 1 equals ERROR (-1), so a response with no status object stays a failure.
     */
    private int code = SUCCESS - 1;//默认为失败.正确赋值为SUCCESS
    private int realCode;//存放服务端后台返回的真实错误码
    protected HttpUriRequest httpUriRequest;
    private int httpResponseCode = -1;
    protected JSONObject obj;
    private String responseJSON; //返回值中的 responseJSON
    /**
     * Set by readCache; while it is true, parse does not write the cache, so cached content is not
     * written back over itself.
     */
    protected boolean isUseCache;
    public String mURL = "";
    private String fileName;
    private Object tag;
    public int sortNum = 0;

    @SuppressWarnings("UnusedDeclaration")
    public int getCode() {
        return code;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    public String getMsg() {
        return msg;
    }

    protected void setUseCache(boolean b) {
        isUseCache = b;
    }

    public HttpUriRequest getHttpUriRequest() {
        return httpUriRequest;
    }

    public void setHttpUriRequest(HttpUriRequest httpUriRequest) {
        this.httpUriRequest = httpUriRequest;
    }


    public boolean isUseCache() {
        return isUseCache;
    }

    public BaseParser() {
    }

    public BaseParser(Object tag) {
        this.tag = tag;
    }

    public int getRealCode() {
        return realCode;
    }

    public JSONObject getObj() {
        return obj;
    }

    public String getResponseJSON() {
        return responseJSON;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Example: with fileName set, a fresh network response whose status code is 0 is saved. The
     * same text read through readCache and parsed again is not saved, and a response with any
     * non-zero code is never saved.
     */
    public void parse(String json) {
        tryParse(json);
        if (isSave()) {
            if (getCode() == SUCCESS) {
                if (!isUseCache) {//old not use cache, so must write new cache
                    saveCache(json);
                }
            }
        }
    }

    /**
     * Empty input gives ERROR, and invalid JSON gives ERROR and is logged. JSON without a "result"
     * key leaves code at its default of -1 and msg as null.
     */
    protected void tryParse(String json) {
        if (TextUtils.isEmpty(json)) {
            setCode(ERROR);
            return;
        }
        try {
            obj = new JSONObject(json);
            if (obj.has("result")) {
                parseResult(obj.getJSONObject("result"));
            }
        } catch (JSONException e) {
            setCode(ERROR);
            Config.e(e.getMessage());
            return;
        }
    }

    protected void parseResult(JSONObject obj) {
        // From here on, obj is the inner result object rather than the whole response, so code
        // reading obj later sees status and data at the top level.
        this.obj = obj;
        if (obj.has("status")) {
            parseStatus(obj.optJSONObject("status"));
        }
        if (obj.has("data")) {
            responseJSON = obj.optString("data");
        }
    }

    protected void parseStatus(JSONObject obj) {
        msg = obj.optString("msg");
        // A status without a code reads as FAILED (-2). COMMUNITY_NOT_WORK (-44) is reported
        // through code as ERROR, while getRealCode still returns -44.
        code = obj.optInt("code", FAILED);
        realCode = code;
        if (COMMUNITY_NOT_WORK == realCode) {
            setCode(ERROR);
        }
    }

    /* -----------***************************************---------cache----------------****************************----------------------*/

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Caching is on only when a non-empty fileName is set; every cache method checks this first.
     */
    public boolean isSave() {
        return !TextUtils.isEmpty(fileName);
    }

    protected void saveCache(String json) {
        FileUtil.saveFile(LorlaTor.getContext(), getFileName(), json.getBytes());
    }


    public String readCache() {
        if (!isSave()) {
            return null;
        }
        isUseCache = true;
        byte[] b = FileUtil.readFile(LorlaTor.getContext(), getFileName());
        return b != null ? new String(b) : null;
    }

    /**
     * tt is a maximum age in seconds, and zero or negative disables the age check. With tt = 300,
     * a file modified 400 s ago is stale, while one modified 300.9 s ago still passes because the
     * age is truncated to whole seconds. A file within the age limit still counts as valid only if
     * FileUtil can read it.
     */
    public boolean isCacheValid(long tt) {
        if (!isSave()) {
            return false;
        }
        File file = new File(LorlaTor.getContext().getFilesDir(), getFileName());
        if (!file.exists()) {
            return false;
        }

        if (tt > 0 && (System.currentTimeMillis() - file.lastModified()) / 1000 > tt) {
            return false;
        }
        byte[] b = FileUtil.readFile(LorlaTor.getContext(), getFileName());
        return b != null;
    }

    public long getLastModified() {
        if (!isSave()) {
            return 0;
        }
        File file = new File(LorlaTor.getContext().getFilesDir(), getFileName());
        if (!file.exists()) {
            return 0;
        }
        return file.lastModified();
    }

    /**
     * 增强的校验，在基础校验(不能为空，code为0)的基础上增加对于字段值的校验
     * 用于防止某些goodCase校验失败却能返回code等于0欺骗程序的情况
     *
     * @param obj 解析到的json对象
     * @param key 校验字段
     * @return
     */
    public boolean isStrictValidFail(JSONObject obj, String key) {
        // Returns true and sets code to FAILED when obj is null or lacks key; otherwise code is
        // left as it was.
        if ((obj == null || !obj.has(key))) {
            setCode(FAILED);
            return true;
        }
        return false;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseParser setSortNum(int sortNum) {
        this.sortNum = sortNum;
        return this;
    }
}
