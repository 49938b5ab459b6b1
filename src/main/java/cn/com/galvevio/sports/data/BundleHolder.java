/*
 * Mutable carrier for one public Android Bundle field, null until assigned.
 */
package cn.com.galvevio.sports.data;

import android.os.Bundle;

public class BundleHolder {
    public Bundle bundle;
}
