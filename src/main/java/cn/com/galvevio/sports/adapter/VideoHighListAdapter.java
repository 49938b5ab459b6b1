/*
 * Declares an empty adapter class with no fields or methods.
 */
package cn.com.galvevio.sports.adapter;

public class VideoHighListAdapter {

}
