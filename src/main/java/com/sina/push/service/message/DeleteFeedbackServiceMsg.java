/*
 * Carries a DeleteFeedBackMessage parcelable inside a Bundle, tagged with
 * MSG_TYPE_DELETE_FEEDBACK_DATA. getParams writes app id, type and payload into the inherited
 * params bundle, and parserFromBundle reads them back into this instance and returns it.
 */
package com.sina.push.service.message;

import android.os.Bundle;

import com.sina.push.message.DeleteFeedBackMessage;

public class DeleteFeedbackServiceMsg extends ServiceMsg {

    private DeleteFeedBackMessage deleteFeedBackMessage;

    public DeleteFeedbackServiceMsg() {
        this.setType(ServiceMsg.MSG_TYPE_DELETE_FEEDBACK_DATA);
    }

    public DeleteFeedBackMessage getDeleteFeedBackMessage() {
        return deleteFeedBackMessage;
    }

    public void setDeleteFeedBackMessage(DeleteFeedBackMessage deleteFeedBackMessage) {
        this.deleteFeedBackMessage = deleteFeedBackMessage;
    }

    @Override
    public Bundle getParams() {
        this.params.putString(KEY_APPID, this.getAppId());
        this.params.putInt(KEY_TYPE, this.getType());
        // The payload is written and read under the same key string, so output of getParams
        // round-trips through parserFromBundle.
        this.params.putParcelable("key.click.feedback.message", this.getDeleteFeedBackMessage());
        return params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle bundle) {
        this.setAppId(bundle.getString(KEY_APPID));
        this.setType(bundle.getInt(KEY_TYPE));
        this.setDeleteFeedBackMessage(
                (DeleteFeedBackMessage) bundle.getParcelable("key.click.feedback.message"));
        return this;
    }
}
