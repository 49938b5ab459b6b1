/*
 * Carries a ClickFeedBackMessage parcelable inside a Bundle, tagged with
 * MSG_TYPE_CLICK_FEEDBACK_DATA. getParams fills the inherited params bundle with app id, type and
 * payload, and parserFromBundle is its inverse: it copies the same keys into this instance and
 * returns it.
 */
package com.sina.push.service.message;

import android.os.Bundle;

import com.sina.push.message.ClickFeedBackMessage;

public class ClickFeedbackServiceMsg extends ServiceMsg {

    private ClickFeedBackMessage clickFeedBackMessage;

    public ClickFeedbackServiceMsg() {
        this.setType(ServiceMsg.MSG_TYPE_CLICK_FEEDBACK_DATA);
    }

    public ClickFeedBackMessage getClickFeedBackMessage() {
        return clickFeedBackMessage;
    }

    public void setClickFeedBackMessage(ClickFeedBackMessage clickFeedBackMessage) {
        this.clickFeedBackMessage = clickFeedBackMessage;
    }

    @Override
    public Bundle getParams() {
        this.params.putString(KEY_APPID, this.getAppId());
        this.params.putInt(KEY_TYPE, this.getType());
        this.params.putParcelable("key.click.feedback.message", this.getClickFeedBackMessage());
        return params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle bundle) {
        this.setAppId(bundle.getString(KEY_APPID));
        this.setType(bundle.getInt(KEY_TYPE));
        // The cast throws ClassCastException if another Parcelable type is stored under this key.
        this.setClickFeedBackMessage((ClickFeedBackMessage) bundle.getParcelable("key.click.feedback.message"));
        return this;
    }
}
