/*
 * Reacts to a broadcast by checking the Weibo session: if it is valid it requests points data
 * tagged "share" and, when the parsed reply arrives, shows a coin toast built from the returned
 * points, otherwise it shows a reminder toast from resources. The toast's leading label depends on
 * the from value fixed when the receiver is constructed.
 */
package cn.com.galvevio.sports.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.OlympicModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.IntergrationParser;
import cn.com.galvevio.sports.toast.CoinToast;
import cn.com.galvevio.sports.utils.ToastUtil;

public class ShowToastBroadcastReceiver extends BroadcastReceiver {

    /**
     * Selects the label string: 0, 1 and 2 each map to one of three resource strings, and any
     * other value leaves the label empty so the toast starts with the points.
     */
    int mFrom;

    public ShowToastBroadcastReceiver(int from) {
        mFrom = from;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //分享到微信后给展示toast
        if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
            OlympicModel olympicModel = OlympicModel.getInstance();
            // The result comes back through onProgressUpdate; if the parser is not an
            // IntergrationParser, mParser stays null and no toast is shown at all.
            olympicModel.requestIntergrationData("share", "0", new OnProtocolTaskListener() {
                public void onProgressUpdate(BaseParser parser) {
                    IntergrationParser mParser = null;
                    if (parser instanceof IntergrationParser) {
                        mParser = (IntergrationParser) parser;
                    }
                    if (mParser != null) {
                        // A code of 0 gives the coin toast with points, while any other code falls
                        // back to a fixed success toast without points.
                        if (mParser.getCode() == 0) {
                            StringBuffer sb = new StringBuffer();
                            String txt = "";
                            switch (mFrom) {
                                case 0:
                                    txt = SportsApp.getContext().getResources().getString(R.string.jifen_share_news);
                                    break;
                                case 1:
                                    txt = SportsApp.getContext().getResources().getString(R.string.jifen_share_video);
                                    break;
                                case 2:
                                    txt = SportsApp.getContext().getResources().getString(R.string.jifen_share_album);
                                    break;
                            }
                            // For example, with label "L" and current_point "5" the text becomes
                            // "L  +5" followed by the resource suffix; a null current_point would
                            // append "null".
                            String coinCount = mParser.getBean().current_point;
                            sb.append(txt);
                            sb.append("  ");
                            sb.append("+").append(coinCount);
                            sb.append(SportsApp.getContext().getResources().getString(R.string.jifen_content_txt));
                            CoinToast toast = new CoinToast();
                            toast.showToast(sb.toString());
                        } else {
                            ToastUtil.showToast("分享成功");
                        }
                    }
                }
            });
        } else {
            // Without a valid session no request is made and only this resource message is shown.
            ToastUtil.showToast(SportsApp.getContext().getResources().getString(R.string.jifen_share_toast_txt));
        }
    }
}
