/*
 * Header themes that PullHeaderViewBuilder turns into views.
 */
package com.lorlator.widget.pullrefresh.loading;

/**
 * The pull headers of the theme package, chosen by a page's loading style.
 */
public enum PullHeaderViewTheme {
    CARTOON, PROGRESS_ICON, RED_ARC
}
