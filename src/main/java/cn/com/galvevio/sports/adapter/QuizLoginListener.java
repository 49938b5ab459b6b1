package cn.com.galvevio.sports.adapter;

import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.utils.AppNavigator;

class QuizLoginListener implements LoginListener {
    final QuizClickListener this$0;

    @Override
    public void onCancel() {
    }

    QuizLoginListener(QuizClickListener quizClickListener) {
        this.this$0 = quizClickListener;
    }

    @Override
    public void onComplete() {
        QuizClickListener quizClickListener = this.this$0;
        AppNavigator.openWebDetailWithTitle(quizClickListener.context, quizClickListener.table.getGuessUrl(), "");
    }
}
