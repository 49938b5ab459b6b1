/*
 * Deletes a comment once the user confirms in a two-button dialog. The confirm button sends a POST
 * to one of two endpoints, chosen by type. The request carries a referer header and session
 * cookies read at send time. The parsed response then leads either to the callback plus a success
 * toast, or to a failure toast. Callers learn of a deletion only through DeleteCallback, which
 * receives the same cid that was passed in.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.DeleteCommentBean;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ARequestBuilder;
import com.obneren.ObneRen;
import com.obneren.parser.JsonReaderParser;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.SportsDialog;

public class CommentDeleteUtils {

    /**
     * Nothing is sent until the confirm button is pressed; the cancel button has no listener and
     * only closes the dialog.
     */
    public static void showDeleteConfirmDialog(final Context context, final String cid, final String newsId, final String channel, final String type, final DeleteCallback callback) {
        SportsDialog.Builder builder = new SportsDialog.Builder(context, 2);
        builder.setTitle("确认删除吗");
        builder.setDoubleConfirm(R.string.sssdk_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteComment(context, cid, newsId, channel, type, callback);
            }
        });
        builder.setDoubleCancel(R.string.sssdk_cancel, null);
        builder.createDialog().show();
    }

    private static void deleteComment(final Context context, final String cid, final String newsId, final String channel, final String type, final DeleteCallback callback) {
        String url;
        // Only the exact string "news" picks the news endpoint; any other value, including null,
        // uses the other endpoint.
        if ("news".equals(type)) {
            url = "https://api.site.portal.example/api/comment/delcmnt";
        } else {
            url = "https://api.site.portal.example/api/weibo/delcmnt";
        }
        // The literal URL goes through the domain rewrite before use, so the host actually called
        // may differ from the one written above.
        ARequestBuilder builder = ObneRen.with()
                .url(DevelopOptionsFragment.rewriteDomain(url))
                .method(Request.Method.POST)
                .header("Referer", "http://site.portal.example")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                .cookie("sso_domain", ".portal.example");
        // channel and newsid are sent only for news comments; cid is sent for every type.
        if ("news".equals(type)) {
            builder.param("channel", channel).param("newsid", newsId);
        }
        builder.param("cid", cid)
                .parser(new JsonReaderParser<>(DeleteCommentBean.class))
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and parse failures end here with a failure toast and never reach
                        // the callback.
                        SportsToast.showToast("删除失败");
                    }
                })
                .success(new Response.Listener<DeleteCommentBean>() {
                    @Override
                    public void onResponse(DeleteCommentBean response) {
                        // Success needs a non-null body with a non-null status whose code is 0; a
                        // missing status or any other code falls through to the failure toast.
                        if (response != null && response.status != null && response.status.code == 0) {
                            // A null callback is allowed; when present it runs before the success
                            // toast.
                            if (callback != null) {
                                callback.onDeleted(cid);
                            }
                            SportsToast.showToast("删除成功");
                            return;
                        }
                        SportsToast.showToast("删除失败");
                    }
                }).execute();
    }

    /**
     * Receives the cid of a comment the server reported as deleted; it is called only on the
     * success path.
     */
    public interface DeleteCallback {

        void onDeleted(String cid);

    }

}
