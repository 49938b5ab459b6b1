/*
 * Holds int identifiers for layouts, one public static final field per layout name, with no
 * methods. Every value shown is a literal except bga_banner_item_image, which is set in the static
 * block at the end. The values are distinct and rise in the same order as the names. Runs of names
 * with a common prefix take consecutive values, but there are jumps between runs. Code using this
 * class should compare IDs only for equality, never work one out from another, and read them by
 * field name.
 */
package app.res2;

public final class LayoutIds {
  /**
   * Each field initialised with a literal is a compile-time constant. The compiler copies its
   * value into every class that reads it, so changing a number here only reaches those classes
   * once they are recompiled too.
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
   * The values jump here, from 2131492893 to 2131492899 and then 2131492921, so adding 1 to one
   * field does not give the next field.
   */
  public static final int activity_base = 2131492899;

  public static final int activity_show_fragment = 2131492921;

  /**
   * A blank final, assigned in the static initializer rather than here. That makes it not a
   * constant expression: reads go through the field at run time, first reads trigger class
   * initialisation, and it cannot be a case label in a switch, unlike the other fields.
   */
  public static final int bga_banner_item_image;

  public static final int custom_dialog = 2131493037;

  /**
   * This run is consecutive, 2131493039 to 2131493053, with one value per field in name order.
   */
  public static final int design_bottom_navigation_item = 2131493039;

  public static final int design_bottom_sheet_dialog = 2131493040;

  public static final int design_layout_snackbar = 2131493041;

  public static final int design_layout_snackbar_include = 2131493042;

  public static final int design_layout_tab_icon = 2131493043;

  public static final int design_layout_tab_text = 2131493044;

  public static final int design_menu_item_action_area = 2131493045;

  public static final int design_navigation_item = 2131493046;

  public static final int design_navigation_item_header = 2131493047;

  public static final int design_navigation_item_separator = 2131493048;

  public static final int design_navigation_item_subheader = 2131493049;

  public static final int design_navigation_menu = 2131493050;

  public static final int design_navigation_menu_item = 2131493051;

  public static final int design_text_input_end_icon = 2131493052;

  public static final int design_text_input_start_icon = 2131493053;

  public static final int dialog_loading_layout = 2131493073;

  public static final int dialog_my = 2131493075;

  public static final int dialog_permission = 2131493078;

  public static final int expand_button = 2131493099;

  public static final int fragment_base = 2131493119;

  public static final int image_frame = 2131493315;

  public static final int liveprop_page_loading = 2131493511;

  /**
   * Another consecutive run, 2131493554 through 2131493581, covering the alert, calendar, snackbar
   * and picker names in order.
   */
  public static final int mtrl_alert_dialog = 2131493554;

  public static final int mtrl_alert_dialog_actions = 2131493555;

  public static final int mtrl_alert_dialog_title = 2131493556;

  public static final int mtrl_alert_select_dialog_item = 2131493557;

  public static final int mtrl_alert_select_dialog_multichoice = 2131493558;

  public static final int mtrl_alert_select_dialog_singlechoice = 2131493559;

  public static final int mtrl_calendar_day = 2131493560;

  public static final int mtrl_calendar_day_of_week = 2131493561;

  public static final int mtrl_calendar_days_of_week = 2131493562;

  public static final int mtrl_calendar_horizontal = 2131493563;

  public static final int mtrl_calendar_month = 2131493564;

  public static final int mtrl_calendar_month_labeled = 2131493565;

  public static final int mtrl_calendar_month_navigation = 2131493566;

  public static final int mtrl_calendar_months = 2131493567;

  public static final int mtrl_calendar_vertical = 2131493568;

  public static final int mtrl_calendar_year = 2131493569;

  public static final int mtrl_layout_snackbar = 2131493570;

  public static final int mtrl_layout_snackbar_include = 2131493571;

  public static final int mtrl_picker_actions = 2131493572;

  public static final int mtrl_picker_dialog = 2131493573;

  public static final int mtrl_picker_fullscreen = 2131493574;

  public static final int mtrl_picker_header_dialog = 2131493575;

  public static final int mtrl_picker_header_fullscreen = 2131493576;

  public static final int mtrl_picker_header_selection_text = 2131493577;

  public static final int mtrl_picker_header_title_text = 2131493578;

  public static final int mtrl_picker_header_toggle = 2131493579;

  public static final int mtrl_picker_text_input_date = 2131493580;

  public static final int mtrl_picker_text_input_date_range = 2131493581;

  /**
   * Consecutive from 2131493596 to 2131493610, one value per name.
   */
  public static final int notification_action = 2131493596;

  public static final int notification_action_tombstone = 2131493597;

  public static final int notification_media_action = 2131493598;

  public static final int notification_media_cancel_action = 2131493599;

  public static final int notification_template_big_media = 2131493600;

  public static final int notification_template_big_media_custom = 2131493601;

  public static final int notification_template_big_media_narrow = 2131493602;

  public static final int notification_template_big_media_narrow_custom = 2131493603;

  public static final int notification_template_custom_big = 2131493604;

  public static final int notification_template_icon_group = 2131493605;

  public static final int notification_template_lines_media = 2131493606;

  public static final int notification_template_media = 2131493607;

  public static final int notification_template_media_custom = 2131493608;

  public static final int notification_template_part_chronometer = 2131493609;

  public static final int notification_template_part_time = 2131493610;

  public static final int page_loading = 2131493613;

  /**
   * Consecutive from 2131493626 to 2131493641. Each value is used by exactly one field in the
   * class.
   */
  public static final int preference = 2131493626;

  public static final int preference_category = 2131493627;

  public static final int preference_category_material = 2131493628;

  public static final int preference_dialog_edittext = 2131493629;

  public static final int preference_dropdown = 2131493630;

  public static final int preference_dropdown_material = 2131493631;

  public static final int preference_information = 2131493632;

  public static final int preference_information_material = 2131493633;

  public static final int preference_list_fragment = 2131493634;

  public static final int preference_material = 2131493635;

  public static final int preference_recyclerview = 2131493636;

  public static final int preference_widget_checkbox = 2131493637;

  public static final int preference_widget_seekbar = 2131493638;

  public static final int preference_widget_seekbar_material = 2131493639;

  public static final int preference_widget_switch = 2131493640;

  public static final int preference_widget_switch_compat = 2131493641;

  public static final int select_dialog_item_material = 2131493671;

  public static final int select_dialog_multichoice_material = 2131493672;

  public static final int select_dialog_singlechoice_material = 2131493673;

  public static final int support_simple_spinner_dropdown_item = 2131493724;

  /**
   * Not consecutive: the values skip from 2131493737 to 2131493739, so a lookup must not assume
   * the entries in a run are contiguous.
   */
  public static final int test_action_chip = 2131493736;

  public static final int test_design_checkbox = 2131493737;

  public static final int test_reflow_chipgroup = 2131493739;

  public static final int test_toolbar = 2131493740;

  public static final int test_toolbar_custom_background = 2131493741;

  public static final int test_toolbar_elevation = 2131493742;

  public static final int test_toolbar_surface = 2131493743;

  public static final int text_view_with_line_height_from_appearance = 2131493744;

  public static final int text_view_with_line_height_from_layout = 2131493745;

  public static final int text_view_with_line_height_from_style = 2131493746;

  public static final int text_view_with_theme_line_height = 2131493747;

  public static final int text_view_without_line_height = 2131493748;

  public static final int top_center_left_text = 2131493752;

  /**
   * The largest value in the class, which also ends the name-ordered sequence.
   */
  public static final int ucrop_image_view = 2131493759;

  static {
    // This runs once during class initialisation, before any code can read the field. It keeps the
    // value in order, between activity_show_fragment and custom_dialog.
    bga_banner_item_image = 2131492948;
  }
}
