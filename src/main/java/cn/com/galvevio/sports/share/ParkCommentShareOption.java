/*
 * Backs the park comment share section with two clickable items, the title and a report entry.
 * bind takes a ShareNews, keeps its title, and pulls a park id out of its image URL. Clicking the
 * title posts the title on the default EventBus. Clicking report opens a ReportDialog for that id,
 * asking the user to log in first if needed.
 */
package cn.com.galvevio.sports.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.dialog.ReportDialog;
import cn.com.galvevio.sports.event.IdHolder;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParkCommentShareOption extends ShareOption {
    private String shareTitle;
    private String parkId;

    @Override
    public void bind(Object val) {
        if (val instanceof ShareNews) {
            this.shareTitle = ((ShareNews) val).title;
            // Group 1 captures the path text between the park prefix and the comment-box query.
            // For example, a path ending "/p/abc" followed by that query gives parkId "abc".
            String pattern = "https?://park.app.example/p/(.*)\\?__native_type=comment_box";
            String url = ((ShareNews) val).image;
            Matcher matcher = Pattern.compile(pattern).matcher(url);
            // If nothing matches, parkId keeps its earlier value, which is null before any match.
            if (matcher.find()) {
                this.parkId = matcher.group(1);
            }
        }
    }

    @Override
    public void reset() {

    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.share_options_of_park_share;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share_title) {
            EventBus.getDefault().post(new IdHolder(shareTitle));
        } else if (view.getId() == R.id.tv_report) {
            // When logged out, the dialog opens only after login completes; cancelling the login
            // opens nothing.
            if (!AccountUtils.isLogin()) {
                AccountUtils.login(view.getContext(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        new ReportDialog(view.getContext(), parkId, "park").show();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                new ReportDialog(view.getContext(), parkId, "park").show();
            }
            // This runs on every report click, whether or not the user was already logged in.
            SimaManager.getInstance().sendEvent("CL_park_complaint", "custom", "CLICK", "", "", "sinasports");
        }
    }

    @Override
    public void bindClicks(View view, View.OnClickListener listener) {
        TextView tvTitle = (TextView) view.findViewById(R.id.share_title);
        tvTitle.setOnClickListener(listener);
        TextView tvReport = (TextView) view.findViewById(R.id.tv_report);
        tvReport.setOnClickListener(listener);
    }
}
