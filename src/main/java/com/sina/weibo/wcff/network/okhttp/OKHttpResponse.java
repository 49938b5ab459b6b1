/*
 * Wraps an OkHttp response for the network layer, exposing code, message, success and the body as
 * a string. The body is read once and cached in mResponseString, because an OkHttp body can be
 * consumed only once. getString picks plain or encrypted decoding from the X-Encoding header,
 * which counts as txt when absent.
 */
package com.sina.weibo.wcff.network.okhttp;

import android.text.TextUtils;

import com.sina.weibo.wcff.account.ExternalUserParser;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.security.Base64;
import com.sina.weibo.wcff.security.CryptoTools;
import com.sina.weibo.wcff.security.GZIPUtils;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public class OKHttpResponse implements IResponse {

    private Response mResponse;
    private String mResponseString;

    public OKHttpResponse(Response response) {
        mResponse = response;
    }


    @Override
    public String getString() throws Exception {
        String encodeType = mResponse.header("X-Encoding", "txt");
        if ("encrypt".equals(encodeType)) {
            return getStringInEncrypt();
        } else {
            return getStringNotInEncrypt();
        }
    }

    private String getStringInEncrypt() throws Exception {
        if (mResponseString == null) {
            // The encrypted body is JSON with fields k and v: k is RSA-decrypted with the public
            // key from ExternalUserParser, then v is Base64-decoded, DES-decrypted with that key
            // and gunzipped as UTF-8.
            JSONObject json = new JSONObject(mResponse.body().string());
            String k = json.getString("k");
            k = CryptoTools.decryptBase64edRsa(k, ExternalUserParser.getPublicKey());
            // An empty decrypted key yields null, and nothing is cached.
            if (TextUtils.isEmpty(k)) {
                return null;
            }
            String v = json.getString("v");
            byte[] encryptBuf = Base64.decode(v.getBytes());
            byte[] plain = CryptoTools.decryptDes(encryptBuf, k);
            mResponseString = GZIPUtils.uncompressToString(plain, "Utf-8");
        }
        return mResponseString;
    }

    private String getStringNotInEncrypt() throws IOException {
        if (mResponseString == null) {
            // Later calls return the cached text instead of reading the consumed body again.
            mResponseString = mResponse.body().string();
        }
        return mResponseString;
    }


    @Override
    public int getCode() {
        return mResponse.code();
    }

    @Override
    public String getMessage() {
        return mResponse.message();
    }

    @Override
    public boolean isSuccessful() {
        return mResponse.isSuccessful();
    }
}
