/*
 * Base for log tables, each supplying its own CREATE TABLE statement.
 */
package cn.com.galvevio.sports.recommendLog.base;

import java.io.Serializable;

public abstract class LogDbTable<T extends LogModelRmd> implements Serializable {

    public abstract String createTableSql();

}
