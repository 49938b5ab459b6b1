package com.base.util;

/**
 * The app's device id under the name these callers use (DeviceIdUtil).
 */
public class UuidUtils extends DeviceIdUtil {
}
