/*
 * Holds the text, hint and super topic id for a new post and travels between components as a
 * Parcelable. initIntentData fills the fields from the URL-decoded query values of the launching
 * intent's data URI. It turns a missing value, or the literal text "null", into an empty string
 * for the content and topic id. A hint that is still empty is then taken from the page controller.
 * The Parcel constructor reads the fields back in the same order writeToParcel writes them, after
 * the base class's own fields.
 */
package com.sina.wbsupergroup.composer.send.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.manage.PageController;

import java.net.URLDecoder;

public class SendWeiboAccessory extends Accessory {
    public static final Parcelable.Creator<SendWeiboAccessory> CREATOR = new Parcelable.Creator<SendWeiboAccessory>() {

        @Override
        public SendWeiboAccessory createFromParcel(Parcel in) {
            return new SendWeiboAccessory(in);
        }

        @Override
        public SendWeiboAccessory[] newArray(int size) {
            return new SendWeiboAccessory[size];
        }
    };
    private String sendContent;
    private String hideContent;
    private String superTopicId;
    private boolean isDraft;

    public SendWeiboAccessory() {
        super();
        setType(1);
    }

    public String getHideContent() {
        return hideContent;
    }

    public String getSendContent() {
        return sendContent;
    }

    public String getSuperTopicId() {
        return superTopicId;
    }

    @Override
    public void initIntentData(Intent intent, PageController pageController) {
        Uri uri = intent.getData();
        if (uri != null) {
            // Each parameter value is decoded after parseScheme has split the URI string.
            Bundle bundle = parseScheme(uri.toString());
            if (bundle != null) {
                superTopicId = decodeParam(bundle.getString("blog_id"));
                sendContent = decodeParam(bundle.getString("blog_content"));
                // A missing parameter and the text "null" both become "". So once a bundle is
                // parsed, getSendContent and getSuperTopicId never return null.
                if (TextUtils.isEmpty(sendContent) ||
                        sendContent.equals("null")) {
                    sendContent = "";
                }

                if (TextUtils.isEmpty(superTopicId)
                        || superTopicId.equals("null")) {
                    superTopicId = "";
                }

                // The hint is not normalised here. If it is absent or empty, the page controller
                // may replace it below.
                hideContent = decodeParam(bundle.getString("hint"));
                String isDraft = decodeParam(bundle.getString("common_from"));
                // An absent common_from means not a draft. Any integer other than 0 marks a draft:
                // "2" gives true and "0" gives false.
                if (TextUtils.isEmpty(isDraft)) {
                    this.isDraft = false;
                } else {
                    this.isDraft = Integer.parseInt(isDraft) != 0;
                }
            }
        }

        // This runs even when the intent has no URI, so a page controller hint can still fill an
        // unset hint.
        if (TextUtils.isEmpty(hideContent) && pageController != null) {
            hideContent = pageController.getHint();
        }
    }

    private static String decodeParam(String value) {
        // Null is passed through because URLDecoder.decode throws on null input.
        return value == null ? null : URLDecoder.decode(value);
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public void setHintContent(String hideContent) {
        this.hideContent = hideContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public void setSuperTopicId(String superTopicId) {
        this.superTopicId = superTopicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base fields go first and the three strings follow in a fixed order. The Parcel
        // constructor must read them in exactly this order.
        super.writeToParcel(parcel, flags);
        parcel.writeString(sendContent);
        parcel.writeString(hideContent);
        parcel.writeString(superTopicId);
    }

    protected SendWeiboAccessory(Parcel in) {
        // Reads back in writeToParcel's order. Reordering either side would silently swap the
        // strings.
        super(in);
        sendContent = in.readString();
        hideContent = in.readString();
        superTopicId = in.readString();
    }
}
