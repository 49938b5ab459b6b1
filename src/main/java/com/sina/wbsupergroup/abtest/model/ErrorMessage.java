/*
 * Holds an error payload parsed with fastjson, with each annotated private field bound to the JSON
 * key given in its annotation. It also offers checks on whether any error is present and whether
 * the code matches one of two login-failure codes. The plain public fields are set directly and
 * only appear in toString.
 */
package com.sina.wbsupergroup.abtest.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class ErrorMessage implements Serializable {

    @JSONField(name = "errmsg")
    private String errmsg;
    @JSONField(name = "errno")
    private String errno;
    @JSONField(name = "canclebtntext")
    private String canclebtntext;
    @JSONField(name = "okbtntext")
    private String okbtntext;
    @JSONField(name = "errurl")
    private String errurl;
    @JSONField(name = "errtitle")
    private String errtitle;
    @JSONField(name = "mobile")
    private String mobile;

    /**
     * This fixed ID lets serialized instances keep deserializing as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -3520141581224797209L;

    private static final String ERROR_USER_OR_PASSWORD_WRONG = "101";

    /**
     * These fields have no JSONField annotation, so any binding relies on the field name matching
     * the key exactly.
     */
    public int msgverify;
    public String phone_list;

    public String code;
    public String retcode;
    public String phone;
    public int isjump;

    public ErrorMessage() {
    }

    /**
     * Returns the same errmsg value as getErrmsg.
     */
    public String getErrorMessage() {
        return errmsg;
    }

    public String getErrorCode() {
        return errno;
    }

    public String getCanclebtntext() {
        return canclebtntext;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getOkbtntext() {
        return okbtntext;
    }

    public void setErrorCode(String errorCode) {
        errno = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        errmsg = errorMessage;
    }

    /**
     * An error counts as present when either the code or the message is non-empty, so a message
     * with no code still counts.
     */
    public boolean isError() {
        return !TextUtils.isEmpty(errno) || !TextUtils.isEmpty(errmsg);
    }

    /**
     * Matches "101" through the constant and "-100" as a literal; a null errno yields false
     * because equals is called on the constant strings.
     */
    public boolean isWrongPassword() {
        return (ERROR_USER_OR_PASSWORD_WRONG.equals(errno)
                || "-100".equals(errno));
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getErrurl() {
        return errurl;
    }

    public String getErrtitle() {
        return errtitle;
    }

    public String getMobile() {
        return mobile;
    }


    /**
     * Leaves out the button texts, errtitle and mobile, and prints null fields as the text "null".
     */
    @Override
    public String toString() {
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append("errno:").append(errno);
        resultBuilder.append(", errmsg:").append(errmsg);
        resultBuilder.append(", msgverify:").append(msgverify);
        resultBuilder.append(", phonelist:").append(phone_list);
        resultBuilder.append(", phone:").append(phone);
        resultBuilder.append(", code:").append(code);
        resultBuilder.append(", retcode:").append(retcode);
        resultBuilder.append(", errurl:").append(errurl);

        return resultBuilder.toString();
    }
}
