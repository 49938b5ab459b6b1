/*
 * Empty class with no fields; unlike most holders here it does not extend BasicHolder.
 */
package cn.com.galvevio.sports.adapter.holder;

public class HolderAD {
    
}
