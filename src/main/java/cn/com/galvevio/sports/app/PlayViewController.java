/*
 * Declares an empty public class with no fields or methods.
 */
package cn.com.galvevio.sports.app;

public class PlayViewController {

}
