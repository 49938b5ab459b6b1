/*
 * After a successful response, removes every entry of specialColumns from the local column table
 * inside one transaction and logs each removed title. The list is not filled anywhere in this
 * class, so it must be assigned before parse is called; null or empty deletes nothing.
 */
package cn.com.galvevio.sports.parser;

import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.SpecialColumnTable;

import com.base.log.Config;
import com.lorlator.http.BaseParser;

import java.util.List;

public class SubScriptCancelParse  extends BaseParser {
    public List<SpecialColumn> specialColumns;

    private void delFromDB() {
        if (specialColumns == null || specialColumns.size() <=  0) {
            return;
        }

        SQLiteDatabase database = SportsApp.getDatabase().getDatabase();
        database.beginTransaction();

        for (SpecialColumn specialColumn : specialColumns) {
            SpecialColumnTable.deleteById(specialColumn.id);
            Config.e("取消title: " + specialColumn.title);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    @Override
    public void parse(String text) {
        // The base class decodes the text first, and only a code of 0 leads to deletion.
        super.parse(text);

        if (getCode() == 0) {
            delFromDB();
        }
    }

}
