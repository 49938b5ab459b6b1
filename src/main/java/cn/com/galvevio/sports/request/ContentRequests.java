/*
 * Builds URLs and Volley requests for content endpoints: image cropping, subject pages, subject
 * slices and document lookups. Each method gathers query pairs in a NameValuePair list and passes
 * them with a base address to SportsUrls.format. It then either returns the string or wraps it in
 * a ParserRequest together with the caller's parser and callback. fetchVideoId chains docRequest
 * with a callback that reads "videoid" from the parsed JSON object, then hands the request to
 * RequestUtils.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import app.net.http.ResultCallback;
import app.res.Logger2;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;
import com.base.encode.MD5;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContentRequests extends SportsUrls {

    /**
     * Returns "" for a null or empty source, so no crop address is built. When imgSize is empty
     * the size defaults to "215_143". For example, cropImageUrl(src, null) sends img=src and
     * size=215_143.
     */
    public static String cropImageUrl(String url_src, String imgSize) {
        if (TextUtils.isEmpty(url_src)) {
            return "";
        }

        String imgsize = imgSize;
        if (TextUtils.isEmpty(imgsize)) {
            imgsize = "215_143";
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("img", url_src));
        params.add(new BasicNameValuePair("size", imgsize));

        String url = SportsUrls.format("http://img.sports.example/auto/crop?", params, true);

        return url;
    }

    /**
     * The whole subject address is sent as the single "url" query value, and the result is wrapped
     * for the caller's parser.
     */
    public static Request<BaseParser> clientSubjectRequest(String url, BaseParser mParser, ParserCallback pc) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("url", url));
        String requesturl = SportsUrls.format("http://interface.sports.example/sports/client_subject.d.html?", parmas, true);
        Logger2.debug(requesturl);
        Request<BaseParser> request = new ParserRequest<>(requesturl, mParser, pc);
        return request;
    }

    /**
     * The page number becomes text by concatenation, so 2 is sent as "2".
     */
    public static Request<BaseParser> clientSubjectSliceRequest(String cid, int page, BaseParser parser, ParserCallback pc) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cid", cid));
        params.add(new BasicNameValuePair("page", page + ""));
        String url = SportsUrls.format("http://interface.sports.example/sports/client_subject_slice.d.json?", params, true);
        Logger2.debug(url);
        Request<BaseParser> request = new ParserRequest<>(url, parser, pc);
        return request;
    }

    public static Request<BaseParser> docRequest(BaseParser parser, String url, ParserCallback pc) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String appid = "YOUR_APP_ID";
        String appkey = "YOUR_APP_SECRET";
        // The signature is the MD5 of appid, followed by MD5(appkey), followed by MD5 of the
        // encoded url. The url is encoded once here, so the value that is signed is the same one
        // added as "url".
        String sign = MD5.EncoderByMD5(appid + MD5.EncoderByMD5(appkey) + MD5.EncoderByMD5(URLEncoder.encode(url)));
        params.add(new BasicNameValuePair("url", URLEncoder.encode(url)));
        params.add(new BasicNameValuePair("appid", appid));
        // Only the first 16 characters of the signature are sent, under the "appkey" name, so the
        // key value itself never appears in the request.
        params.add(new BasicNameValuePair("appkey", sign.substring(0, 16)));
        String requesturl = SportsUrls.format("http://interface.sports.example/wap_api/doc.d.json", params, true);
        Request<BaseParser> request = new ParserRequest<>(requesturl, parser, pc);
        return request;
    }

    /**
     * An empty url returns at once, and the callback is never invoked. When callback is null the
     * request is still sent, but its result is dropped.
     */
    public static void fetchVideoId(final String url, final ResultCallback callback) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        Request<BaseParser> request = ContentRequests.docRequest(new BaseParser(), url, new ParserCallback<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if(callback != null) {
                    // The callback gets null when the parser, its JSON object or the "videoid" key
                    // is missing. Otherwise it gets optString's value.
                    if (parser == null || parser.getObj() == null || !parser.getObj().has("videoid")) {
                        callback.onResult(null);
                    } else {
                        String vid = parser.getObj().optString("videoid");
                        callback.onResult(vid);
                    }
                }
            }
        });
        RequestUtils.addParserRequest(request);
    }
}
