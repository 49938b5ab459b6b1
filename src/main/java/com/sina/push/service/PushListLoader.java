/*
 * Reads every msgid stored in the pushdata table into the receive handler's pushIds, then deletes
 * all rows of that table. Errors are only logged. The cursor is closed whether reading succeeds or
 * fails.
 */
package com.sina.push.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sina.push.utils.PushLog;

class PushListLoader implements Runnable {

    PushListLoader(MessageReceiveHandler paramMessageReceiveHandler) {
        this.owner = paramMessageReceiveHandler;
    }

    @Override
    public void run() {
        Cursor localCursor = null;
        SQLiteDatabase localSQLiteDatabase;

        try {
            localSQLiteDatabase = this.owner.dbHelper.getReadableDatabase();
            localCursor = localSQLiteDatabase.query("pushdata", new String[]{"msgid"},
                    null, null, null, null, null);
            while (localCursor.moveToNext()) {
                String str = localCursor.getString(0);
                PushLog.info("initPushList msgid=" + str);
                this.owner.pushIds.add(str);
            }

            // The delete runs only after all ids were read; if the query or reading throws, it is
            // skipped and the table keeps its rows.
            this.owner.dbHelper.getWritableDatabase()
                    .delete("pushdata", null, null);
        } catch (Exception localException) {
            PushLog.error("initPushList", localException);
        } finally {
            if (localCursor != null)
                localCursor.close();
        }

    }

    final MessageReceiveHandler owner;
}
