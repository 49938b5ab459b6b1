package com.sina.wbsupergroup.display.detail.comment.model;

/**
 * describe: build comments fetch level param
 */
public class GetBuildCommentsParam {

    /**
     * The values are strings, not numbers: "0" fetches root comments and "1" fetches sub comments.
     */
    public static final String KEY_FETCH_LEVEL = "fetch_level";
    public static final String LEVEL_ROOT_COMMENT = "0";
    public static final String LEVEL_SUB_COMMENT = "1";

}
