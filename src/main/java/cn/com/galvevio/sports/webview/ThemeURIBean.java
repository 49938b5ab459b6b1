/*
 * Declares an empty serializable type with no fields or behavior.
 */
package cn.com.galvevio.sports.webview;

import java.io.Serializable;

public class ThemeURIBean implements Serializable {

}
