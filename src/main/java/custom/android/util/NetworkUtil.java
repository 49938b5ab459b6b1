package custom.android.util;

/**
 * Network state under the name of the custom.android code (com.base.util.NetworkUtil).
 */
public class NetworkUtil extends com.base.util.NetworkUtil {
}
