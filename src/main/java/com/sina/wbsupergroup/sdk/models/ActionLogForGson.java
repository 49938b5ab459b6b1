/*
 * Serializable holder for a single public content string, with no behavior.
 */
package com.sina.wbsupergroup.sdk.models;

import java.io.Serializable;

public class ActionLogForGson implements Serializable {

    private static final long serialVersionUID = -3061224731702501931L;
    public String content;

}
