package cn.com.galvevio.sports.data;

/**
 * Posted when the login page succeeds; it is a LoginEvent.
 */
public class LoginSuccessEvent extends LoginEvent {
}
