/*
 * Opens screens of a bundled lottery SDK from the app. startActivity launches AicaisdkMainUI with
 * a CPObject made from the signed-in uid and user name when the WeiboModel session is valid.
 * startActivty reads home team, guest team and match date from a match URL's query parameters,
 * maps the sport name to a LotteryType, and passes both to AicaiTool.toBetPage.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.weibo.WeiboModel;
import cn.com.galvevio.sports.weibo.WeiboToken;

import com.cysabex.sdk.data.CPMatchObject;
import com.cysabex.sdk.data.CPObject;
import com.cysabex.sdk.ui.main.AicaisdkMainUI;
import com.cysabex.sdk.userinterface.AicaiTool;
import com.cysabex.sdk.userinterface.LotteryType;

import custom.android.util.Config;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class AicaiModel {

    /**
     * 启动竞猜结果
     * 
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AicaisdkMainUI.class);

        WeiboModel model = WeiboModel.getInstance();
        CPObject cpObj = null;
        // With no valid session cpObj stays null and is still put as the extra, so the SDK screen
        // opens without a user.
        if (model.isSessionValid(context)) {
            WeiboToken token = model.getWeiboToken();
            cpObj = new CPObject(token.getUid(), token.getUserName());
        }
        intent.putExtra("cPObject", cpObj);
        intent.putExtra("pageId", 11);
        context.startActivity(intent);
    }

    /**
     * 竞猜启动
     * 
     * @param context
     */
    public static void startActivty(Context context, String Discipline, String url) {
    	CPMatchObject match = null;
    	 // A null or empty url leaves match null, so toBetPage gets no match at all.
    	 if(!TextUtils.isEmpty(url)){
        	Config.e(url);
        	String home = "";
        	String guest = "";
        	String date = "";
        	try {
				// Only query parameters are read, decoded as UTF-8. For example,
				// ?homeTeam=A&gustTeam=B&matchDate=D gives home A, guest B, date D. Keys must
				// match exactly, and a key that repeats keeps its last value.
				List<NameValuePair> list = URLEncodedUtils.parse(new URI(url),  "utf-8");
				for (NameValuePair nameValuePair : list) {
					Config.i(nameValuePair.getName()+ ":" +nameValuePair.getValue());
					if("homeTeam".equals(nameValuePair.getName())){
						home = nameValuePair.getValue();
					}else if("gustTeam".equals(nameValuePair.getName())){
						guest = nameValuePair.getValue();
					}else if("matchDate".equals(nameValuePair.getName())){
						date = nameValuePair.getValue();
					}
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			match = new CPMatchObject(home, guest, date);
        }
        // Any discipline other than football or basketball, null included, leaves type null.
        String type = null;
        if("football".equals(Discipline)){
        	type = LotteryType.ZU_CAI;
        }else if("basketball".equals(Discipline)){
        	type = LotteryType.LAN_CAI;
        }
        Config.i(type);
        AicaiTool.toBetPage(context, match, type);
    }

}
