package cn.com.galvevio.sports.data;

/**
 * Tells the views that show the user that the user logged out.
 */
public class LoggedOutEvent {
}
