/*
 * Gives each listed name a fixed int, as one public static final field per name, with no methods
 * and no state that changes at run time. The values start at 0x7f080007 and rise by exactly one
 * from each field to the next, ending at 0x7f080183, so the 381 fields hold 381 distinct numbers.
 * Each field is a compile-time constant, so the Java compiler copies its number into every class
 * that uses it rather than reading it from here when the program runs.
 */
package io.dormetro.chat;

/**
 * Declared final and paired with the private constructor at the end, so the class can be neither
 * extended nor instantiated. Code reaches a value only as a static field; for example,
 * R$drawable.abc_ab_share_pack_mtrl_alpha gives 0x7f080007.
 */
public final class R$drawable {
  /**
   * Lowest value in the class. Any later field equals this value plus the number of fields between
   * them. For example, corners is 126 fields further down and holds 0x7f080007 + 126 = 0x7f080085.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  /**
   * The trailing 000 and 015 are only name text. These two fields are separate constants,
   * 0x7f08000c and 0x7f08000d, and they are one apart because they sit next to each other in the
   * list. Nothing in the class computes a value from a name's digits.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  /**
   * The suffixes 00001 and 00012 work the same way: the values 0x7f080014 and 0x7f080015 come from
   * list position alone, and neither can be computed from the digits in the name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  public static final int abc_cab_background_top_material = 0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  public static final int abc_control_background_material = 0x7f080019;
  public static final int abc_dialog_material_background = 0x7f08001a;
  public static final int abc_edit_text_material = 0x7f08001b;
  /**
   * Because these fields are compile-time constants, they can serve as case labels in a switch.
   * Java rejects a switch that has two labels of equal value, and this class cannot cause that,
   * since no two fields here share a number.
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
  /**
   * Dark and light forms are two unrelated fields, 0x7f080029 and 0x7f08002a. The class holds no
   * rule linking them, so the choice between them is made wherever the field is read.
   */
  public static final int abc_item_background_holo_dark = 0x7f080029;
  public static final int abc_item_background_holo_light = 0x7f08002a;
  public static final int abc_list_divider_material = 0x7f08002b;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
  public static final int abc_list_focused_holo = 0x7f08002d;
  public static final int abc_list_longpressed_holo = 0x7f08002e;
  public static final int abc_list_pressed_holo_dark = 0x7f08002f;
  public static final int abc_list_pressed_holo_light = 0x7f080030;
  /**
   * Name length has no bearing on the value: this long name holds 0x7f080031, exactly one past
   * abc_list_pressed_holo_light on the line above.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
  public static final int abc_list_selector_holo_dark = 0x7f080035;
  public static final int abc_list_selector_holo_light = 0x7f080036;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
  public static final int abc_popup_background_mtrl_mult = 0x7f080038;
  /**
   * Three variants in a row, 0x7f080039, 0x7f08003a and 0x7f08003b. Each is its own constant and
   * can be reached only by its exact field name.
   */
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
   * Position, not name, fixes the value: this field is 78 fields below the first, so it holds
   * 0x7f080007 + 78 = 0x7f080055.
   */
  public static final int abc_vector_test = 0x7f080055;
  /**
   * The shared prefix of the fields above ends here without any gap or reset in the numbering,
   * which goes on from 0x7f080055 to 0x7f080056.
   */
  public static final int audio_play_anim = 0x7f080056;
  public static final int avd_hide_password = 0x7f080057;
  public static final int avd_show_password = 0x7f080058;
  public static final int bg_button_common = 0x7f080059;
  public static final int bg_button_common_selector = 0x7f08005a;
  public static final int bg_shape_enable_r14_selector = 0x7f08005b;
  public static final int bg_toast_dialog = 0x7f08005c;
  public static final int btn_checkbox_checked_mtrl = 0x7f08005d;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08005e;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f08005f;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080060;
  public static final int btn_radio_off_mtrl = 0x7f080061;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080062;
  public static final int btn_radio_on_mtrl = 0x7f080063;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080064;
  /**
   * A run of eleven fields with one shared prefix starts here and ends at 0x7f08006f. The count
   * checks out as 0x6f - 0x65 + 1 = 11, and the run continues the same one-step sequence as the
   * fields before it.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f080065;
  public static final int com_facebook_auth_dialog_cancel_background = 0x7f080066;
  public static final int com_facebook_auth_dialog_header_background = 0x7f080067;
  public static final int com_facebook_button_background = 0x7f080068;
  public static final int com_facebook_button_icon = 0x7f080069;
  public static final int com_facebook_button_like_background = 0x7f08006a;
  public static final int com_facebook_button_like_icon_selected = 0x7f08006b;
  public static final int com_facebook_button_send_background = 0x7f08006c;
  public static final int com_facebook_button_send_icon_blue = 0x7f08006d;
  public static final int com_facebook_button_send_icon_white = 0x7f08006e;
  public static final int com_facebook_close = 0x7f08006f;
  public static final int com_facebook_favicon_blue = 0x7f080070;
  public static final int com_facebook_send_button_icon = 0x7f080071;
  public static final int common_full_open_on_phone = 0x7f080072;
  /**
   * Eighteen fields sharing a prefix run from here to 0x7f080084, since 0x84 - 0x73 + 1 = 18, one
   * value per field with no gaps.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f080073;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f080074;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080075;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080076;
  public static final int common_google_signin_btn_icon_disabled = 0x7f080077;
  public static final int common_google_signin_btn_icon_light = 0x7f080078;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f080079;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f08007a;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08007b;
  public static final int common_google_signin_btn_text_dark = 0x7f08007c;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f08007d;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f08007e;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08007f;
  public static final int common_google_signin_btn_text_disabled = 0x7f080080;
  public static final int common_google_signin_btn_text_light = 0x7f080081;
  public static final int common_google_signin_btn_text_light_focused = 0x7f080082;
  public static final int common_google_signin_btn_text_light_normal = 0x7f080083;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f080084;
  public static final int corners = 0x7f080085;
  public static final int custom_dialog_view_bg = 0x7f080086;
  public static final int design_fab_background = 0x7f080087;
  public static final int design_ic_visibility = 0x7f080088;
  public static final int design_ic_visibility_off = 0x7f080089;
  public static final int design_password_eye = 0x7f08008a;
  public static final int design_snackbar_background = 0x7f08008b;
  /**
   * Three consecutive fields, 0x7f08008c to 0x7f08008e. Their names differ only in the last word,
   * and their values differ only by list order.
   */
  public static final int gif_feedback_bad = 0x7f08008c;
  public static final int gif_feedback_great = 0x7f08008d;
  public static final int gif_feedback_soso = 0x7f08008e;
  /**
   * The trailing 18 is name text only. The value 0x7f08008f comes from list position, one past
   * gif_feedback_soso.
   */
  public static final int googleg_disabled_color_18 = 0x7f08008f;
  public static final int googleg_standard_color_18 = 0x7f080090;
  public static final int ic_clock_black_24dp = 0x7f080091;
  public static final int ic_keyboard_black_24dp = 0x7f080092;
  public static final int ic_launcher_background = 0x7f080093;
  public static final int ic_launcher_foreground = 0x7f080094;
  public static final int ic_load_circle = 0x7f080095;
  public static final int ic_mtrl_checked_circle = 0x7f080096;
  public static final int ic_mtrl_chip_checked_black = 0x7f080097;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080098;
  public static final int ic_mtrl_chip_close_circle = 0x7f080099;
  public static final int ic_no_data = 0x7f08009a;
  public static final int ic_record_error_dialog = 0x7f08009b;
  public static final int ic_record_success_dialog = 0x7f08009c;
  /**
   * A long run of fields with the same leading word begins here and ends at
   * icon_web_authorize_titlebar_back, which holds 0x7f0800f3. That gives 0xf3 - 0x9d + 1 = 87
   * fields, each one step from the last.
   */
  public static final int icon_app_store = 0x7f08009d;
  public static final int icon_app_update = 0x7f08009e;
  public static final int icon_audio_play_one = 0x7f08009f;
  public static final int icon_audio_play_three = 0x7f0800a0;
  public static final int icon_audio_play_two = 0x7f0800a1;
  public static final int icon_avatar_add = 0x7f0800a2;
  /**
   * Selected and unselected states are kept as two separate constants, here 0x7f0800a3 and
   * 0x7f0800a4. The class offers no mapping from one to the other, so code holding one value
   * cannot reach the other through this class.
   */
  public static final int icon_bad_select = 0x7f0800a3;
  public static final int icon_bad_unselect = 0x7f0800a4;
  public static final int icon_character_help = 0x7f0800a5;
  public static final int icon_chat_loading = 0x7f0800a6;
  public static final int icon_chat_share = 0x7f0800a7;
  public static final int icon_content_input = 0x7f0800a8;
  public static final int icon_copy = 0x7f0800a9;
  public static final int icon_create_tool_bg = 0x7f0800aa;
  public static final int icon_dialog_close = 0x7f0800ab;
  public static final int icon_dialog_close_selector = 0x7f0800ac;
  public static final int icon_error = 0x7f0800ad;
  public static final int icon_error_network = 0x7f0800ae;
  public static final int icon_error_sent = 0x7f0800af;
  /**
   * A changed value here, such as 0x7f0800b0, reaches a using class only when that class is
   * compiled again, because Java copies constant values into callers. Renaming a field instead
   * shows up at once as a compile error in every class that still uses the old name.
   */
  public static final int icon_favorite_star_select = 0x7f0800b0;
  public static final int icon_favorite_star_unselect = 0x7f0800b1;
  public static final int icon_feedback_success = 0x7f0800b2;
  public static final int icon_feedback_success_bg = 0x7f0800b3;
  public static final int icon_female_select = 0x7f0800b4;
  public static final int icon_female_unselect = 0x7f0800b5;
  public static final int icon_google_play = 0x7f0800b6;
  public static final int icon_great_select = 0x7f0800b7;
  public static final int icon_great_unselect = 0x7f0800b8;
  public static final int icon_langsel_check = 0x7f0800b9;
  public static final int icon_left_turn_usable = 0x7f0800ba;
  public static final int icon_loading = 0x7f0800bb;
  public static final int icon_main_assistant = 0x7f0800bc;
  public static final int icon_main_assistant_unselect = 0x7f0800bd;
  public static final int icon_main_create = 0x7f0800be;
  public static final int icon_main_create_unselect = 0x7f0800bf;
  public static final int icon_main_record = 0x7f0800c0;
  public static final int icon_main_record_unselect = 0x7f0800c1;
  public static final int icon_main_tools = 0x7f0800c2;
  public static final int icon_main_tools_unselect = 0x7f0800c3;
  public static final int icon_male_select = 0x7f0800c4;
  public static final int icon_man_unselect = 0x7f0800c5;
  public static final int icon_no_record = 0x7f0800c6;
  public static final int icon_page_back = 0x7f0800c7;
  public static final int icon_page_close = 0x7f0800c8;
  public static final int icon_placeholder_avatar = 0x7f0800c9;
  public static final int icon_popwindow_close = 0x7f0800ca;
  public static final int icon_record_down = 0x7f0800cb;
  public static final int icon_record_top = 0x7f0800cc;
  public static final int icon_record_up = 0x7f0800cd;
  public static final int icon_response_refresh = 0x7f0800ce;
  public static final int icon_right_turn_usable = 0x7f0800cf;
  public static final int icon_sent_unusable = 0x7f0800d0;
  public static final int icon_sent_usable = 0x7f0800d1;
  /**
   * icon_setting and icon_setting_user sit one apart, at 0x7f0800d2 and 0x7f0800d3, and are
   * unrelated constants. One name being a prefix of the other links nothing in code.
   */
  public static final int icon_setting = 0x7f0800d2;
  public static final int icon_setting_user = 0x7f0800d3;
  public static final int icon_settings_clear = 0x7f0800d4;
  public static final int icon_settings_contact = 0x7f0800d5;
  public static final int icon_settings_lang = 0x7f0800d6;
  public static final int icon_settings_manual = 0x7f0800d7;
  public static final int icon_settings_privacy_policy = 0x7f0800d8;
  public static final int icon_settings_right_arrow = 0x7f0800d9;
  /**
   * Six consecutive fields from here to 0x7f0800df share their next word, since 0xdf - 0xda + 1 =
   * 6. Each remains a constant of its own.
   */
  public static final int icon_share_download = 0x7f0800da;
  public static final int icon_share_facebook = 0x7f0800db;
  public static final int icon_share_ins = 0x7f0800dc;
  public static final int icon_share_more = 0x7f0800dd;
  public static final int icon_share_tiktok = 0x7f0800de;
  public static final int icon_share_twitter = 0x7f0800df;
  public static final int icon_soso_select = 0x7f0800e0;
  public static final int icon_soso_unselect = 0x7f0800e1;
  public static final int icon_splash_bg = 0x7f0800e2;
  public static final int icon_tiktok_logo = 0x7f0800e3;
  public static final int icon_toast_close = 0x7f0800e4;
  public static final int icon_toast_error = 0x7f0800e5;
  public static final int icon_toast_loading = 0x7f0800e6;
  public static final int icon_tool_create = 0x7f0800e7;
  /**
   * Usable and unusable forms are not stored as adjacent pairs. The field after this one is
   * icon_tool_fav_no at 0x7f0800e9, so a value's neighbour is not its opposite state.
   */
  public static final int icon_tool_edit_usable = 0x7f0800e8;
  public static final int icon_tool_fav_no = 0x7f0800e9;
  public static final int icon_tool_fav_yes = 0x7f0800ea;
  public static final int icon_tool_modify_unusable = 0x7f0800eb;
  public static final int icon_tool_more = 0x7f0800ec;
  public static final int icon_tool_private = 0x7f0800ed;
  public static final int icon_tool_public = 0x7f0800ee;
  public static final int icon_tools_chat = 0x7f0800ef;
  public static final int icon_tts_speaker_off = 0x7f0800f0;
  public static final int icon_tts_speaker_on = 0x7f0800f1;
  public static final int icon_visible_help = 0x7f0800f2;
  public static final int icon_web_authorize_titlebar_back = 0x7f0800f3;
  /**
   * Field names are used exactly as spelled. This one holds 0x7f0800f4, one past the field above,
   * and code refers to it only by this spelling.
   */
  public static final int iocn_avatar_upload = 0x7f0800f4;
  public static final int loading_anim = 0x7f0800f5;
  public static final int material_cursor_drawable = 0x7f0800f6;
  public static final int material_ic_calendar_black_24dp = 0x7f0800f7;
  public static final int material_ic_clear_black_24dp = 0x7f0800f8;
  public static final int material_ic_edit_black_24dp = 0x7f0800f9;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0800fa;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0800fb;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0800fc;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0800fd;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0800fe;
  /**
   * This is the last value before the low byte rolls over: 0x7f0800ff. The next field is
   * 0x7f080100, still exactly one higher, so the sequence has no gap at that boundary.
   */
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0800ff;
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
   * Twelve fields with a shared leading word run from here to 0x7f080116, since 0x116 - 0x10b + 1
   * = 12.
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
   * A block with a shared prefix starts at 0x7f080117 and ends at ps_view_press, 0x7f080154. That
   * gives 0x154 - 0x117 + 1 = 62 fields, one per name.
   */
  public static final int ps_album_bg = 0x7f080117;
  public static final int ps_anim_progress = 0x7f080118;
  public static final int ps_audio_placeholder = 0x7f080119;
  public static final int ps_btn_left_bottom_selector = 0x7f08011a;
  public static final int ps_btn_left_normal = 0x7f08011b;
  public static final int ps_btn_left_select = 0x7f08011c;
  public static final int ps_btn_right_bottom_selector = 0x7f08011d;
  public static final int ps_btn_right_normal = 0x7f08011e;
  public static final int ps_btn_right_select = 0x7f08011f;
  public static final int ps_btn_selector = 0x7f080120;
  public static final int ps_cancel_default_bg = 0x7f080121;
  public static final int ps_checkbox_selector = 0x7f080122;
  public static final int ps_default_num_oval_normal = 0x7f080123;
  public static final int ps_default_num_oval_selected = 0x7f080124;
  public static final int ps_default_num_selector = 0x7f080125;
  public static final int ps_dialog_loading_bg = 0x7f080126;
  public static final int ps_dialog_shadow = 0x7f080127;
  public static final int ps_gif_tag = 0x7f080128;
  public static final int ps_ic_audio = 0x7f080129;
  public static final int ps_ic_audio_placeholder = 0x7f08012a;
  public static final int ps_ic_audio_play = 0x7f08012b;
  public static final int ps_ic_audio_play_cover = 0x7f08012c;
  public static final int ps_ic_audio_stop = 0x7f08012d;
  public static final int ps_ic_back = 0x7f08012e;
  public static final int ps_ic_black_back = 0x7f08012f;
  public static final int ps_ic_camera = 0x7f080130;
  public static final int ps_ic_default_arrow = 0x7f080131;
  public static final int ps_ic_delete = 0x7f080132;
  public static final int ps_ic_editor = 0x7f080133;
  public static final int ps_ic_fast_play = 0x7f080134;
  public static final int ps_ic_grey_arrow = 0x7f080135;
  public static final int ps_ic_no_data = 0x7f080136;
  public static final int ps_ic_normal = 0x7f080137;
  public static final int ps_ic_normal_back = 0x7f080138;
  public static final int ps_ic_placeholder = 0x7f080139;
  public static final int ps_ic_preview_selected = 0x7f08013a;
  public static final int ps_ic_progress = 0x7f08013b;
  public static final int ps_ic_seek_bar_thumb = 0x7f08013c;
  public static final int ps_ic_selected = 0x7f08013d;
  public static final int ps_ic_shadow_bg = 0x7f08013e;
  public static final int ps_ic_slow_audio = 0x7f08013f;
  /**
   * Digits inside the name, as in 1px, are identifier text. The value 0x7f080140 still follows
   * only from position.
   */
  public static final int ps_ic_trans_1px = 0x7f080140;
  public static final int ps_ic_video = 0x7f080141;
  public static final int ps_ic_video_play = 0x7f080142;
  public static final int ps_image_placeholder = 0x7f080143;
  public static final int ps_item_select_bg = 0x7f080144;
  public static final int ps_layer_progress = 0x7f080145;
  public static final int ps_num_oval = 0x7f080146;
  public static final int ps_orange_oval = 0x7f080147;
  public static final int ps_original_checkbox = 0x7f080148;
  public static final int ps_original_wechat_normal = 0x7f080149;
  public static final int ps_original_wechat_selected = 0x7f08014a;
  public static final int ps_preview_checkbox_selector = 0x7f08014b;
  public static final int ps_preview_gallery_bg = 0x7f08014c;
  public static final int ps_preview_gallery_frame = 0x7f08014d;
  public static final int ps_seek_bar_thumb_normal = 0x7f08014e;
  public static final int ps_seek_bar_thumb_pressed = 0x7f08014f;
  public static final int ps_select_complete_bg = 0x7f080150;
  public static final int ps_select_complete_normal_bg = 0x7f080151;
  public static final int ps_transparent_space = 0x7f080152;
  public static final int ps_view_normal = 0x7f080153;
  public static final int ps_view_press = 0x7f080154;
  public static final int selector_ok_btn = 0x7f080155;
  public static final int selector_web_authorize_titlebar_back = 0x7f080156;
  /**
   * From here to shape_response_error_bg, the letters and digits inside names are identifier text
   * only. The values keep their one-step order, from 0x7f080157 to 0x7f08017e, which is 40 fields.
   */
  public static final int shape_c343942_r27 = 0x7f080157;
  public static final int shape_cicle_1e2633_bg = 0x7f080158;
  public static final int shape_cicle_767680_bg = 0x7f080159;
  public static final int shape_corners_12171f_10_bg = 0x7f08015a;
  public static final int shape_corners_12171f_12_bg = 0x7f08015b;
  public static final int shape_corners_12171f_16_bg = 0x7f08015c;
  public static final int shape_corners_12171f_16_top_bg = 0x7f08015d;
  public static final int shape_corners_12171f_6_bg = 0x7f08015e;
  public static final int shape_corners_181829_24_bg = 0x7f08015f;
  public static final int shape_corners_181f29_12_bg = 0x7f080160;
  public static final int shape_corners_181f29_20_bg = 0x7f080161;
  public static final int shape_corners_181f29_24_bg = 0x7f080162;
  public static final int shape_corners_181f29_stroke_12_bg = 0x7f080163;
  public static final int shape_corners_1d3866_12_8_12_12_bg = 0x7f080164;
  public static final int shape_corners_1f2633_12_bg = 0x7f080165;
  public static final int shape_corners_1f2633_16_bash_bg = 0x7f080166;
  public static final int shape_corners_1f2633_24_bg = 0x7f080167;
  public static final int shape_corners_252e3d_12_8_12_12_bg = 0x7f080168;
  public static final int shape_corners_252e3d_12_bg = 0x7f080169;
  public static final int shape_corners_252e3d_16_bg = 0x7f08016a;
  public static final int shape_corners_252e3d_26_bg = 0x7f08016b;
  public static final int shape_corners_252e3d_6_bg = 0x7f08016c;
  public static final int shape_corners_2b3647_12_bg = 0x7f08016d;
  public static final int shape_corners_3957dd_12_bg = 0x7f08016e;
  public static final int shape_corners_4769ff_26_bg = 0x7f08016f;
  public static final int shape_corners_4769ff_8_bg = 0x7f080170;
  public static final int shape_corners_994769ff_20_bg = 0x7f080171;
  public static final int shape_corners_e6252e3d_8_12_12_12_bg = 0x7f080172;
  public static final int shape_corners_e84335_12_bg = 0x7f080173;
  public static final int shape_corners_fa5151_9_bg = 0x7f080174;
  public static final int shape_corners_ff181f29_20_bg = 0x7f080175;
  /**
   * Every value sits far below Integer.MAX_VALUE, 0x7fffffff, so the sign bit is clear and no
   * field is negative. This one is 0x7f080176.
   */
  public static final int shape_corners_with_border_994769ff_20_ff4769ff_bg = 0x7f080176;
  public static final int shape_dialog_background = 0x7f080177;
  public static final int shape_dialog_button_blue_bg = 0x7f080178;
  public static final int shape_dialog_button_gray_bg = 0x7f080179;
  public static final int shape_disable_r14 = 0x7f08017a;
  public static final int shape_disable_r27 = 0x7f08017b;
  public static final int shape_edit_dialog_bg = 0x7f08017c;
  public static final int shape_edit_dialog_edit_content_bg = 0x7f08017d;
  public static final int shape_response_error_bg = 0x7f08017e;
  /**
   * These fields are public like the rest, so any class can read them. They are ordinary constants
   * at 0x7f08017f and 0x7f080180.
   */
  public static final int test_custom_background = 0x7f08017f;
  public static final int test_level_drawable = 0x7f080180;
  public static final int tiktok_logo = 0x7f080181;
  public static final int tooltip_frame_dark = 0x7f080182;
  /**
   * Highest value in the class, 0x7f080007 + 380 = 0x7f080183. It is positive and well inside int
   * range, so no value here is zero or negative.
   */
  public static final int tooltip_frame_light = 0x7f080183;

  /**
   * Private and empty, so no instance can be made without reflection. An instance would add
   * nothing anyway, since every member is static.
   */
  private R$drawable() {}
}
