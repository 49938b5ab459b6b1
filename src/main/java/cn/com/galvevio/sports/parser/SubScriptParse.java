/*
 * After a successful response, inserts every entry of specialColumns into the local column table
 * inside one transaction. The list is not filled in this class and must be assigned before parse;
 * null or empty leaves the database untouched.
 */
package cn.com.galvevio.sports.parser;

import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.SpecialColumnTable;

import com.lorlator.http.BaseParser;

import java.util.List;

public class SubScriptParse  extends BaseParser {
    public List<SpecialColumn> specialColumns;

    private void saveToDB() {
        if (specialColumns == null || specialColumns.size() <=  0) {
            return;
        }

        SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
        // The inserts are committed together once setTransactionSuccessful is followed by
        // endTransaction.
        database.beginTransaction();

        for (SpecialColumn specialColumn : specialColumns) {
            SpecialColumnTable.insertColumn(database, specialColumn);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    @Override
    public void parse(String text) {
        super.parse(text);

        if (getCode() == 0) {
            saveToDB();
        }
    }

}
