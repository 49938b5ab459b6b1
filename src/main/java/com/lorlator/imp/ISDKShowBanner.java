/*
 * The host builds the banner for the given container and returns its view; the params are
 * free-form.
 */
package com.lorlator.imp;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets the host app put its banner into a match module page.
 */
public interface ISDKShowBanner {
    View addBanner(ViewGroup container, String... params);
}
