package cn.com.galvevio.sports.message;

import android.text.TextUtils;

import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.net.RequestFactory;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.base.util.ConvertUtils;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.eventbus.MessageReplyEvent;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.widget.redpoint.RedpointManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MessageCountManager {

    private static final String tipsUrl = DevelopOptionsFragment.httpDomainPrefix + "user.portal.example/user/api/message/tips";
    private static final String noticeCounterUrl = DevelopOptionsFragment.httpDomainPrefix + "user.portal.example/user/api/message/chnoticecounter";
    private static final String clearWeiboUrl = DevelopOptionsFragment.httpDomainPrefix + "user.portal.example/user/api/message/wbclear";
    private MessageCounts counts = new MessageCounts();

    private static volatile MessageCountManager instance;


    private MessageCountManager() {
    }

    private void flushReplies() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("version", "2"));
        params.add(new BasicNameValuePair("action", "flush"));
        params.add(new BasicNameValuePair("source", "YOUR_APP_KEY"));
        params.add(new BasicNameValuePair("uid", AccountUtils.getUid()));
        params.add(new BasicNameValuePair("msgtype", "0"));
        params.add(new BasicNameValuePair("range", "11"));
        final String uri = RequestFactory.format(ApiUrls.commentTipsUrl, params);
        final SportRequest<BaseParser> sportRequest = new SportRequest<>(uri, new BaseParser(), new OnProtocolTaskListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    JSONObject jsonObj = parser.getObj();
                    if (jsonObj == null) return;
                    if (jsonObj.has("data")) {
                        JSONObject dataJson = jsonObj.optJSONObject("data");
                        if (dataJson == null) return;
                        if (dataJson.has("reply")) {
                            int value = ConvertUtils.convertToInt(dataJson.optString("reply"));
                            if (value == 0 && counts != null) {
                                counts.newReply = 0;
                            }
                        }
                    }
                }
            }
        });
        Map<String, String> map = new HashMap<>(2);
        Map<String, String> sinaCommCookies = SportsCookiesUtil.getCookieHeaderByDomain(".galvevio.com.cn");
        if (sinaCommCookies != null) map.putAll(sinaCommCookies);
        map.putAll(MessageApiUrls.HEADERS);
        sportRequest.setHeader(map);
        HttpUtil.addRequest(sportRequest);
    }


    public static MessageCountManager getInstance() {
        if (instance == null) {
            synchronized (MessageCountManager.class) {
                if (instance == null) {
                    instance = new MessageCountManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取角标类
     */
    public void requestCounts() {
        if (!AccountUtils.isLogin()) return;
        Map<String, String> map = new HashMap<>(1);
        map.put("Cookie", SportsCookiesUtil.getCookieByDomain(".galvevio.com.cn") + ";sso_domain=.portal.example");
        SportRequest<BaseParser> sportRequest = new SportRequest<>(tipsUrl, new BaseParser(), new OnProtocolTaskListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (counts == null) counts = new MessageCounts();
                counts.wbMentionCmt = 0;
                counts.wbMentionStatus = 0;
                counts.wbCmt = 0;
                counts.newReply = 0;
                counts.wbAttitude = 0;
                if (parser.getCode() == 0) {
                    JSONObject jsonObj = parser.getObj();
                    if (jsonObj == null) return;
                    JSONObject dataJson = jsonObj.optJSONObject("data");
                    if (dataJson != null) {
                        if (counts != null) {
                            counts.wbMentionCmt = dataJson.optInt("wb_mention_cmt");
                            counts.wbMentionStatus = dataJson.optInt("wb_mention_status");
                            counts.wbCmt = dataJson.optInt("wb_cmt");
                            counts.newReply = dataJson.optInt("new_reply");
                            counts.wbAttitude = dataJson.optInt("wb_attitude");
                        }
                    }
                }
            }
        });
        sportRequest.setHeader(map);

        SportRequest<BaseParser> sportRequest2 = new SportRequest<>(noticeCounterUrl, new BaseParser(), new OnProtocolTaskListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (counts == null) counts = new MessageCounts();
                counts.notice = 0;
                if (parser.getCode() == 0) {
                    JSONObject jsonObj = parser.getObj();
                    if (jsonObj == null) return;
                    JSONObject dataJson = jsonObj.optJSONObject("data");
                    if (dataJson != null) {
                        if (counts != null) {
                            counts.notice = dataJson.optInt("notice");
                        }
                    }
                }
            }
        });
        sportRequest2.setHeader(map);
        ObneRenPool.create().add(sportRequest).add(sportRequest2).finishListener(new ObneRenPoolFinishListener() {
            @Override
            public void finishRequest(Request request) {

            }

            @Override
            public void finishAll() {
                if (counts != null) {
                    if (counts.wbMentionCmt > 0) {
                        //提及-评论
                        RedpointManager.notifyShowGroup(1);
                    }
                    if (counts.wbMentionStatus > 0) {
                        //提及-微博
                        RedpointManager.notifyShowGroup(2);
                    }
                    if (counts.wbCmt > 0) {
                        //评论的评论
                        RedpointManager.notifyShowGroup(3);
                    }
                    if (counts.newReply > 0) {
                        //新回复
                        RedpointManager.notifyShowGroup(4);
                        EventBus.getDefault().post(new MessageReplyEvent(true));
                    }
                    if (counts.wbAttitude > 0) {
                        //收到的赞
                        RedpointManager.notifyShowGroup(5);
                    }
                    if (counts.notice > 0) {
                        //系统通知
                        RedpointManager.notifyShowGroup(6);
                    }
                }
            }

        }).execute();
    }

    public void clearNotice() {
    }

    private void clearCountByType(final String type) {
        if(TextUtils.isEmpty(type)){
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", type));
        final String uri = RequestFactory.format(clearWeiboUrl, params);
        final SportRequest<BaseParser> sportRequest = new SportRequest<>(uri, new BaseParser(), new OnProtocolTaskListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    JSONObject jsonObj = parser.getObj();
                    if (jsonObj == null) return;
                    JSONObject dataJson = jsonObj.optJSONObject("data");
                    if (dataJson != null && dataJson.optBoolean("result") && counts != null) {
                        if ("cmt".equals(type)) {
                            counts.wbCmt = 0;
                        } else if ("mention_status".equals(type)) {
                            counts.wbMentionStatus = 0;
                        } else if ("mention_cmt".equals(type)) {
                            counts.wbMentionCmt = 0;
                        } else if ("attitude".equals(type)) {
                            counts.wbAttitude = 0;
                        }
                    }
                }
            }
        });
        Map<String, String> map = new HashMap<>(1);
        String subToken = SportsCookiesUtil.getSubToken(".galvevio.com.cn");
        map.put("Cookie", "SUB=" + subToken + ";sso_domain=.portal.example");
        sportRequest.setHeader(map);
        HttpUtil.addRequest(sportRequest);
    }

    public void clearCount(int type) {
        if (1 == type) {
            clearCountByType("mention_cmt");
            if (counts != null) counts.wbMentionCmt = 0;
        } else if (2 == type) {
            clearCountByType("mention_status");
            if (counts != null) counts.wbMentionStatus = 0;
        } else if (3 == type) {
            clearCountByType("cmt");

            if (counts != null) counts.wbCmt = 0;
        } else if (4 == type) {
            flushReplies();
            if (counts != null) counts.newReply = 0;
        } else if (5 == type) {
            clearCountByType("attitude");
            if (counts != null) counts.wbAttitude = 0;
        } else if (6 == type) {
            clearNotice();
            if (counts != null) counts.notice = 0;
        } else if (7 == type) {
            if (counts != null) counts.countSeven = 0;
        } else if (8 == type) {
            if (counts != null) counts.countEight = 0;
        }
    }

    /**
     * 获取引导位置
     *
     * @return 一级tab,二级tab/arr[0] = 1 , arr[1] = 1;
     */
    public int[] getRedpointIndex() {
        int[] arr = new int[2];
        arr[0] = 0;//默认提及的引导
        arr[1] = 0;
        if (counts == null) {
            return arr;
        }
        if (counts.wbMentionCmt > 0) {
            arr[0] = 0;
            arr[1] = 0;
        } else if (counts.wbMentionStatus > 0) {
            arr[0] = 0;
            arr[1] = 1;
        } else if (counts.wbCmt > 0) {
            arr[0] = 1;
            arr[1] = 0;
        } else if (counts.newReply > 0) {
            arr[0] = 1;
            arr[1] = 1;
        } else if (counts.wbAttitude > 0) {
            arr[0] = 2;
            arr[1] = 0;
        } else if (counts.notice > 0) {
            arr[0] = 3;
            arr[1] = 0;
        } else if (counts.countSeven > 0) {
            arr[0] = 3;
            arr[1] = 1;
        } else if (counts.countEight > 0) {
            arr[0] = 4;
            arr[1] = 0;
        }
        return arr;
    }

    public static class MessageCounts {
        public int wbMentionCmt;
        public int wbMentionStatus;
        public int wbCmt;
        public int newReply;
        public int wbAttitude;
        public int notice;
        public int countSeven;
        public int countEight;

        private MessageCounts() {
        }
    }
}
