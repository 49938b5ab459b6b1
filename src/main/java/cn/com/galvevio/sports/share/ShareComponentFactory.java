/*
 * Creates a panel item through its no-argument constructor and binds the given data; if
 * instantiation or access fails it logs the error and returns null.
 */
package cn.com.galvevio.sports.share;

public class ShareComponentFactory {
    public static <T extends SharePanelItem> T createComponent(Class<T> clazz, Object data) {
        T object = null;
        try {
            object = clazz.newInstance();
            object.bindData(data);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return object;
    }
}
