/*
 * Carries out the user-info screen's requests: it loads the current fields, submits gender or
 * birthday changes and uploads a new avatar, each through UserApi with an asynchronous callback.
 * Each entry point first checks that the view isn't destroyed, and each result goes back through
 * the UserView callbacks, whose type numbers match the fragment's rows. A successful avatar upload
 * also stores the new avatar on the shared SportsUserInfo and posts an AvatarChangedEvent.
 */
package cn.com.galvevio.sports.personal.usercenter;

import android.net.Uri;

import cn.com.galvevio.sports.data.AvatarChangedEvent;
import cn.com.galvevio.sports.login.SportsUserInfo;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.log.Config;
import com.base.util.FileUtil;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.Status;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserPresenterImpl implements UserPresenter {
    private UserView view;

    public UserPresenterImpl(UserView view) {
        this.view = view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    @Override
    public void loadUserInfo() {
        if (ProcessUtil.assertIsDestroy(view)) {
            return;
        }
        UserRequestParser parser = new UserRequestParser();
        // Sends empty post data. The parser turns the response into a map keyed by row type, and
        // the view gets it only when the code is 0.
        UserApi.request(UserApi.userInfoUrl, "", parser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser mParser) {
                int code = mParser.getCode();
                if (code == 0) {
                    HashMap itemMap = ((UserRequestParser) mParser).getUserMap();
                    view.onRequestCurrentSuccess(itemMap);
                } else {
                    view.onRequestCurrentFailure("获取用户当前信息失败");
                }
            }
        });
    }

    @Override
    public void modifyUserInfo(final int type, final String value) {
        if (ProcessUtil.assertIsDestroy(view)) {
            return;
        }
        // Only types 2 (gender) and 3 (birthday) choose an endpoint and a body; any other type
        // keeps both as empty strings.
        String url = "";
        String postData = "";
        switch (type) {
            case 2:
                url = UserApi.genderUrl;
                postData = UserApi.genderParams(value);
                break;

            case 3:
                url = UserApi.birthdayUrl;
                postData = UserApi.birthdayParams(value);
                break;
        }
        UserApi.request(url, postData, new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser mParser) {
                Config.e(mParser.getObj());
                int code = mParser.getCode();
                if (code == 0) {
                    JSONObject userInfo = null;
                    // For a birthday, the server's data object is used when it has both birthday
                    // and constellation, giving for example "1990-01-01", a space, then the
                    // constellation. Otherwise the submitted value is shown unchanged.
                    if(3 == type){
                        if (mParser.getObj() != null) {
                            userInfo = mParser.getObj().optJSONObject("data");
                        }
                        if (userInfo == null || !userInfo.has("birthday") || !userInfo.has("constellation")) {
                            view.onModifyRequestSuccess(type, value);
                        } else {
                            String birthday = userInfo.optString("birthday");
                            String constellation = userInfo.optString("constellation");
                            view.onModifyRequestSuccess(type, birthday + " " + constellation);
                        }
                    } else if (2 == type) {
                        // Gender "1" displays as the male label and any other value as the female
                        // label.
                        view.onModifyRequestSuccess(type, value.equals("1") ? "男" : "女");
                    } else {
                        view.onModifyRequestSuccess(type, value);
                    }
                } else {
                    // The failure message includes the submitted value for logging.
                    view.onModifyRequestFailure("修改失败:" + value);
                }
            }
        });
    }

    @Override
    public void uploadAvatar(Uri uri) {
        if (ProcessUtil.assertIsDestroy(view)) {
            return;
        }

        // Both paths come from the same cropped Uri, so the same file is sent as both the big
        // image and the small image.
        final String bigImagePath = FileUtil.getPathByUri(view.getContext(), uri);
        String smallImagePath = FileUtil.getPathByUri(view.getContext(), uri);
        Config.e("smallImagePath:" + FileUtil.getFileSize(new File(smallImagePath)));
        UserApi.uploadAvatar(bigImagePath, smallImagePath, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Config.e("更换头像接口：" +s);
                Status status;
                // Only a success with a non-empty avatar_large updates the stored account and
                // notifies. Any other response reports a failure to the view.
                if ((status = Status.parse(s)) != null && status.isSuccess()) {
                    if (status.result != null) {
                        JSONObject json = status.result.optJSONObject("data");
                        if (json != null) {
                            String smallAvatar = json.optString("avatar_large");
                            if (smallAvatar != null && smallAvatar.length() > 0) {
                                SportsUserInfo.getInstance().setAvatarLarge(smallAvatar);
                                SportsUserInfo.getInstance().save();
                                // Type 0 is the avatar row, and the local file path is passed as
                                // its new value.
                                view.onModifyRequestSuccess(0, bigImagePath);
                                EventBus.getDefault().post(new AvatarChangedEvent());
                                return;
                            }
                        }
                    }
                }
                // Reached whenever the success branch above didn't return.
                view.onModifyRequestFailure("更换头像失败");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network-level errors pass Volley's message to the view instead of a fixed text.
                view.onModifyRequestFailure(volleyError.getMessage());
            }
        });
    }
}
