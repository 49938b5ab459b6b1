/*
 * Fetches the followed-teams list for the current token in the background and parses it with
 * AttentionParser. The constructor builds the request and stores it on the parser. doInBackground
 * runs the request and fills the parser. On code 0, onPostExecute marks the database update
 * finished and then either asks the parser for the host team or, with no valid session, tells
 * listeners that team and match follows changed.
 */
package cn.com.galvevio.sports.task;

import android.os.AsyncTask;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.AttentionParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.utils.Variable;

import custom.android.net.HttpClientManager;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class AttentionListTask extends AsyncTask<Void, Integer, BaseParser> {
    private HttpClient mHttpClient;
    private BaseParser mParser;

    /**
     * The token is read here, when the task is created, not when it runs; the second
     * getAttentionList argument is passed as an empty string.
     */
    public AttentionListTask() {
        mHttpClient = HttpClientManager.getHttpClient();
        mParser = new AttentionParser();
        HttpUriRequest request = RequestUrl.getAttentionList(
                Variable.getInstance().getToken(), "");
        mParser.setHttpUriRequest(request);
    }

    @Override
    protected BaseParser doInBackground(Void... params) {

        HttpUriRequest request = mParser.getHttpUriRequest();
        HttpResponse httpResponse;
        try {
            httpResponse = mHttpClient.execute(request);
            String responseString = HttpClientManager
                    .getStringContent(httpResponse);
            mParser.parse(responseString);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // The parser is returned even after a network error, so onPostExecute judges success from
        // its code alone.
        return mParser;
    }

    @Override
    protected void onPostExecute(BaseParser result) {
        super.onPostExecute(result);
        if (result.getCode() == 0) {
            Variable.getInstance().setDbfinishUpdate(true);
            if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
                ((AttentionParser) mParser).getHostTeam();
            } else {
                SportsApp.getInstance().AttentionChange(OnAttentionChangeListener.Type.Team, null);
                SportsApp.getInstance().AttentionChange(OnAttentionChangeListener.Type.Match, null);
            }
        }
    }

}
