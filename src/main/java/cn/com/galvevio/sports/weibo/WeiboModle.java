/*
 * Process-wide holder for Weibo sign-in state: the SDK client, the SSO handler, the current token
 * and the last fetched user. loginWithSSO starts authorization. A result bundle given to
 * onComplete becomes the current token, which is persisted through TokenKeeper when valid.
 * isSessionValid reloads the token from storage. getWeiboUser(Context) then queries the users/show
 * endpoint with that token and caches the parsed user.
 */
package cn.com.galvevio.sports.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.sso.SsoHandler;

import custom.android.net.HttpClientManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboModle {
    private Weibo mWeibo;
    private SsoHandler mSsoHandler;
    private static WeiboModle mInstance;
    private WeiboToken mToken;
    private WeiboUser mWeiboUser;
    
    /**
     * Lazy singleton: the instance is created once under a class lock, and every later call
     * returns the same object.
     */
    public static WeiboModle getInstance(Context context){
        synchronized (WeiboModle.class) {
            if(mInstance == null){
                mInstance = new WeiboModle(context);
            }
        }
        return mInstance;
    }
    
    private WeiboModle(Context context){
        mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://sports.example", "email,direct_messages_read,direct_messages_write," +
        				"friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
        				"follow_app_official_microblog,invitation_write");
    }
    
    public void loginWithSSO(Activity activity,WeiboAuthListener weiboAuthListener){
        // The client is fetched again with the same key, redirect and scopes as in the
        // constructor, and the SSO handler is then built on it.
        mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://sports.example", "email,direct_messages_read,direct_messages_write," +
					"friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
					"follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(activity,mWeibo);
        // The outcome goes to weiboAuthListener; onComplete is the method that turns a result
        // bundle into the stored token.
        mSsoHandler.authorize(weiboAuthListener,activity.getPackageName());
    }
    
    public WeiboModle onComplete(Context context,Bundle values){
        // mToken is replaced even when the new token is invalid, but only a valid token is written
        // through TokenKeeper, so an invalid login leaves storage unchanged.
        this.mToken = new WeiboToken().setValues(values);
        
        if(mToken.isSessionValid()){
            TokenKeeper.keepToken(context, mToken);
        }
        return this;
    }
    
    @SuppressWarnings("static-access")
	public boolean isSessionValid(Context context){
        // Overwrites the in-memory token with the persisted one, so a later getWeiboUser(Context)
        // uses the stored token.
        this.mToken = TokenKeeper.readToken(context);
        return mToken.isSessionValid();
    }
    
    public WeiboUser getWeiboUser(){
        return mWeiboUser;
    }
    
    /**
     * 
     * @see #mToken
     * @param context
     * @return
     */
    public WeiboUser getWeiboUser(Context context){
        // mToken must already be set by onComplete or isSessionValid; the request runs
        // synchronously on the calling thread.
        HttpClient mHttpClient = HttpClientManager.getHttpClient();
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", mToken.getAccess_token()));
        parameters.add(new BasicNameValuePair("uid", mToken.getUid()));
        
        // access_token and uid are sent as GET query parameters.
        String url = HttpClientManager.format("https://api.weibo.com/2/users/show.json", parameters, false);
        HttpUriRequest request = new HttpGet(url);
        try {
            HttpResponse response = mHttpClient.execute(request);
            String json = HttpClientManager.getStringContent(response);
            JSONObject jsonObj = new JSONObject(json);
            
            mWeiboUser = new WeiboUser().setValue(jsonObj);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getWeiboUser();
    }

}
