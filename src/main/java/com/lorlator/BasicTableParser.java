/*
 * parse lets the base parser read the code and the result object, then walks the tables in the
 * order they were added.
 */
package com.lorlator;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses one reply for the data tables added to it. On SUCCESS each table reads the "result"
 * object; a table shared by several parsers is fed once per reply, and its parse index moves on
 * after each reply.
 */
public class BasicTableParser extends BaseParser {

    private final List<Table> tables = new ArrayList<Table>();

    public void addTable(Table table) {
        tables.add(table);
    }

    public List<Table> getTables() {
        return tables;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        for (Table table : tables) {
            // A failed reply gives the table no new object, but parseNext still runs below, so
            // every table advances on every reply.
            if (getCode() == SUCCESS && getObj() != null) {
                table.setJSONObject(getObj());
            }
            table.parseNext();
        }
    }
}
