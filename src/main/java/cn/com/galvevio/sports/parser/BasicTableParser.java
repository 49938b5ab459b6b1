/*
 * Runs BasicParser.parse first so that the code and obj are set, then walks the tables in the
 * order they were added.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import cn.com.galvevio.sports.model.table.Table;

/**
 * Parses one reply for the data tables added to it. On SUCCESS each table reads the "result"
 * object (which holds "data"); a table shared by several parsers is fed once per reply, in the
 * order the replies are parsed, and its parse index moves on after each reply.
 */
public class BasicTableParser extends BasicParser {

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
			if (getCode() == SUCCESS && getObj() != null) {
				table.setJSONObject(getObj());
			}
			// parseNext is called on every table whatever the code, while setJSONObject is called
			// only on success, so a failed reply gives a table no new object but still advances
			// it.
			table.parseNext();
		}
	}
}
