package cn.com.galvevio.sports.data;

/**
 * Tells the views that show the user that a login happened.
 */
public class LoginEvent {
}
