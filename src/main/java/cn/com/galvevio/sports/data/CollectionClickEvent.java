package cn.com.galvevio.sports.data;

/**
 * Posted on a tap on the collection entry; it is a JumpToCollectionEvent.
 */
public class CollectionClickEvent extends JumpToCollectionEvent {
}
