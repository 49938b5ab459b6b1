/*
 * Wraps an id string fixed at construction and returned unchanged by getId.
 */
package cn.com.galvevio.sports.data;

public class IdHolder {
    private String id;

    public IdHolder(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
