/*
 * Builds Volley requests for integration, integration-record and integration-status data from the
 * shared configuration held by ConfigModel. Every method reads the cached ConfigInfo and falls
 * back to the asset copy from readAssetsData when the cache is null or its keys map is null or
 * empty. It then pulls scope, kn (as a string) and secret and passes them to RequestFactory
 * together with a new parser and the caller's callback. The request methods return the built
 * request for the caller to queue, or null when no config is available. The load methods queue the
 * request themselves through RequestUtils.addParserRequest and return silently with nothing queued
 * when config is missing.
 */
package cn.com.galvevio.sports.integation;

import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.RequestUtils;

import com.android.volley.Request;

public class IntegrationManager {

    private IntegrationManager(){

    }
    /**
     * Created eagerly when the class loads; the private constructor ensures getInstance always
     * returns this one object.
     */
    private static final IntegrationManager instance = new IntegrationManager();
    public static IntegrationManager getInstance(){
        return instance;
    }
    /**
     * Package-private variant that also looks up the key entry stored under id and passes both its
     * ek and msg to the factory. An unknown id leaves both as empty strings rather than failing.
     */
    Request<BaseParser> requestIntegration(String id, String ts , ParserCallback<IntegrationParser> callback){
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        // An empty keys map is treated like a missing config, so the asset data replaces it.
        if(info == null || info.keys == null || info.keys.size() == 0)
            info = ConfigModel.getInstance().readAssetsData();
        // Null here means neither the cache nor the assets gave a config; callers must handle the
        // null request.
        if(info == null)
            return null;
        String scope = info.scope;
        String kn = String.valueOf(info.kn);
        String secret = info.secret;
        ConfigInfo.Key key1 = info.keys.get(id);
        String key = "";
        String msg = "";
        if(key1 != null){
            key = key1.ek;
            msg = key1.msg;
        }
        return RequestFactory.createRequest(scope , kn , secret, key , msg ,ts , new IntegrationParser() , callback);
    }
    /**
     * Uses no per-id key, only the scope, kn and secret triple. If no config exists, the callback
     * is never invoked.
     */
    public void loadIntegration( ParserCallback<IntegrationParser> callback){
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if(info == null || info.keys == null || info.keys.size() == 0)
            info = ConfigModel.getInstance().readAssetsData();
        if(info == null)
            return ;
        String scope = info.scope;
        String kn = String.valueOf(info.kn);
        String secret = info.secret;
        Request request = RequestFactory.createRequest(scope , kn , secret , new IntegrationParser() , callback);
        RequestUtils.addParserRequest(request);
    }
    public Request<BaseParser> requestIntegrationRecord(String id, String ts , ParserCallback<IntegrationRecordParser> callback){
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if(info == null || info.keys == null || info.keys.size() == 0)
            info = ConfigModel.getInstance().readAssetsData();
        if(info == null)
            return null;
        String scope = info.scope;
        String kn = String.valueOf(info.kn);
        String secret = info.secret;
        String key = getKey(id,info);
        return RequestFactory.createRequest(scope , kn , secret, key ,ts , new IntegrationRecordParser() , callback);
    }
    /**
     * refreshTs goes to the record-specific factory method instead of the generic createRequest
     * overloads.
     */
    public void loadIntegrationRecord(String refreshTs, ParserCallback<IntegrationRecordParser> callback){
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if(info == null || info.keys == null || info.keys.size() == 0)
            info = ConfigModel.getInstance().readAssetsData();
        if(info == null)
            return ;
        String scope = info.scope;
        String kn = String.valueOf(info.kn);
        String secret = info.secret;
        Request request = RequestFactory.createRecordRequest(scope , kn , secret,refreshTs,new IntegrationRecordParser(),callback);
        RequestUtils.addParserRequest(request);
    }
    public Request<BaseParser> requestIntegrationStatus(String id, ParserCallback<IntegrationStatusParser> callback){
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if(info == null || info.keys == null || info.keys.size() == 0)
            info = ConfigModel.getInstance().readAssetsData();
        if(info == null)
            return null;
        String scope = info.scope;
        String kn = String.valueOf(info.kn);
        String secret = info.secret;
        String key = getKey(id,info);
        return RequestFactory.createRequest(scope , kn , secret, key  ,  new IntegrationStatusParser() , callback);
    }
    /**
     * Returns the ek of the entry stored under id, or an empty string when id has no entry.
     */
    private String getKey(String id ,ConfigInfo info)
    {
        ConfigInfo.Key key1 = info.keys.get(id);
        String key = "";
        if(key1 != null){
            key = key1.ek;
        }
        return key;
    }

}
