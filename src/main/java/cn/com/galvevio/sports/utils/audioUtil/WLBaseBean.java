/*
 * Empty Serializable base, so subclasses such as the voice bean can be serialized.
 */
package cn.com.galvevio.sports.utils.audioUtil;

import java.io.Serializable;

public class WLBaseBean implements Serializable {
}
