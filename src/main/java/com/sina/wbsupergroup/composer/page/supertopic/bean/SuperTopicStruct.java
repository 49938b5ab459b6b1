/*
 * Serializable holder for a single piece of inserted text, with no logic.
 */
package com.sina.wbsupergroup.composer.page.supertopic.bean;

import java.io.Serializable;

/**
 * The url_struct of a super topic row: the text inserted into the post when it is picked.
 */
public class SuperTopicStruct implements Serializable {
    public String content;
}
