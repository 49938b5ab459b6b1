package cn.com.galvevio.sports.login.event;

/**
 * Posted on the EventBus once a login has stored the user and its cookies
 * (AccountUtils.postRefreshUserInfoEvent); LoginActivity then reports success and closes.
 */
public class RefreshUserInfoEvent {
}
