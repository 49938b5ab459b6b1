package cn.com.galvevio.sports.personal.usercenter;

import android.content.Context;

import com.base.mvp.IBaseView;

import java.util.HashMap;

/**
 * Callbacks to the screen; types and map keys use row numbers 0 to 3.
 */
public interface UserView extends IBaseView {
    void onModifyRequestSuccess(int type, String newValue);
    void onModifyRequestFailure(String msg);
    void onRequestCurrentSuccess(HashMap<Integer, UserInfoItem> itemMap);
    void onRequestCurrentFailure(String msg);
    /** The screen's context (the fragment's), for reading the picked picture. */
    Context getContext();
}
