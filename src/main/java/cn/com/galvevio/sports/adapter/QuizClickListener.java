/*
 * Starts the quiz flow from the quiz button: a tap on the cell_1 view logs an event and asks
 * AccountUtils to log in, passing a QuizLoginListener that opens the quiz page once login
 * completes.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.StatisticsLogger;
import cn.com.galvevio.sports.model.table.GuessBetTable;

final class QuizClickListener implements View.OnClickListener {
    final Context context;
    final GuessBetTable table;

    QuizClickListener(Context context, GuessBetTable guessBetTable) {
        this.context = context;
        this.table = guessBetTable;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.cell_1) {
            return;
        }
        StatisticsLogger.getInstance().logEvent("quizebutton");
        AccountUtils.login(this.context, new QuizLoginListener(this));
    }
}
