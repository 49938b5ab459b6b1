/*
 * Keeps the latest gdid and mpsId pair in static fields and sends it to a server endpoint.
 * report() turns null or empty ids into "", stores the pair directly when gdid is empty, and
 * otherwise POSTs the device id with both ids. Both the success and the error callback store the
 * same pair. Every store posts an MpsEvent on the default EventBus, while clear() resets both
 * fields without posting anything.
 */
package app.mps;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.base.log.Config;
import com.base.util.DeviceID;

import org.greenrobot.eventbus.EventBus;

/**
 * mps相关操作
 */
public class MpsReporter {
    /**
     * Empty until a store; report() only ever stores non-null values here, turning null into "".
     */
    private static String gdid = "";
    private static String mpsId = "";

    /**
     * Stores without making any request; both listeners in report() come through here.
     */
    static void update(String gdid, String mpsId) {
        store(gdid, mpsId);
    }

    /**
     * 获取mpsId
     */
    public static String getMpsId() {
        return mpsId;
    }

    /**
     * 清除数据
     */
    public static void clear() {
        gdid = "";
        mpsId = "";
    }

    public static String getGdid() {
        return gdid;
    }

    /**
     * Both fields are set before the post, so a subscriber that calls the getters sees the new
     * pair.
     */
    private static void store(String gdid, String mpsId) {
        MpsReporter.gdid = gdid;
        MpsReporter.mpsId = mpsId;
        EventBus.getDefault().post(new MpsEvent("mps"));
    }

    /**
     * 上报数据
     */
    public static void report(final Context context, String gdid, String mpsId) {

        // A null context leaves the stored pair unchanged and posts no event.
        if (context == null) {
            return;
        }

        // isEmpty is also true for null, so report(ctx, null, "x") ends up storing ("", "x").
        if (TextUtils.isEmpty(gdid)) {
            gdid = "";
        }
        if (TextUtils.isEmpty(mpsId)) {
            mpsId = "";
        }

        // No request is sent in this case, but subscribers still get an MpsEvent.
        if (TextUtils.isEmpty(gdid)) {
            Config.e("push_MPS_ID上报不执行: gdid为空");
            store(gdid, mpsId);
            return;
        }

        // The copies are needed because gdid and mpsId were reassigned above, and the anonymous
        // listeners can only capture effectively final locals.
        final String savedGdid = gdid;
        final String savedMpsId = mpsId;
        ObneRen.<String>with()
                .parser(new StringParser())
                .method(Request.Method.POST)
                .url("http://api.example/api/log/mpsmap")
                .param("did", DeviceID.get(context))
                .param("gdid", gdid)
                .param("mpsid", mpsId)
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Config.e("push_MPS_ID上报成功: " + response);
                        update(savedGdid, savedMpsId);
                    }
                })
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Config.e("push_MPS_ID上报失败: " + error.getMessage());
                        // A failed request stores the same pair as a successful one, so local
                        // state does not depend on the server reply.
                        update(savedGdid, savedMpsId);
                    }
                })
                .execute();
    }

    /**
     * The constructor drops its argument, so subscribers must read the ids through the getters.
     */
    public static class MpsEvent {
        MpsEvent(String type) {

        }
    }
}
