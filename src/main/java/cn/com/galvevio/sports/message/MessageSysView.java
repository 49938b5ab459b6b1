package cn.com.galvevio.sports.message;

import com.base.mvp.IBaseView;
import com.lorlator.http.BaseParser;

public interface MessageSysView extends IBaseView {
    void onSuccess(BaseParser parser);

    void onFailure();

    void onFinish();
}
