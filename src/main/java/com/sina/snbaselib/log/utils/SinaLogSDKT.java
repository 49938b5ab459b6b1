/*
 * A LogTag enum without a toString override, so LogFormatter prints it by its constant name.
 */
package com.sina.snbaselib.log.utils;

import com.sina.snbaselib.log.target.LogTag;

/**
 * The SDK's own log tags; the deprecated Logger2 calls are tagged CODE.
 */
public enum SinaLogSDKT implements LogTag {
    CODE
}
