/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.galvevio.sports.worldcup.holder;

public class WcVideoTYViewHolder {

}
