/*
 * Immutable holder for one id string set by the constructor.
 */
package cn.com.galvevio.sports.event;

public class IdHolder {

    private String id;

    public IdHolder(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

}
