package cn.com.galvevio.sports.message;

import cn.com.galvevio.sports.login.AccountUtils;

import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageSysParkPresenter implements MessageSysPresenter {

    protected MessageSysView view;

    public MessageSysParkPresenter(MessageSysView view) {
        this.view = view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    @Override
    public void loadMessages(String link) {
        if (ProcessUtil.assertIsDestroy(view)) return;
        SportRequest<BaseParser> request = new SportRequest<>(
                link,
                new MessageSysParkParser(),
                new OnProtocolTaskListener<BaseParser>() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        if (parser.getCode() == 0) {
                            MessageSysParkParser parkParser = (MessageSysParkParser) parser;
                            view.onSuccess(parkParser);
                        } else {
                            view.onFailure();
                        }
                        view.onFinish();
                    }
                }
        );
        Map<String, String> map = new HashMap<>(2);
        map.put("Referer", "http://news.portal.example");
        map.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(map);
        HttpUtil.addRequest(request);
    }

}
