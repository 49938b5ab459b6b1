/*
 * Share panel section with a poster button and a report button, filled from a NewsShareInfo.
 * bindData keeps the poster title and pulls a topic id out of the share's image URL. The poster
 * click posts that title on the default EventBus, and the report click opens a report dialog for
 * the topic.
 */
package cn.com.galvevio.sports.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.TitleHolder2;
import cn.com.galvevio.sports.dialog.ReportDialog;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.stat.SimaManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class PostcardSharePanelItem extends SharePanelItem {
    private String topicId;
    private String title;

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.dialog_postcard_share_layout;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onClick(View view) {
        // Both buttons feed one listener, and they are told apart here by view id.
        if (view.getId() == R.id.share_poster_view) {
            EventBus.getDefault().post(new TitleHolder2(title));
        } else if (view.getId() == R.id.share_report) {
            if (!AccountUtils.isLogin()) {
                // When the user is not logged in, the dialog opens only after login completes;
                // cancelling the login does nothing.
                AccountUtils.login(view.getContext(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        new ReportDialog(view.getContext(), topicId, "park").show();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                new ReportDialog(view.getContext(), topicId, "park").show();
            }
            // Sent on every report click, whether or not a login completes.
            SimaManager.getInstance().sendEvent("CL_park_complaint", "custom", "CLICK", "", "", "sinasports");
        }
    }

    @Override
    public void bindData(Object data) {
        // Other data types are ignored, which leaves title and topicId as they were.
        if (data instanceof NewsShareInfo) {
            NewsShareInfo tmp = (NewsShareInfo) data;
            title = tmp.content3;
            String p = "https?://park.sports.example/p/(.*)\\?__native_type=comment_box";
            Pattern pattern = Pattern.compile(p);
            Matcher m = pattern.matcher(tmp.imageUrl2);
            if (m.find()) {
                topicId = m.group(1);
            }
        }
    }

    @Override
    public void bindClickListener(View rootView, View.OnClickListener listener) {
        ((TextView) rootView.findViewById(R.id.share_poster_view)).setOnClickListener(listener);
        ((TextView) rootView.findViewById(R.id.share_report)).setOnClickListener(listener);
    }

}
