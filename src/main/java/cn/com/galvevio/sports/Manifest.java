/*
 * Holds the app's custom permission name as a string constant.
 */
package cn.com.galvevio.sports;

public final class Manifest {
    public static final class permission {

        public static final String SINA_PUSH_SPORTS = "com.sina.permission.SINA_PUSH_SPORTS";
    }
}
