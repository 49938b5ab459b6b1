package cn.com.galvevio.sports.callback;

/**
 * Single-method callback with a string result. RefreshPresenter passes "news" to it on refresh.
 */
public interface StringCallback {

    /**
     * @param result 字符串结果
     */
    void onResult(String result);
}
