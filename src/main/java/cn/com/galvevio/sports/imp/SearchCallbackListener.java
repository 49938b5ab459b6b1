/*
 * Callback used inside search to pass a state code and a Bundle of arguments between its parts.
 * The int constants name the states a caller can report.
 */
package cn.com.galvevio.sports.imp;

import android.os.Bundle;

/**
 * 搜索内部传参回调
 *
 */
public interface SearchCallbackListener {
    /**
     * 无历史不走接口
     */
    public static final int TURN_TO_SEARCH_NO_HISTORY = 0;
    /**
     * 走推荐接口拿数据
     */
    public static final int TURN_TO_SEARCH_RECOMMEND = 1;
    /**
     * 走历史接口拿数据
     */
    public static final int TURN_TO_SEARCH_HISTORY = 2;
    /**
     * 走搜索接口数据
     */
    public static final int TURN_TO_SEARCH_DATA_LIST = 3;
    /**
     * 关闭键盘
     */
    public static final int CLOSE_INPUT = 4;
    /**
     * 初始化过饭版的回调
     */
    public static final int INIT_KEYWORD = 5;
    /**
     * 是否需要做搜索
     */
    public static final int IS_DO_SEARCH = 6;

    /**
     * state is expected to be one of the constants above, and the meaning of the Bundle depends on
     * that state.
     */
    void callback(int state, Bundle bundle);
}
