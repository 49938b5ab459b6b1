/*
 * Three insertion modes, each carrying the string code that value() returns: "0", "1" or "2".
 */
package com.lorlator.trends.bean;

public enum FeedInsertStrategy {
    NORMAL("0"), //正常插入
    REPEAT("1"), //重复插入
    PUSH("2");  //推送插入

    private String feedInsert;

    private FeedInsertStrategy() {
        this("0");
    }

    public String value() {
        return feedInsert;
    }

    FeedInsertStrategy(String feedInsert) {
        this.feedInsert = feedInsert;
    }
}
