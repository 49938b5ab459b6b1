package cn.com.galvevio.sports.message;

import com.base.mvp.IBasePresenter;

public interface MessageSysPresenter extends IBasePresenter {
    void loadMessages(String url);
}
