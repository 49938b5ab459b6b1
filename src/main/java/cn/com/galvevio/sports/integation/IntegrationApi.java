/*
 * Builds the network requests for points integration from the shared ConfigInfo. Every method
 * reads the config from ConfigModel. If the config, its keys map or that map is missing or empty,
 * it reloads from the bundled assets, and it gives up when the result is still null. The config's
 * scope, kn (turned to text with String.valueOf) and secret go to IntegrationRequestHelper. Some
 * calls also pass the ek, and sometimes the msg, of the key chosen by jumpType. The request
 * methods return the helper's Request to the caller, while the fetch methods pass it to
 * HttpUtil.addRequest themselves and return nothing.
 */
package cn.com.galvevio.sports.integation;

import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;

import com.android.volley.Request;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

public class IntegrationApi {

    private static final IntegrationApi instance = new IntegrationApi();

    private IntegrationApi(){}

    public static IntegrationApi getInstance(){
        return instance;
    }

    /**
     * Package-private variant using the lorlator parser types. It sends both ek and msg of the
     * jumpType's key. When jumpType has no entry, both are sent as empty strings. It returns null
     * when no config can be loaded.
     */
    Request<BaseParser> requestIntegration(String jumpType,String openId, OnProtocolTaskListener<IntegrationParser> listener){
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if(info==null || info.keys==null || info.keys.size()==0){
            info = ConfigModel.getInstance().readAssetsData();
        }
        if(info == null){
            return null;
        }

        String scope = info.scope;
        String kn = String.valueOf(info.kn);
        String secret = info.secret;
        ConfigInfo.Key key = info.keys.get(jumpType);
        String ek = "";
        String msg = "";
        if (key != null) {
            ek = key.ek;
            msg = key.msg;
        }
        return IntegrationRequestHelper.postIntegrationData(scope, kn, secret, ek, msg, openId, new IntegrationParser(), listener);
    }

    /**
     * The same report as requestIntegration on the app's own request layer (the older points
     * screens' parser and listener); null when there is no points config.
     */
    public Request<cn.com.galvevio.sports.parser.BaseParser> requestIntegration(String jumpType, String openId,
            cn.com.galvevio.sports.parser.BaseParser parser, cn.com.galvevio.sports.inter.OnProtocolTaskListener listener) {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if (info == null || info.keys == null || info.keys.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        if (info == null) {
            return null;
        }
        ConfigInfo.Key key = info.keys.get(jumpType);
        // Each ternary falls back to "" on its own, so an unknown jumpType sends an empty ek and
        // an empty msg, as the other overload does. The parser is supplied by the caller, not
        // created here.
        return IntegrationRequestHelper.postIntegrationData(info.scope, String.valueOf(info.kn), info.secret,
                key != null ? key.ek : "", key != null ? key.msg : "", openId, parser, listener);
    }

    /**
     * Needs no jump key; only scope, kn and secret are sent. When no config can be loaded, nothing
     * is queued and the listener is not called.
     */
    public void fetchIntegrationConfig(OnProtocolTaskListener<IntegrationParser> listener){
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if(info==null || info.keys==null || info.keys.size()==0){
            info = ConfigModel.getInstance().readAssetsData();
        }
        if(info == null){
            return;
        }

        String scope = info.scope;
        String kn = String.valueOf(info.kn);
        String secret = info.secret;
        HttpUtil.addRequest(IntegrationRequestHelper.getIntegrationData(scope, kn, secret, new IntegrationParser(), listener));
    }

    /**
     * jumpType only chooses the ek, and no msg is sent. openId selects whose check-in records are
     * returned.
     */
    public Request<BaseParser> requestIntegrationRecords(String jumpType, String openId, OnProtocolTaskListener<IntegrationRecordParser> listener){
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if(info==null || info.keys==null || info.keys.size()==0){
            info = ConfigModel.getInstance().readAssetsData();
        }
        if(info == null){
            return null;
        }

        String scope = info.scope;
        String kn = String.valueOf(info.kn);
        String secret = info.secret;
        String ek = getEncryptedKey(jumpType, info);
        return IntegrationRequestHelper.getCheckInRecordData(scope, kn, secret, ek, openId, new IntegrationRecordParser(), listener);
    }

    /**
     * Fetches records by openId alone, with no jump key, and queues the request directly.
     */
    public void fetchIntegrationRecords(String openId,OnProtocolTaskListener<IntegrationRecordParser> listener){
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if(info==null || info.keys==null || info.keys.size()==0){
            info = ConfigModel.getInstance().readAssetsData();
        }
        if(info == null){
            return;
        }

        String scope = info.scope;
        String kn = String.valueOf(info.kn);
        String secret = info.secret;
        HttpUtil.addRequest(IntegrationRequestHelper.getIntegrationRecordData(scope, kn, secret, openId, new IntegrationRecordParser(), listener));
    }

    /**
     * Sends the ek for jumpType with no openId. Returns null when no config can be loaded.
     */
    public Request<BaseParser> requestIntegrationStatus(String jumpType, OnProtocolTaskListener<IntegrationStatusParser> listener){
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if(info==null || info.keys==null || info.keys.size()==0){
            info = ConfigModel.getInstance().readAssetsData();
        }
        if(info == null){
            return null;
        }

        String scope = info.scope;
        String kn = String.valueOf(info.kn);
        String secret = info.secret;
        String ek = getEncryptedKey(jumpType, info);
        return IntegrationRequestHelper.getCheckInStateData(scope, kn, secret, ek, new IntegrationStatusParser(), listener);
    }

    /**
     * Looks up jumpType in the keys map and returns its ek. For a type with no entry, for example
     * one missing from the config, it returns "".
     */
    private String getEncryptedKey(String jumpType, ConfigInfo info) {
        ConfigInfo.Key key = info.keys.get(jumpType);
        String ek = "";
        if (key != null) {
            ek = key.ek;
        }
        return ek;
    }
}
