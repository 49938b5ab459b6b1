/*
 * Empty serializable root type that bounds log stores and tables.
 */
package cn.com.galvevio.sports.recommendLog.base;

import java.io.Serializable;

public class LogModelRmd implements Serializable {
}
