/*
 * After a login completes, opens the clicked table's guess URL in a web page with an empty title;
 * a cancelled login does nothing.
 */
package cn.com.galvevio.sports.adapter;

import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.utils.AppNavigator;

class QuizLoginListener implements LoginListener {
    final QuizClickListener clickListener;

    @Override
    public void onCancel() {
    }

    QuizLoginListener(QuizClickListener quizClickListener) {
        this.clickListener = quizClickListener;
    }

    @Override
    public void onComplete() {
        AppNavigator.openWebDetailWithTitle(this.clickListener.context, this.clickListener.table.getGuessUrl(), "");
    }
}
