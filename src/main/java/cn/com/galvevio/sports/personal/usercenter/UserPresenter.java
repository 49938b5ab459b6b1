/*
 * Contract the user-info screen calls to load fields, change gender or birthday, and upload an
 * avatar.
 */
package cn.com.galvevio.sports.personal.usercenter;

import android.net.Uri;

import com.base.mvp.IBasePresenter;

public interface UserPresenter extends IBasePresenter {
    void loadUserInfo();

    void modifyUserInfo(int type, String newValue);

    void uploadAvatar(Uri uri);
}
