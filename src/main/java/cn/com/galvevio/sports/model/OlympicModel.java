package cn.com.galvevio.sports.model;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.IntergrationParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestOlympicUrl;
import cn.com.galvevio.sports.toast.CoinToast;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import custom.android.util.Config;

public class OlympicModel {

    public final static OlympicModel model = new OlympicModel();
    public Request<BaseParser> integrationrequest;
    public static final int TYPE_SHARE = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_REWARD = 3;
    public static final int TYPE_GUESS = 4;
    public static final int TYPE_POST = 5;
    public static final int TYPE_REPLY = 6;
    public final static String TAG = "olympic_";
    private OlympicModel() {

    }

    public static OlympicModel getInstance() {
        return model;
    }

    public void requestIntergrationData(String type, String from, OnProtocolTaskListener callBack) {
        // Only one points request is kept live: an earlier one still waiting for its response is
        // cancelled before the field is overwritten.
        if (integrationrequest != null && !integrationrequest.hasHadResponseDelivered()) {
            integrationrequest.cancel();
        }
        integrationrequest = RequestOlympicUrl.getIntegrationData(type, from, new IntergrationParser(), callBack);
        if (integrationrequest != null) {
            // This Volley retry policy uses a 2000 ms timeout, one retry and backoff multiplier 1,
            // so a call is attempted at most twice.
            integrationrequest.setRetryPolicy(new DefaultRetryPolicy(2000, 1, 1));
            integrationrequest.setTag(TAG);
            HttpUtil.addRequest(integrationrequest);
        }
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        HttpUtil.cancelRequestByTag(TAG);
    }

    public static boolean isShowDialog = false;
    /**
     * Callers set this before sharing: 0 picks the news text, 1 the video text and 2 the album
     * text. Any other value leaves the text empty, so the toast starts with the spaces and points.
     */
    public int from = 0;
    public IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Config.d("///share: QQ");
            if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
                // The points request always reports type share and source 0, whatever the from
                // value.
                OlympicModel.this.requestIntergrationData("share", "0", new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser result) {
                        IntergrationParser mParser = null;
                        if (result instanceof IntergrationParser) {
                            mParser = (IntergrationParser) result;
                        }
                        // A result that is not an IntergrationParser is ignored without any
                        // message.
                        if (mParser != null) {
                            if (mParser.getCode() == 0) {
                                StringBuffer sb = new StringBuffer();
                                String txt = "";
                                switch (from) {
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
                                // The toast reads as the share text, two spaces, a plus sign, the
                                // current points and then the points suffix, e.g. text  +120
                                // followed by the suffix.
                                String coinCount = mParser.getBean().current_point;
                                sb.append(txt).append("  ")
                                        .append("+").append(coinCount)
                                        .append(SportsApp.getContext().getResources().getString(R.string.jifen_content_txt));
                                CoinToast toast = new CoinToast();
                                toast.showToast(sb.toString());
                            } else {
                                ToastUtil.showToast("分享成功");
                            }
                        }
                    }
                });
            } else {
                // Without a valid Weibo session no points request is made, and only the points
                // suffix text is shown.
                ToastUtil.showToast(SportsApp.getContext().getResources().getString(R.string.jifen_content_txt));
            }

        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast("分享失败");
        }

        @Override
        public void onCancel() {

        }
    };

}
