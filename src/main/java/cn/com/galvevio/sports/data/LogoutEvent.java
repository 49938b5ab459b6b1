package cn.com.galvevio.sports.data;

/**
 * Posted after the account is logged out; it is a LoggedOutEvent.
 */
public class LogoutEvent extends LoggedOutEvent {
}
