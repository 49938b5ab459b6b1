/*
 * Five callbacks with no return values; the implementation decides what each lifecycle step does.
 */
package cn.com.galvevio.sports.callback;

/**
 * The main page's presenter, driven by MainActivity's lifecycle.
 */
public interface MainPresenter {

    void onCreate2();

    void onResume();

    void onPause();

    void onDestroy();

    void onRefresh();
}
