/*
 * Sends a follow request for the given ids to the server and reports the result through a
 * callback: 0 when the parsed response code is 0, and -1 for any other code. attend builds a form
 * body, attaches Referer and Cookie headers, and queues the request with HttpUtil, so the callback
 * runs later from the listener. The single shared instance is created by a holder class the first
 * time getInstance runs.
 */
package cn.com.galvevio.sports.attention;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.net.RequestFactory;

import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class SuperTopicAttention {

    private SuperTopicAttention() {
    }

    public static SuperTopicAttention getInstance() {
        return SuperTopicAttention.SingletonHolder.INSTANCE;
    }

    public void attend(String ids, final AttentionCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ids", ids));
        // The body is the single "ids" pair, URL-encoded as UTF-8, so an ids value of "a b" is
        // sent as "ids=a+b".
        SportRequest request = new SportRequest(RequestFactory.SUPER_TOPIC_ATTENTION_URL,
                URLEncodedUtils.format(params, "UTF-8"), new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser resultObject) {
                if (resultObject.getCode() == 0) {
                    callback.onResponse(0);
                } else {
                    callback.onResponse(-1);
                }
            }
        });

        Map<String, String> headers = new HashMap<>(2);
        headers.put("Referer", "http://app.example");
        // The token is read each time attend runs, so a login change affects the next request
        // without a new instance.
        headers.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(headers);
        HttpUtil.addRequest(request);
    }

    public interface AttentionCallback {
        void onResponse(int code);
    }


    /**
     * The JVM initialises this class only when getInstance first touches INSTANCE, which makes the
     * lazy creation happen once without locking.
     */
    private static class SingletonHolder {
        private static final SuperTopicAttention INSTANCE = new SuperTopicAttention();
    }
}
