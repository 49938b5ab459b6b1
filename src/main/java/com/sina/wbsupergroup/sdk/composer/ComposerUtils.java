/*
 * Holds a single shared string constant, ARTICLE_URLCARD_IDENTIFIER.
 */
package com.sina.wbsupergroup.sdk.composer;

public class ComposerUtils {
    public static final String ARTICLE_URLCARD_IDENTIFIER = "\uFFFD";
}
