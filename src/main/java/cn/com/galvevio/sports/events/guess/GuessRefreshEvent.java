package cn.com.galvevio.sports.events.guess;

/**
 * Posted after a guess is submitted (when a login came first), so the my-guess views load again.
 * Has no fields, so only its class tells it apart.
 */
public class GuessRefreshEvent {
}
