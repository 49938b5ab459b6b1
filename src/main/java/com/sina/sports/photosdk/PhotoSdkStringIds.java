/*
 * Holds string resource IDs as public int constants; the class has no methods and no instance
 * state. The abc_ entries, app_name and the last two fields are initialized inline, so they are
 * compile-time constants copied into callers. The ten bracket_, error_ and general_ fields are
 * blank finals set in the static block and read from this class at run time.
 */
package com.sina.sports.photosdk;

/**
 * String resource IDs of the photo SDK.
 */
public final class PhotoSdkStringIds {

    /**
     * The abc_ entries go up by exactly one at each step, from abc_action_bar_home_description to
     * abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 2131755011;
    public static final int abc_action_bar_up_description = 2131755012;
    public static final int abc_action_menu_overflow_description = 2131755013;
    public static final int abc_action_mode_done = 2131755014;
    public static final int abc_activity_chooser_view_see_all = 2131755015;
    public static final int abc_activitychooserview_choose_application = 2131755016;
    public static final int abc_capital_off = 2131755017;
    public static final int abc_capital_on = 2131755018;
    public static final int abc_menu_alt_shortcut_label = 2131755019;
    public static final int abc_menu_ctrl_shortcut_label = 2131755020;
    public static final int abc_menu_delete_shortcut_label = 2131755021;
    public static final int abc_menu_enter_shortcut_label = 2131755022;
    public static final int abc_menu_function_shortcut_label = 2131755023;
    public static final int abc_menu_meta_shortcut_label = 2131755024;
    public static final int abc_menu_shift_shortcut_label = 2131755025;
    public static final int abc_menu_space_shortcut_label = 2131755026;
    public static final int abc_menu_sym_shortcut_label = 2131755027;
    public static final int abc_prepend_shortcut_label = 2131755028;
    public static final int abc_search_hint = 2131755029;
    public static final int abc_searchview_description_clear = 2131755030;
    public static final int abc_searchview_description_query = 2131755031;
    public static final int abc_searchview_description_search = 2131755032;
    public static final int abc_searchview_description_submit = 2131755033;
    public static final int abc_searchview_description_voice = 2131755034;
    public static final int abc_shareactionprovider_share_with = 2131755035;
    public static final int abc_shareactionprovider_share_with_application = 2131755036;
    public static final int abc_toolbar_collapse_description = 2131755037;
    public static final int app_name = 2131755068;
    /**
     * This field has no inline value, so it is not a constant expression and cannot be used as a
     * switch case label. The static block must assign it exactly once, or the class will not
     * compile.
     */
    public static final int bracket_num;
    public static final int bracket_num_max;
    public static final int bracket_str;
    public static final int error_maximun_nine_photos;
    public static final int general_all_pictures;
    public static final int general_cancel;
    public static final int general_max_per_image;
    public static final int general_ok;
    public static final int general_original;
    public static final int general_send;
    /**
     * This value is copied into callers at compile time, so a change here reaches them only after
     * they are recompiled.
     */
    public static final int search_menu_title = 2131755472;
    public static final int status_bar_notification_info_overflow = 2131755656;

    // Assigned here so these IDs are not inlined as compile-time constants
    static {
        // The three bracket_ values are consecutive, and so are the six general_ values assigned
        // below. The block runs once, when the class is initialized.
        bracket_num = 2131755088;
        bracket_num_max = 2131755089;
        bracket_str = 2131755090;
        error_maximun_nine_photos = 2131755189;
        general_all_pictures = 2131755204;
        general_cancel = 2131755205;
        general_max_per_image = 2131755206;
        general_ok = 2131755207;
        general_original = 2131755208;
        general_send = 2131755209;
    }
}
