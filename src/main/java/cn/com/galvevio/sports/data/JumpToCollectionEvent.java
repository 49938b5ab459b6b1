package cn.com.galvevio.sports.data;

/**
 * Asks the personal page to open the collection page.
 */
public class JumpToCollectionEvent {
}
