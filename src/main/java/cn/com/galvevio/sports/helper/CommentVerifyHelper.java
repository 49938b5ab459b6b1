/*
 * Both public entry points hand off to one blank check on the content and answer synchronously
 * through the callback.
 */
package cn.com.galvevio.sports.helper;

import android.content.Context;
import android.text.TextUtils;

/**
 * The content check of a comment or reply before it is shown as sent: blank text does not pass.
 */
public class CommentVerifyHelper {

    public static void verifyComment(Context context, String newsId, String content, VerifyCallback callback) {
        verify(content, callback);
    }

    public static void verifyReply(Context context, String newsId, String parentId, String content, VerifyCallback callback) {
        verify(content, callback);
    }

    private static void verify(String content, VerifyCallback callback) {
        // Without a callback there is no one to answer, so nothing is checked.
        if (callback == null) {
            return;
        }
        // Text of whitespace only, such as three spaces, also fails; a pass carries an empty
        // message.
        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
            callback.onResult(false, "评论内容不能为空");
        } else {
            callback.onResult(true, "");
        }
    }

    public interface VerifyCallback {
        void onResult(boolean success, String message);
    }
}
