/*
 * Holds named int constants that stand for dimension entries, so other code can refer to them by
 * name instead of by literal number. Every value is a hexadecimal literal that starts with 0x7f06.
 * The list is sorted so that names and values rise together. Nothing is computed or stored at run
 * time. Because each field is a static final int set from a literal, javac copies the value into
 * every class that reads it, so a changed value reaches those classes only after they are
 * recompiled.
 */
package app.resources;

/**
 * The class is final, so no subclass can add fields or hide them. Every member is static, so
 * callers read a value as DimenIds.name without making an instance.
 */
public final class DimenIds {
      /**
       * 0x7f060003 is 2131099651 in decimal. The leading 0x7f keeps the sign bit clear, so every
       * value in this class is a positive int. From here the values rise by exactly one per name,
       * in alphabetical order, up to 0x7f060050.
       */
      public static final int abc_action_bar_content_inset_material = 0x7f060003;
      public static final int abc_action_bar_content_inset_with_nav = 0x7f060004;
      public static final int abc_action_bar_default_height_material = 0x7f060005;
      public static final int abc_action_bar_default_padding_end_material = 0x7f060006;
      public static final int abc_action_bar_default_padding_start_material = 0x7f060007;
      public static final int abc_action_bar_elevation_material = 0x7f060008;
      public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060009;
      public static final int abc_action_bar_overflow_padding_end_material = 0x7f06000a;
      public static final int abc_action_bar_overflow_padding_start_material = 0x7f06000b;
      /**
       * Names and values are both strictly increasing, so no two names share a value and each
       * value maps back to exactly one name in this class.
       */
      public static final int abc_action_bar_stacked_max_height = 0x7f06000c;
      public static final int abc_action_bar_stacked_tab_max_width = 0x7f06000d;
      public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000e;
      public static final int abc_action_bar_subtitle_top_margin_material = 0x7f06000f;
      public static final int abc_action_button_min_height_material = 0x7f060010;
      public static final int abc_action_button_min_width_material = 0x7f060011;
      public static final int abc_action_button_min_width_overflow_material = 0x7f060012;
      public static final int abc_alert_dialog_button_bar_height = 0x7f060013;
      public static final int abc_alert_dialog_button_dimen = 0x7f060014;
      public static final int abc_button_inset_horizontal_material = 0x7f060015;
      public static final int abc_button_inset_vertical_material = 0x7f060016;
      public static final int abc_button_padding_horizontal_material = 0x7f060017;
      public static final int abc_button_padding_vertical_material = 0x7f060018;
      public static final int abc_cascading_menus_min_smallest_width = 0x7f060019;
      /**
       * The mixed-case name is kept exactly as it is. Renaming it would break every caller that
       * refers to it by name.
       */
      public static final int abc_config_prefDialogWidth = 0x7f06001a;
      public static final int abc_control_corner_material = 0x7f06001b;
      public static final int abc_control_inset_material = 0x7f06001c;
      public static final int abc_control_padding_material = 0x7f06001d;
      public static final int abc_dialog_corner_radius_material = 0x7f06001e;
      public static final int abc_dialog_fixed_height_major = 0x7f06001f;
      public static final int abc_dialog_fixed_height_minor = 0x7f060020;
      public static final int abc_dialog_fixed_width_major = 0x7f060021;
      public static final int abc_dialog_fixed_width_minor = 0x7f060022;
      public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060023;
      public static final int abc_dialog_list_padding_top_no_title = 0x7f060024;
      public static final int abc_dialog_min_width_major = 0x7f060025;
      public static final int abc_dialog_min_width_minor = 0x7f060026;
      public static final int abc_dialog_padding_material = 0x7f060027;
      public static final int abc_dialog_padding_top_material = 0x7f060028;
      public static final int abc_dialog_title_divider_material = 0x7f060029;
      /**
       * These two names differ only in their dark and light suffixes, yet they hold separate
       * consecutive values. A caller that picks one by theme must choose the matching field and
       * cannot work out the other by arithmetic.
       */
      public static final int abc_disabled_alpha_material_dark = 0x7f06002a;
      public static final int abc_disabled_alpha_material_light = 0x7f06002b;
      public static final int abc_dropdownitem_icon_width = 0x7f06002c;
      public static final int abc_dropdownitem_text_padding_left = 0x7f06002d;
      public static final int abc_dropdownitem_text_padding_right = 0x7f06002e;
      public static final int abc_edit_text_inset_bottom_material = 0x7f06002f;
      public static final int abc_edit_text_inset_horizontal_material = 0x7f060030;
      public static final int abc_edit_text_inset_top_material = 0x7f060031;
      public static final int abc_floating_window_z = 0x7f060032;
      public static final int abc_list_item_height_large_material = 0x7f060033;
      public static final int abc_list_item_height_material = 0x7f060034;
      public static final int abc_list_item_height_small_material = 0x7f060035;
      public static final int abc_list_item_padding_horizontal_material = 0x7f060036;
      public static final int abc_panel_menu_list_width = 0x7f060037;
      public static final int abc_progress_bar_height_material = 0x7f060038;
      public static final int abc_search_view_preferred_height = 0x7f060039;
      public static final int abc_search_view_preferred_width = 0x7f06003a;
      public static final int abc_seekbar_track_background_height_material = 0x7f06003b;
      public static final int abc_seekbar_track_progress_height_material = 0x7f06003c;
      public static final int abc_select_dialog_padding_start_material = 0x7f06003d;
      public static final int abc_switch_padding = 0x7f06003e;
      /**
       * The text-size names from here to abc_text_size_title_material_toolbar run without a gap,
       * from 0x7f06003f to 0x7f060050, which is eighteen consecutive values.
       */
      public static final int abc_text_size_body_1_material = 0x7f06003f;
      public static final int abc_text_size_body_2_material = 0x7f060040;
      public static final int abc_text_size_button_material = 0x7f060041;
      public static final int abc_text_size_caption_material = 0x7f060042;
      public static final int abc_text_size_display_1_material = 0x7f060043;
      public static final int abc_text_size_display_2_material = 0x7f060044;
      public static final int abc_text_size_display_3_material = 0x7f060045;
      public static final int abc_text_size_display_4_material = 0x7f060046;
      public static final int abc_text_size_headline_material = 0x7f060047;
      public static final int abc_text_size_large_material = 0x7f060048;
      public static final int abc_text_size_medium_material = 0x7f060049;
      public static final int abc_text_size_menu_header_material = 0x7f06004a;
      public static final int abc_text_size_menu_material = 0x7f06004b;
      public static final int abc_text_size_small_material = 0x7f06004c;
      public static final int abc_text_size_subhead_material = 0x7f06004d;
      public static final int abc_text_size_subtitle_material_toolbar = 0x7f06004e;
      public static final int abc_text_size_title_material = 0x7f06004f;
      public static final int abc_text_size_title_material_toolbar = 0x7f060050;
      /**
       * Here the sequence jumps from 0x7f060050 to 0x7f060058, so 0x7f060051 through 0x7f060057
       * are not assigned in this class. Code that loops over a range of values or sizes an array
       * by the highest minus the lowest value would meet seven values with no name.
       */
      public static final int compat_button_inset_horizontal_material = 0x7f060058;
      public static final int compat_button_inset_vertical_material = 0x7f060059;
      public static final int compat_button_padding_horizontal_material = 0x7f06005a;
      public static final int compat_button_padding_vertical_material = 0x7f06005b;
      public static final int compat_control_corner_material = 0x7f06005c;
      public static final int compat_notification_large_icon_max_height = 0x7f06005d;
      public static final int compat_notification_large_icon_max_width = 0x7f06005e;
      /**
       * This is a larger gap: 0x7f06005e is followed by 0x7f06008e, so the 47 values from
       * 0x7f06005f to 0x7f06008d have no name here.
       */
      public static final int disabled_alpha_material_dark = 0x7f06008e;
      public static final int disabled_alpha_material_light = 0x7f06008f;
      /**
       * The run breaks again after 0x7f06008f, and the values 0x7f060090 to 0x7f060092 are skipped
       * before this group starts.
       */
      public static final int highlight_alpha_material_colored = 0x7f060093;
      public static final int highlight_alpha_material_dark = 0x7f060094;
      public static final int highlight_alpha_material_light = 0x7f060095;
      public static final int hint_alpha_material_dark = 0x7f060096;
      public static final int hint_alpha_material_light = 0x7f060097;
      public static final int hint_pressed_alpha_material_dark = 0x7f060098;
      public static final int hint_pressed_alpha_material_light = 0x7f060099;
      /**
       * The widest gap in this class is here: 0x99 (153) is followed by 0x133 (307), so 153 values
       * in between have no name. The notification group then rises without a break to 0x7f060141.
       */
      public static final int notification_action_icon_size = 0x7f060133;
      public static final int notification_action_text_size = 0x7f060134;
      public static final int notification_big_circle_margin = 0x7f060135;
      public static final int notification_content_margin_start = 0x7f060136;
      public static final int notification_large_icon_height = 0x7f060137;
      public static final int notification_large_icon_width = 0x7f060138;
      public static final int notification_main_column_padding_top = 0x7f060139;
      public static final int notification_media_narrow_margin = 0x7f06013a;
      public static final int notification_right_icon_size = 0x7f06013b;
      public static final int notification_right_side_padding_top = 0x7f06013c;
      public static final int notification_small_icon_background_padding = 0x7f06013d;
      public static final int notification_small_icon_size_as_large = 0x7f06013e;
      public static final int notification_subtext_size = 0x7f06013f;
      public static final int notification_top_pad = 0x7f060140;
      public static final int notification_top_pad_large_text = 0x7f060141;
      /**
       * Five values, 0x7f060142 to 0x7f060146, are skipped before the tooltip group.
       */
      public static final int tooltip_corner_radius = 0x7f060147;
      public static final int tooltip_horizontal_padding = 0x7f060148;
      public static final int tooltip_margin = 0x7f060149;
      public static final int tooltip_precise_anchor_extra_offset = 0x7f06014a;
      public static final int tooltip_precise_anchor_threshold = 0x7f06014b;
      public static final int tooltip_vertical_padding = 0x7f06014c;
      public static final int tooltip_y_offset_non_touch = 0x7f06014d;
      /**
       * 0x7f06014e is the highest value in the class. A new entry placed after it must use a
       * larger value for names and values to keep rising together.
       */
      public static final int tooltip_y_offset_touch = 0x7f06014e;
}
