/*
 * Holds layout resource IDs as public int constants for code that needs a layout ID; the class has
 * no methods and no instance state. Most fields get their value inline, which makes them
 * compile-time constants that the compiler copies into any class that uses them. Eleven fields are
 * blank finals set in the static block, so callers read them from this class at run time, and the
 * first such read triggers class initialization.
 */
package com.sina.sports.photosdk;

/**
 * Layout resource IDs of the photo SDK.
 */
public final class PhotoSdkLayoutIds {

    /**
     * The abc_ entries go up by exactly one at each step, from abc_action_bar_title_item to
     * abc_tooltip, with no gaps; a new entry placed among them would break that run.
     */
    public static final int abc_action_bar_title_item = 2131492866;
    public static final int abc_action_bar_up_container = 2131492867;
    public static final int abc_action_menu_item_layout = 2131492868;
    public static final int abc_action_menu_layout = 2131492869;
    public static final int abc_action_mode_bar = 2131492870;
    public static final int abc_action_mode_close_item_material = 2131492871;
    public static final int abc_activity_chooser_view = 2131492872;
    public static final int abc_activity_chooser_view_list_item = 2131492873;
    public static final int abc_alert_dialog_button_bar_material = 2131492874;
    public static final int abc_alert_dialog_material = 2131492875;
    public static final int abc_alert_dialog_title_material = 2131492876;
    public static final int abc_cascading_menu_item_layout = 2131492877;
    public static final int abc_dialog_title_material = 2131492878;
    public static final int abc_expanded_menu_layout = 2131492879;
    public static final int abc_list_menu_item_checkbox = 2131492880;
    public static final int abc_list_menu_item_icon = 2131492881;
    public static final int abc_list_menu_item_layout = 2131492882;
    public static final int abc_list_menu_item_radio = 2131492883;
    public static final int abc_popup_menu_header_item_layout = 2131492884;
    public static final int abc_popup_menu_item_layout = 2131492885;
    public static final int abc_screen_content_include = 2131492886;
    public static final int abc_screen_simple = 2131492887;
    public static final int abc_screen_simple_overlay_action_mode = 2131492888;
    public static final int abc_screen_toolbar = 2131492889;
    public static final int abc_search_dropdown_item_icons_2line = 2131492890;
    public static final int abc_search_view = 2131492891;
    public static final int abc_select_dialog_material = 2131492892;
    public static final int abc_tooltip = 2131492893;
    /**
     * This field is declared without a value, so it is not a constant expression and cannot be
     * used as a switch case label. The static block must assign it exactly once, or the class will
     * not compile.
     */
    public static final int activity_capture_temp;
    public static final int activity_crop_image = 2131492903;
    public static final int activity_photo_confirm;
    public static final int activity_photo_picker;
    public static final int activity_picker_preview;
    public static final int album_list_item;
    /**
     * Like the other inline fields, this value is fixed in any caller at compile time. If it
     * changes here, classes that read it keep the old number until they are recompiled.
     */
    public static final int custom_dialog = 2131493014;
    public static final int image_item = 2131493219;
    public static final int item_album_selected;
    public static final int item_picker_capture;
    public static final int item_preview_thumbnail;
    /**
     * The notification_ entries also go up by one at each step, from notification_action to
     * notification_template_part_time.
     */
    public static final int notification_action = 2131493369;
    public static final int notification_action_tombstone = 2131493370;
    public static final int notification_media_action = 2131493371;
    public static final int notification_media_cancel_action = 2131493372;
    public static final int notification_template_big_media = 2131493373;
    public static final int notification_template_big_media_custom = 2131493374;
    public static final int notification_template_big_media_narrow = 2131493375;
    public static final int notification_template_big_media_narrow_custom = 2131493376;
    public static final int notification_template_custom_big = 2131493377;
    public static final int notification_template_icon_group = 2131493378;
    public static final int notification_template_lines_media = 2131493379;
    public static final int notification_template_media = 2131493380;
    public static final int notification_template_media_custom = 2131493381;
    public static final int notification_template_part_chronometer = 2131493382;
    public static final int notification_template_part_time = 2131493383;
    /**
     * These three picker fields are blank finals like activity_capture_temp, and the static block
     * gives them three consecutive values.
     */
    public static final int picker_bottom_layout;
    public static final int picker_photo_header;
    public static final int picker_photo_item;
    public static final int select_dialog_item_material = 2131493422;
    public static final int select_dialog_multichoice_material = 2131493423;
    public static final int select_dialog_singlechoice_material = 2131493424;
    public static final int support_simple_spinner_dropdown_item = 2131493811;

    // Assigned here so these IDs are not inlined as compile-time constants
    static {
        // These assignments run once, during class initialization, before any code outside the
        // class reads the fields; the values cannot change after that.
        activity_capture_temp = 2131492902;
        activity_photo_confirm = 2131492911;
        activity_photo_picker = 2131492912;
        activity_picker_preview = 2131492913;
        album_list_item = 2131492935;
        item_album_selected = 2131493224;
        item_picker_capture = 2131493251;
        item_preview_thumbnail = 2131493252;
        picker_bottom_layout = 2131493392;
        picker_photo_header = 2131493393;
        picker_photo_item = 2131493394;
    }
}
