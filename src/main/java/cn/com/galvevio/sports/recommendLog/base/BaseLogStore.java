/*
 * Empty generic base for log stores, typed by their log model.
 */
package cn.com.galvevio.sports.recommendLog.base;

public abstract class BaseLogStore<T extends LogModelRmd> {

}
