package cn.com.galvevio.sports.channel;

import android.view.View;

import app.res.mvp.BaseView;

public interface ChannelView extends BaseView {
    void setEditing(boolean editing);
    void finish();
    /**
     * Highlights the tag view whose drag has just started.
     */
    void selectChangeText(View fromView);
}
