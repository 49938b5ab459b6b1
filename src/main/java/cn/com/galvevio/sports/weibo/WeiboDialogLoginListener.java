/*
 * Login listener that shows the given report dialog once login completes; a cancelled login does
 * nothing, so the dialog stays hidden.
 */
package cn.com.galvevio.sports.weibo;

import cn.com.galvevio.sports.dialog.ReportDialog;
import cn.com.galvevio.sports.login.weibo.LoginListener;

//spam
class WeiboDialogLoginListener implements LoginListener {
    final ReportDialog dialog;

    WeiboDialogLoginListener(WeiboDetailFragment$3 weiboMenuDialog, ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        dialog.show();
    }

    @Override
    public void onCancel() {

    }
}
