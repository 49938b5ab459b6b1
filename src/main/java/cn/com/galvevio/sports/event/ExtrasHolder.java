/*
 * Mutable holder exposing one public Bundle field, null until assigned.
 */
package cn.com.galvevio.sports.event;

import android.os.Bundle;

public class ExtrasHolder {

    public Bundle extras;
}
