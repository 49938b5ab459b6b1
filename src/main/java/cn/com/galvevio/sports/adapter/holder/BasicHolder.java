/*
 * Empty base type with no fields or behaviour, extended by many holders here.
 */
package cn.com.galvevio.sports.adapter.holder;

public class BasicHolder {

}
