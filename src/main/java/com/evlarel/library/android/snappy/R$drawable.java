/*
 * Holds integer handles for drawable resources as public static final int constants, one per name,
 * which code passes wherever a drawable is wanted by handle instead of by name. Every value starts
 * with the high half 0x7f08, so by the Android resource ID layout they all sit in one package and
 * one resource type and differ only in the low 16-bit entry index. The class keeps no state and
 * has no behaviour beyond these constants.
 */
package com.evlarel.library.android.snappy;

/**
 * Final with a private constructor, so it is reached only through its static fields. Each field is
 * a compile-time constant, and Java copies such constants into every class that reads them, so a
 * changed value here does not reach a caller until that caller is compiled again.
 */
public final class R$drawable {
  /**
   * In 0x7f080007 the top byte 0x7f is the package, the next byte 0x08 the resource type, and the
   * low 16 bits 0x0007 give entry 7. Values rise strictly from this field to the last one, so no
   * two names share a handle.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  public static final int abc_cab_background_top_material = 0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  public static final int abc_control_background_material = 0x7f080019;
  public static final int abc_dialog_material_background = 0x7f08001a;
  public static final int abc_edit_text_material = 0x7f08001b;
  /**
   * Values are plain ints, so a handle can be stored, passed and compared with == like any other
   * int; 0x7f08001c here is entry 28 under the same 0x7f08 prefix as its neighbours.
   */
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  public static final int abc_ic_clear_material = 0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  public static final int abc_ic_search_api_material = 0x7f080027;
  public static final int abc_ic_voice_search_api_material = 0x7f080028;
  public static final int abc_item_background_holo_dark = 0x7f080029;
  public static final int abc_item_background_holo_light = 0x7f08002a;
  public static final int abc_list_divider_material = 0x7f08002b;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
  public static final int abc_list_focused_holo = 0x7f08002d;
  public static final int abc_list_longpressed_holo = 0x7f08002e;
  public static final int abc_list_pressed_holo_dark = 0x7f08002f;
  public static final int abc_list_pressed_holo_light = 0x7f080030;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
  public static final int abc_list_selector_holo_dark = 0x7f080035;
  public static final int abc_list_selector_holo_light = 0x7f080036;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
  public static final int abc_popup_background_mtrl_mult = 0x7f080038;
  public static final int abc_ratingbar_indicator_material = 0x7f080039;
  public static final int abc_ratingbar_material = 0x7f08003a;
  public static final int abc_ratingbar_small_material = 0x7f08003b;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
  public static final int abc_seekbar_thumb_material = 0x7f080041;
  public static final int abc_seekbar_tick_mark_material = 0x7f080042;
  public static final int abc_seekbar_track_material = 0x7f080043;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
  public static final int abc_spinner_textfield_background_material = 0x7f080045;
  public static final int abc_star_black_48dp = 0x7f080046;
  public static final int abc_star_half_black_48dp = 0x7f080047;
  public static final int abc_switch_thumb_material = 0x7f080048;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
  public static final int abc_tab_indicator_material = 0x7f08004a;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
  public static final int abc_text_cursor_material = 0x7f08004c;
  public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;
  public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
  public static final int abc_textfield_search_material = 0x7f080054;
  /**
   * This is entry 0x55, which is 85, yet the next field holds 0x57, so entry indices are not
   * contiguous and a handle must never be worked out by adding an offset to another one.
   */
  public static final int abc_vector_test = 0x7f080055;
  public static final int avd_hide_password = 0x7f080057;
  public static final int avd_show_password = 0x7f080058;
  public static final int btn_checkbox_checked_mtrl = 0x7f08005d;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08005e;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f08005f;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080060;
  public static final int btn_radio_off_mtrl = 0x7f080061;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080062;
  public static final int btn_radio_on_mtrl = 0x7f080063;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080064;
  /**
   * The entry index leaps here from 0x64 (100) on the line above to 0x87 (135), so a field's
   * position in this list tells nothing about its entry number; always refer to the field by name.
   */
  public static final int design_fab_background = 0x7f080087;
  public static final int design_ic_visibility = 0x7f080088;
  public static final int design_ic_visibility_off = 0x7f080089;
  public static final int design_password_eye = 0x7f08008a;
  public static final int design_snackbar_background = 0x7f08008b;
  /**
   * Because these fields are constant expressions, any of them can serve as a case label in a
   * switch over a drawable handle; 0x7f080091 decodes to entry 145.
   */
  public static final int ic_clock_black_24dp = 0x7f080091;
  public static final int ic_keyboard_black_24dp = 0x7f080092;
  public static final int ic_mtrl_checked_circle = 0x7f080096;
  public static final int ic_mtrl_chip_checked_black = 0x7f080097;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080098;
  public static final int ic_mtrl_chip_close_circle = 0x7f080099;
  /**
   * 0x7f0800f6 is entry 246, and the run that starts here climbs through 0xff without a break into
   * the next block.
   */
  public static final int material_cursor_drawable = 0x7f0800f6;
  public static final int material_ic_calendar_black_24dp = 0x7f0800f7;
  public static final int material_ic_clear_black_24dp = 0x7f0800f8;
  public static final int material_ic_edit_black_24dp = 0x7f0800f9;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0800fa;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0800fb;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0800fc;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0800fd;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0800fe;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0800ff;
  /**
   * At 0x7f080100 the entry index passes 255 and becomes 0x0100, which is 256; the 16-bit entry
   * field holds it without touching the type byte. From here through 0x116 on the notify field,
   * the twenty-three values run one after another with no gaps.
   */
  public static final int mtrl_dialog_background = 0x7f080100;
  public static final int mtrl_dropdown_arrow = 0x7f080101;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080102;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080103;
  public static final int mtrl_ic_cancel = 0x7f080104;
  public static final int mtrl_ic_error = 0x7f080105;
  public static final int mtrl_navigation_bar_item_background = 0x7f080106;
  public static final int mtrl_popupmenu_background = 0x7f080107;
  public static final int mtrl_popupmenu_background_dark = 0x7f080108;
  public static final int mtrl_tabs_default_indicator = 0x7f080109;
  public static final int navigation_empty_icon = 0x7f08010a;
  /**
   * 0x7f08010b is entry 267, one above the field before it, keeping the gap-free run going.
   */
  public static final int notification_action_background = 0x7f08010b;
  public static final int notification_bg = 0x7f08010c;
  public static final int notification_bg_low = 0x7f08010d;
  public static final int notification_bg_low_normal = 0x7f08010e;
  public static final int notification_bg_low_pressed = 0x7f08010f;
  public static final int notification_bg_normal = 0x7f080110;
  public static final int notification_bg_normal_pressed = 0x7f080111;
  public static final int notification_icon_background = 0x7f080112;
  public static final int notification_template_icon_bg = 0x7f080113;
  public static final int notification_template_icon_low_bg = 0x7f080114;
  public static final int notification_tile_bg = 0x7f080115;
  public static final int notify_panel_notification_icon_bg = 0x7f080116;
  /**
   * 0x7f08017f is entry 383, a jump of 105 from the 278 just above; since the entry field is 16
   * bits wide, indices up to 65535 would still fit under the same 0x7f08 prefix.
   */
  public static final int test_custom_background = 0x7f08017f;
  /**
   * These last two values, 0x182 and 0x183, are entries 386 and 387, still ascending with the
   * names, so the largest handle in the class is the final field.
   */
  public static final int tooltip_frame_dark = 0x7f080182;
  public static final int tooltip_frame_light = 0x7f080183;

  /**
   * Private so that no instance can be made; together with the final class, this leaves the static
   * fields as the only way to use it.
   */
  private R$drawable() {
  }
}
