/*
 * Maps 503 names to int constants held in one type that cannot be instantiated or extended. Every
 * value has the same upper half, 0x7f06. The lower half counts up by one in declaration order,
 * from 0x0000 on the first field to 0x01f6 on the last. The fields are declared in character-code
 * order of their names, so digits and uppercase letters sort ahead of lowercase ones. No method
 * reads or changes the numbers, and nothing here turns an identifier into an actual color; the
 * class only supplies named numbers.
 */
package io.dormetro.chat;

/**
 * The type is final and its only constructor is private, so it has no subclass and no instance,
 * and every field is read statically. Each field is a static final int set from a literal, which
 * makes it a constant variable. The compiler copies its number into each class that reads it, and
 * such a read does not initialize this class. A changed value therefore reaches a caller only when
 * that caller is recompiled too; an older caller keeps the number it was built with.
 */
public final class R$color {
  /**
   * First field, at offset zero from the shared base 0x7f060000. Its name starts with uppercase
   * 'C' (0x43), which is below every lowercase letter, so it sorts ahead of the names beginning
   * with 'a'. The hex-looking text in a name is not its value: this field holds 0x7f060000.
   */
  public static final int C_0C0F14 = 0x7f060000;

  /**
   * Opens a run of 25 names with the abc_ prefix, holding 0x7f060001 through 0x7f060019. Each
   * value is the base plus the field's position. For example, abc_tint_switch_track is at position
   * 25, giving 0x7f060000 + 0x19 = 0x7f060019.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060003;

  public static final int abc_btn_colored_text_material = 0x7f060004;

  public static final int abc_color_highlight_material = 0x7f060005;

  public static final int abc_decor_view_status_guard = 0x7f060006;

  public static final int abc_decor_view_status_guard_light = 0x7f060007;

  public static final int abc_hint_foreground_material_dark = 0x7f060008;

  public static final int abc_hint_foreground_material_light = 0x7f060009;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000a;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000b;

  public static final int abc_primary_text_material_dark = 0x7f06000c;

  public static final int abc_primary_text_material_light = 0x7f06000d;

  /**
   * The bare abc_search_url_text and its three longer variants take four consecutive values,
   * 0x7f06000e to 0x7f060011. A name that is a prefix of another sorts before it, so the bare name
   * comes first.
   */
  public static final int abc_search_url_text = 0x7f06000e;

  public static final int abc_search_url_text_normal = 0x7f06000f;

  public static final int abc_search_url_text_pressed = 0x7f060010;

  public static final int abc_search_url_text_selected = 0x7f060011;

  public static final int abc_secondary_text_material_dark = 0x7f060012;

  public static final int abc_secondary_text_material_light = 0x7f060013;

  public static final int abc_tint_btn_checkable = 0x7f060014;

  public static final int abc_tint_default = 0x7f060015;

  public static final int abc_tint_edittext = 0x7f060016;

  public static final int abc_tint_seek_thumb = 0x7f060017;

  public static final int abc_tint_spinner = 0x7f060018;

  public static final int abc_tint_switch_track = 0x7f060019;

  public static final int accent_material_dark = 0x7f06001a;

  public static final int accent_material_light = 0x7f06001b;

  public static final int androidx_core_ripple_material_light = 0x7f06001c;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f06001d;

  /**
   * Six names with the aweme_ prefix take 0x7f06001e through 0x7f060023. Within them,
   * aweme_loading_ sorts before aweme_network_ because 'l' is below 'n'.
   */
  public static final int aweme_loading_view_background = 0x7f06001e;

  public static final int aweme_loading_view_text_color = 0x7f06001f;

  public static final int aweme_network_error_button_color = 0x7f060020;

  public static final int aweme_network_error_content_color = 0x7f060021;

  public static final int aweme_network_error_dialog_bg = 0x7f060022;

  public static final int aweme_network_error_title_color = 0x7f060023;

  public static final int background_floating_material_dark = 0x7f060024;

  public static final int background_floating_material_light = 0x7f060025;

  public static final int background_material_dark = 0x7f060026;

  public static final int background_material_light = 0x7f060027;

  /**
   * At position 0x28, that is 40, this is the forty-first field. It lands before the black names
   * because 'bg' compares below 'bl' ('g' 0x67 < 'l' 0x6C).
   */
  public static final int bg_main = 0x7f060028;

  /**
   * The bare name black opens a run of 50 entries, 0x7f060029 to 0x7f06005a. The run is this field
   * plus 49 names with the black_ prefix, and 0x5a - 0x29 + 1 = 90 - 41 + 1 = 50.
   */
  public static final int black = 0x7f060029;

  public static final int black_0F131A = 0x7f06002a;

  /**
   * black_0d4b505f holds 0x7f06002b, not the number its name spells. It follows black_0F131A
   * because, at the first differing character, uppercase 'F' (0x46) sorts below lowercase 'd'
   * (0x64).
   */
  public static final int black_0d4b505f = 0x7f06002b;

  public static final int black_0f1876ff = 0x7f06002c;

  public static final int black_111722 = 0x7f06002d;

  public static final int black_12171f = 0x7f06002e;

  public static final int black_14000000 = 0x7f06002f;

  public static final int black_14ffffff = 0x7f060030;

  /**
   * black_1A202A and the next field, black_1a000000, differ only in letter case. Java names are
   * case-sensitive, so both exist with separate values, 0x7f060031 and 0x7f060032. Using the wrong
   * case compiles without error and yields the other number.
   */
  public static final int black_1A202A = 0x7f060031;

  public static final int black_1a000000 = 0x7f060032;

  public static final int black_1f232c = 0x7f060033;

  public static final int black_1f242f = 0x7f060034;

  public static final int black_232933 = 0x7f060035;

  public static final int black_252e3d = 0x7f060036;

  public static final int black_26000000 = 0x7f060037;

  public static final int black_26c9c9c9 = 0x7f060038;

  public static final int black_26ffffff = 0x7f060039;

  public static final int black_292f3f = 0x7f06003a;

  public static final int black_2b3141 = 0x7f06003b;

  public static final int black_2b3647 = 0x7f06003c;

  public static final int black_2e3341 = 0x7f06003d;

  public static final int black_343942 = 0x7f06003e;

  public static final int black_40000000 = 0x7f06003f;

  public static final int black_404b5b = 0x7f060040;

  public static final int black_444444 = 0x7f060041;

  public static final int black_4D000000 = 0x7f060042;

  public static final int black_4D111722 = 0x7f060043;

  public static final int black_595a5d = 0x7f060044;

  public static final int black_73000000 = 0x7f060045;

  public static final int black_774b505f = 0x7f060046;

  public static final int black_7f000000 = 0x7f060047;

  public static final int black_8C000000 = 0x7f060048;

  public static final int black_990F131A = 0x7f060049;

  public static final int black_A3000000 = 0x7f06004a;

  public static final int black_A5000000 = 0x7f06004b;

  public static final int black_B3000000 = 0x7f06004c;

  public static final int black_B3111722 = 0x7f06004d;

  public static final int black_CC1f2733 = 0x7f06004e;

  public static final int black_D9000000 = 0x7f06004f;

  public static final int black_a6000000 = 0x7f060050;

  public static final int black_a62e3341 = 0x7f060051;

  public static final int black_aa000000 = 0x7f060052;

  public static final int black_cc000000 = 0x7f060053;

  public static final int black_d0d0d0 = 0x7f060054;

  public static final int black_d9000000 = 0x7f060055;

  public static final int black_da000000 = 0x7f060056;

  public static final int black_e6252e3d = 0x7f060057;

  public static final int black_eb000000 = 0x7f060058;

  public static final int black_ff1f232c = 0x7f060059;

  public static final int black_ff4b505f = 0x7f06005a;

  /**
   * The blue run has 34 entries, 0x7f06005b through 0x7f06007c (124 - 91 + 1 = 34). It ends with
   * blue_ff5bbcff, after which the bright_ names follow.
   */
  public static final int blue_0000ff = 0x7f06005b;

  public static final int blue_006bff = 0x7f06005c;

  public static final int blue_0a242d = 0x7f06005d;

  public static final int blue_0c68f7 = 0x7f06005e;

  public static final int blue_141876ff = 0x7f06005f;

  public static final int blue_1876ff = 0x7f060060;

  public static final int blue_191876ff = 0x7f060061;

  public static final int blue_195a72 = 0x7f060062;

  public static final int blue_1D3866 = 0x7f060063;

  public static final int blue_1a306ff2 = 0x7f060064;

  public static final int blue_235f98 = 0x7f060065;

  public static final int blue_2e8cff = 0x7f060066;

  public static final int blue_303f9f = 0x7f060067;

  public static final int blue_306ff2 = 0x7f060068;

  public static final int blue_30adff = 0x7f060069;

  public static final int blue_33b5e5 = 0x7f06006a;

  public static final int blue_3957dd = 0x7f06006b;

  public static final int blue_3f51b5 = 0x7f06006c;

  public static final int blue_4769ff = 0x7f06006d;

  public static final int blue_4D1876ff = 0x7f06006e;

  public static final int blue_4f9eff = 0x7f06006f;

  public static final int blue_501fff = 0x7f060070;

  public static final int blue_59b1ff = 0x7f060071;

  public static final int blue_59baff = 0x7f060072;

  public static final int blue_72E6D9 = 0x7f060073;

  public static final int blue_801876ff = 0x7f060074;

  public static final int blue_80306ff2 = 0x7f060075;

  public static final int blue_b9d5ff = 0x7f060076;

  public static final int blue_c2dbff = 0x7f060077;

  public static final int blue_e7f3ff = 0x7f060078;

  public static final int blue_edf7ff = 0x7f060079;

  public static final int blue_ff1876ff = 0x7f06007a;

  public static final int blue_ff2d93ff = 0x7f06007b;

  public static final int blue_ff5bbcff = 0x7f06007c;

  public static final int bright_foreground_disabled_material_dark = 0x7f06007d;

  public static final int bright_foreground_disabled_material_light = 0x7f06007e;

  public static final int bright_foreground_inverse_material_dark = 0x7f06007f;

  public static final int bright_foreground_inverse_material_light = 0x7f060080;

  public static final int bright_foreground_material_dark = 0x7f060081;

  public static final int bright_foreground_material_light = 0x7f060082;

  /**
   * The four browser_actions_ names take 0x7f060083 to 0x7f060086. The four cardview_ names that
   * follow the two button_ names take 0x7f060089 to 0x7f06008c.
   */
  public static final int browser_actions_bg_grey = 0x7f060083;

  public static final int browser_actions_divider_color = 0x7f060084;

  public static final int browser_actions_text_color = 0x7f060085;

  public static final int browser_actions_title_color = 0x7f060086;

  public static final int button_material_dark = 0x7f060087;

  public static final int button_material_light = 0x7f060088;

  public static final int cardview_dark_background = 0x7f060089;

  public static final int cardview_light_background = 0x7f06008a;

  public static final int cardview_shadow_end_color = 0x7f06008b;

  public static final int cardview_shadow_start_color = 0x7f06008c;

  public static final int checkbox_themeable_attribute_color = 0x7f06008d;

  /**
   * colorAccent, colorPrimary and colorPrimaryDark hold 0x7f06008e to 0x7f060090. They sort before
   * the com_ names because the third letters differ, 'l' (0x6C) against 'm' (0x6D). colorPrimary
   * precedes colorPrimaryDark as its prefix.
   */
  public static final int colorAccent = 0x7f06008e;

  public static final int colorPrimary = 0x7f06008f;

  public static final int colorPrimaryDark = 0x7f060090;

  /**
   * Opens 16 entries with the com_facebook_ prefix, 0x7f060091 to 0x7f0600a0. com_smart_login_code
   * follows at 0x7f0600a1. The common_ names come after it because '_' (0x5F) is below 'm' (0x6D)
   * at the fourth character.
   */
  public static final int com_facebook_blue = 0x7f060091;

  public static final int com_facebook_button_background_color = 0x7f060092;

  public static final int com_facebook_button_background_color_disabled = 0x7f060093;

  public static final int com_facebook_button_background_color_pressed = 0x7f060094;

  public static final int com_facebook_button_send_background_color = 0x7f060095;

  public static final int com_facebook_button_send_background_color_pressed = 0x7f060096;

  public static final int com_facebook_button_text_color = 0x7f060097;

  public static final int com_facebook_device_auth_text = 0x7f060098;

  public static final int com_facebook_likeboxcountview_border_color = 0x7f060099;

  public static final int com_facebook_likeboxcountview_text_color = 0x7f06009a;

  public static final int com_facebook_likeview_text_color = 0x7f06009b;

  public static final int com_facebook_messenger_blue = 0x7f06009c;

  public static final int com_facebook_primary_button_disabled_text_color = 0x7f06009d;

  public static final int com_facebook_primary_button_pressed_text_color = 0x7f06009e;

  public static final int com_facebook_primary_button_text_color = 0x7f06009f;

  public static final int com_facebook_send_button_text_color = 0x7f0600a0;

  public static final int com_smart_login_code = 0x7f0600a1;

  /**
   * Eleven common_google_signin_btn_ entries occupy 0x7f0600a2 through 0x7f0600ac. The dark group
   * and the light group each list a bare name, then default, disabled, focused and pressed, and
   * the tint entry closes the run.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f0600a2;

  public static final int common_google_signin_btn_text_dark_default = 0x7f0600a3;

  public static final int common_google_signin_btn_text_dark_disabled = 0x7f0600a4;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0600a5;

  public static final int common_google_signin_btn_text_dark_pressed = 0x7f0600a6;

  public static final int common_google_signin_btn_text_light = 0x7f0600a7;

  public static final int common_google_signin_btn_text_light_default = 0x7f0600a8;

  public static final int common_google_signin_btn_text_light_disabled = 0x7f0600a9;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0600aa;

  public static final int common_google_signin_btn_text_light_pressed = 0x7f0600ab;

  public static final int common_google_signin_btn_tint = 0x7f0600ac;

  /**
   * Opens 38 design_ entries, 0x7f0600ad to 0x7f0600d2 (210 - 173 + 1 = 38). The
   * design_dark_default_color_ group and the design_default_color_ group hold 13 names each. The
   * dark group comes first because 'a' is below 'e' at the ninth character.
   */
  public static final int design_bottom_navigation_shadow_color = 0x7f0600ad;

  public static final int design_box_stroke_color = 0x7f0600ae;

  public static final int design_dark_default_color_background = 0x7f0600af;

  public static final int design_dark_default_color_error = 0x7f0600b0;

  public static final int design_dark_default_color_on_background = 0x7f0600b1;

  public static final int design_dark_default_color_on_error = 0x7f0600b2;

  public static final int design_dark_default_color_on_primary = 0x7f0600b3;

  public static final int design_dark_default_color_on_secondary = 0x7f0600b4;

  public static final int design_dark_default_color_on_surface = 0x7f0600b5;

  public static final int design_dark_default_color_primary = 0x7f0600b6;

  public static final int design_dark_default_color_primary_dark = 0x7f0600b7;

  public static final int design_dark_default_color_primary_variant = 0x7f0600b8;

  public static final int design_dark_default_color_secondary = 0x7f0600b9;

  public static final int design_dark_default_color_secondary_variant = 0x7f0600ba;

  public static final int design_dark_default_color_surface = 0x7f0600bb;

  public static final int design_default_color_background = 0x7f0600bc;

  public static final int design_default_color_error = 0x7f0600bd;

  public static final int design_default_color_on_background = 0x7f0600be;

  public static final int design_default_color_on_error = 0x7f0600bf;

  public static final int design_default_color_on_primary = 0x7f0600c0;

  public static final int design_default_color_on_secondary = 0x7f0600c1;

  public static final int design_default_color_on_surface = 0x7f0600c2;

  public static final int design_default_color_primary = 0x7f0600c3;

  public static final int design_default_color_primary_dark = 0x7f0600c4;

  public static final int design_default_color_primary_variant = 0x7f0600c5;

  public static final int design_default_color_secondary = 0x7f0600c6;

  public static final int design_default_color_secondary_variant = 0x7f0600c7;

  public static final int design_default_color_surface = 0x7f0600c8;

  public static final int design_error = 0x7f0600c9;

  public static final int design_fab_shadow_end_color = 0x7f0600ca;

  public static final int design_fab_shadow_mid_color = 0x7f0600cb;

  public static final int design_fab_shadow_start_color = 0x7f0600cc;

  public static final int design_fab_stroke_end_inner_color = 0x7f0600cd;

  public static final int design_fab_stroke_end_outer_color = 0x7f0600ce;

  public static final int design_fab_stroke_top_inner_color = 0x7f0600cf;

  public static final int design_fab_stroke_top_outer_color = 0x7f0600d0;

  public static final int design_icon_tint = 0x7f0600d1;

  public static final int design_snackbar_background_color = 0x7f0600d2;

  public static final int dim_foreground_disabled_material_dark = 0x7f0600d3;

  public static final int dim_foreground_disabled_material_light = 0x7f0600d4;

  public static final int dim_foreground_material_dark = 0x7f0600d5;

  public static final int dim_foreground_material_light = 0x7f0600d6;

  public static final int divider_color = 0x7f0600d7;

  public static final int divider_ebebeb = 0x7f0600d8;

  public static final int divider_ebecef = 0x7f0600d9;

  public static final int error_color_material_dark = 0x7f0600da;

  public static final int error_color_material_light = 0x7f0600db;

  public static final int foreground_material_dark = 0x7f0600dc;

  public static final int foreground_material_light = 0x7f0600dd;

  /**
   * Opens 32 gray_ entries, 0x7f0600de to 0x7f0600fd. gray_bg and gray_dark_bg sit among the
   * hex-looking names because ordering is by character alone. For example, gray_bg follows
   * gray_b6becc since '6' is below 'g', and gray_dark_bg follows gray_cccccc.
   */
  public static final int gray_1b2233 = 0x7f0600de;

  public static final int gray_272d36 = 0x7f0600df;

  public static final int gray_333333 = 0x7f0600e0;

  public static final int gray_4b505f = 0x7f0600e1;

  public static final int gray_64686F = 0x7f0600e2;

  public static final int gray_666666 = 0x7f0600e3;

  public static final int gray_66ffffff = 0x7f0600e4;

  public static final int gray_9095a0 = 0x7f0600e5;

  public static final int gray_979797 = 0x7f0600e6;

  public static final int gray_979daa = 0x7f0600e7;

  public static final int gray_999999 = 0x7f0600e8;

  public static final int gray_9fa6b2 = 0x7f0600e9;

  public static final int gray_a6262626 = 0x7f0600ea;

  public static final int gray_a7a5a5 = 0x7f0600eb;

  public static final int gray_b0b0b0 = 0x7f0600ec;

  public static final int gray_b6becc = 0x7f0600ed;

  public static final int gray_bg = 0x7f0600ee;

  public static final int gray_cbcbcb = 0x7f0600ef;

  public static final int gray_cccccc = 0x7f0600f0;

  public static final int gray_dark_bg = 0x7f0600f1;

  public static final int gray_dddddd = 0x7f0600f2;

  public static final int gray_ddffffdd = 0x7f0600f3;

  public static final int gray_dedede = 0x7f0600f4;

  public static final int gray_e9edf3 = 0x7f0600f5;

  public static final int gray_edeff5 = 0x7f0600f6;

  public static final int gray_fafbfc = 0x7f0600f7;

  public static final int gray_ff666666 = 0x7f0600f8;

  public static final int gray_ff6a7297 = 0x7f0600f9;

  public static final int gray_ff878787 = 0x7f0600fa;

  public static final int gray_ff999999 = 0x7f0600fb;

  public static final int gray_ffaaaaaa = 0x7f0600fc;

  public static final int gray_ffc3c3c3 = 0x7f0600fd;

  /**
   * The four green_ entries run from 0x7f0600fe to 0x7f060101. The step from green_1471e0a3 at
   * 0x7f0600ff to green_19CE8B at 0x7f060100 carries only within the lower half. The 0x7f06 upper
   * half stays the same on every field, up to the last at 0x7f0601f6.
   */
  public static final int green_00ff00 = 0x7f0600fe;

  public static final int green_1471e0a3 = 0x7f0600ff;

  public static final int green_19CE8B = 0x7f060100;

  public static final int green_5ec790 = 0x7f060101;

  public static final int highlighted_text_material_dark = 0x7f060102;

  public static final int highlighted_text_material_light = 0x7f060103;

  public static final int ic_launcher_background = 0x7f060104;

  public static final int image_checked_bg = 0x7f060105;

  public static final int level_1_text = 0x7f060106;

  public static final int level_2_text = 0x7f060107;

  public static final int level_3_text = 0x7f060108;

  public static final int list_item_bg = 0x7f060109;

  /**
   * Opens 34 material_ entries, 0x7f06010a to 0x7f06012b. Numbers inside these names compare as
   * text, not as numbers. So material_grey_50 (0x7f060112) lands after material_grey_300 and
   * before material_grey_600, since '3' < '5' < '6'.
   */
  public static final int material_blue_grey_800 = 0x7f06010a;

  public static final int material_blue_grey_900 = 0x7f06010b;

  public static final int material_blue_grey_950 = 0x7f06010c;

  public static final int material_cursor_color = 0x7f06010d;

  public static final int material_deep_teal_200 = 0x7f06010e;

  public static final int material_deep_teal_500 = 0x7f06010f;

  public static final int material_grey_100 = 0x7f060110;

  public static final int material_grey_300 = 0x7f060111;

  public static final int material_grey_50 = 0x7f060112;

  public static final int material_grey_600 = 0x7f060113;

  public static final int material_grey_800 = 0x7f060114;

  public static final int material_grey_850 = 0x7f060115;

  public static final int material_grey_900 = 0x7f060116;

  public static final int material_on_background_disabled = 0x7f060117;

  public static final int material_on_background_emphasis_high_type = 0x7f060118;

  public static final int material_on_background_emphasis_medium = 0x7f060119;

  public static final int material_on_primary_disabled = 0x7f06011a;

  public static final int material_on_primary_emphasis_high_type = 0x7f06011b;

  public static final int material_on_primary_emphasis_medium = 0x7f06011c;

  public static final int material_on_surface_disabled = 0x7f06011d;

  public static final int material_on_surface_emphasis_high_type = 0x7f06011e;

  public static final int material_on_surface_emphasis_medium = 0x7f06011f;

  public static final int material_on_surface_stroke = 0x7f060120;

  public static final int material_slider_active_tick_marks_color = 0x7f060121;

  public static final int material_slider_active_track_color = 0x7f060122;

  public static final int material_slider_halo_color = 0x7f060123;

  public static final int material_slider_inactive_tick_marks_color = 0x7f060124;

  public static final int material_slider_inactive_track_color = 0x7f060125;

  public static final int material_slider_thumb_color = 0x7f060126;

  public static final int material_timepicker_button_background = 0x7f060127;

  public static final int material_timepicker_button_stroke = 0x7f060128;

  public static final int material_timepicker_clock_text_color = 0x7f060129;

  public static final int material_timepicker_clockface = 0x7f06012a;

  public static final int material_timepicker_modebutton_tint = 0x7f06012b;

  /**
   * Opens 51 mtrl_ entries, 0x7f06012c through 0x7f06015e (350 - 300 + 1 = 51).
   * mtrl_text_btn_text_color_selector precedes the mtrl_textinput_ names because '_' (0x5F) sorts
   * below 'i' (0x69).
   */
  public static final int mtrl_btn_bg_color_selector = 0x7f06012c;

  public static final int mtrl_btn_ripple_color = 0x7f06012d;

  public static final int mtrl_btn_stroke_color_selector = 0x7f06012e;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f06012f;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f060130;

  public static final int mtrl_btn_text_color_disabled = 0x7f060131;

  public static final int mtrl_btn_text_color_selector = 0x7f060132;

  public static final int mtrl_btn_transparent_bg_color = 0x7f060133;

  public static final int mtrl_calendar_item_stroke_color = 0x7f060134;

  public static final int mtrl_calendar_selected_range = 0x7f060135;

  public static final int mtrl_card_view_foreground = 0x7f060136;

  public static final int mtrl_card_view_ripple = 0x7f060137;

  public static final int mtrl_chip_background_color = 0x7f060138;

  public static final int mtrl_chip_close_icon_tint = 0x7f060139;

  public static final int mtrl_chip_surface_color = 0x7f06013a;

  public static final int mtrl_chip_text_color = 0x7f06013b;

  public static final int mtrl_choice_chip_background_color = 0x7f06013c;

  public static final int mtrl_choice_chip_ripple_color = 0x7f06013d;

  public static final int mtrl_choice_chip_text_color = 0x7f06013e;

  public static final int mtrl_error = 0x7f06013f;

  public static final int mtrl_fab_bg_color_selector = 0x7f060140;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f060141;

  public static final int mtrl_fab_ripple_color = 0x7f060142;

  public static final int mtrl_filled_background_color = 0x7f060143;

  public static final int mtrl_filled_icon_tint = 0x7f060144;

  public static final int mtrl_filled_stroke_color = 0x7f060145;

  public static final int mtrl_indicator_text_color = 0x7f060146;

  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f060147;

  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f060148;

  public static final int mtrl_navigation_bar_item_tint = 0x7f060149;

  public static final int mtrl_navigation_bar_ripple_color = 0x7f06014a;

  public static final int mtrl_navigation_item_background_color = 0x7f06014b;

  public static final int mtrl_navigation_item_icon_tint = 0x7f06014c;

  public static final int mtrl_navigation_item_text_color = 0x7f06014d;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06014e;

  public static final int mtrl_on_surface_ripple_color = 0x7f06014f;

  public static final int mtrl_outlined_icon_tint = 0x7f060150;

  public static final int mtrl_outlined_stroke_color = 0x7f060151;

  public static final int mtrl_popupmenu_overlay_color = 0x7f060152;

  public static final int mtrl_scrim_color = 0x7f060153;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f060154;

  public static final int mtrl_tabs_icon_color_selector = 0x7f060155;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060156;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060157;

  public static final int mtrl_tabs_ripple_color = 0x7f060158;

  public static final int mtrl_text_btn_text_color_selector = 0x7f060159;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f06015a;

  public static final int mtrl_textinput_disabled_color = 0x7f06015b;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06015c;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f06015d;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06015e;

  /**
   * The three notification_ names take 0x7f06015f to 0x7f060161. The primary_ names then begin at
   * 0x7f060162.
   */
  public static final int notification_action_color_filter = 0x7f06015f;

  public static final int notification_icon_bg_color = 0x7f060160;

  public static final int notification_material_background_media_default_color = 0x7f060161;

  public static final int primary_dark_material_dark = 0x7f060162;

  public static final int primary_dark_material_light = 0x7f060163;

  public static final int primary_material_dark = 0x7f060164;

  public static final int primary_material_light = 0x7f060165;

  public static final int primary_text_default_material_dark = 0x7f060166;

  public static final int primary_text_default_material_light = 0x7f060167;

  public static final int primary_text_disabled_material_dark = 0x7f060168;

  public static final int primary_text_disabled_material_light = 0x7f060169;

  /**
   * Opens 43 ps_color_ entries, 0x7f06016a to 0x7f060194, where suffixes of mixed length and case
   * interleave by character code. ps_color_20 precedes ps_color_20c064 as its prefix.
   * ps_color_E4E4E4 at 0x7f060179 precedes ps_color_a83 at 0x7f06017a since 'E' sorts below 'a'.
   */
  public static final int ps_color_0077F6 = 0x7f06016a;

  public static final int ps_color_20 = 0x7f06016b;

  public static final int ps_color_20c064 = 0x7f06016c;

  public static final int ps_color_33 = 0x7f06016d;

  public static final int ps_color_394a3e = 0x7f06016e;

  public static final int ps_color_4d = 0x7f06016f;

  public static final int ps_color_4e4d4e = 0x7f060170;

  public static final int ps_color_529BeA = 0x7f060171;

  public static final int ps_color_53575e = 0x7f060172;

  public static final int ps_color_66 = 0x7f060173;

  public static final int ps_color_70 = 0x7f060174;

  public static final int ps_color_80 = 0x7f060175;

  public static final int ps_color_8D57FC = 0x7f060176;

  public static final int ps_color_99_black = 0x7f060177;

  public static final int ps_color_9b = 0x7f060178;

  public static final int ps_color_E4E4E4 = 0x7f060179;

  public static final int ps_color_a83 = 0x7f06017a;

  public static final int ps_color_aab2bd = 0x7f06017b;

  public static final int ps_color_ba3 = 0x7f06017c;

  public static final int ps_color_bd = 0x7f06017d;

  public static final int ps_color_bfe85d = 0x7f06017e;

  public static final int ps_color_black = 0x7f06017f;

  public static final int ps_color_blue = 0x7f060180;

  public static final int ps_color_e = 0x7f060181;

  public static final int ps_color_e0ff6100 = 0x7f060182;

  public static final int ps_color_eb = 0x7f060183;

  public static final int ps_color_ec = 0x7f060184;

  public static final int ps_color_f0 = 0x7f060185;

  public static final int ps_color_f2 = 0x7f060186;

  public static final int ps_color_fa = 0x7f060187;

  public static final int ps_color_fa632d = 0x7f060188;

  public static final int ps_color_ff572e = 0x7f060189;

  public static final int ps_color_ffd042 = 0x7f06018a;

  public static final int ps_color_ffe85d = 0x7f06018b;

  public static final int ps_color_grey = 0x7f06018c;

  public static final int ps_color_grey_3e = 0x7f06018d;

  public static final int ps_color_half_grey = 0x7f06018e;

  public static final int ps_color_half_white = 0x7f06018f;

  public static final int ps_color_light_grey = 0x7f060190;

  public static final int ps_color_transparent = 0x7f060191;

  public static final int ps_color_transparent_e0db = 0x7f060192;

  public static final int ps_color_transparent_white = 0x7f060193;

  public static final int ps_color_white = 0x7f060194;

  public static final int purple_200 = 0x7f060195;

  public static final int purple_500 = 0x7f060196;

  public static final int purple_700 = 0x7f060197;

  public static final int radiobutton_themeable_attribute_color = 0x7f060198;

  /**
   * Opens 14 red_ entries, 0x7f060199 to 0x7f0601a6. red_CD27ff, red_E68A17, red_E84335 and
   * red_F6364F carry uppercase letters and come before red_e81617 and the other lowercase
   * suffixes.
   */
  public static final int red_14ea5e5e = 0x7f060199;

  public static final int red_332424 = 0x7f06019a;

  public static final int red_CD27ff = 0x7f06019b;

  public static final int red_E68A17 = 0x7f06019c;

  public static final int red_E84335 = 0x7f06019d;

  public static final int red_F6364F = 0x7f06019e;

  public static final int red_e81617 = 0x7f06019f;

  public static final int red_e93030 = 0x7f0601a0;

  public static final int red_ea5e5e = 0x7f0601a1;

  public static final int red_f55918 = 0x7f0601a2;

  public static final int red_fa5151 = 0x7f0601a3;

  public static final int red_ff0000 = 0x7f0601a4;

  public static final int red_ff5b52 = 0x7f0601a5;

  public static final int red_ff5b62 = 0x7f0601a6;

  public static final int ripple_material_dark = 0x7f0601a7;

  public static final int ripple_material_light = 0x7f0601a8;

  public static final int secondary_text_default_material_dark = 0x7f0601a9;

  public static final int secondary_text_default_material_light = 0x7f0601aa;

  public static final int secondary_text_disabled_material_dark = 0x7f0601ab;

  public static final int secondary_text_disabled_material_light = 0x7f0601ac;

  /**
   * The six switch_thumb_ names take 0x7f0601ad through 0x7f0601b2 in disabled, plain and normal
   * pairs. Each pair lists the dark entry before the light one.
   */
  public static final int switch_thumb_disabled_material_dark = 0x7f0601ad;

  public static final int switch_thumb_disabled_material_light = 0x7f0601ae;

  public static final int switch_thumb_material_dark = 0x7f0601af;

  public static final int switch_thumb_material_light = 0x7f0601b0;

  public static final int switch_thumb_normal_material_dark = 0x7f0601b1;

  public static final int switch_thumb_normal_material_light = 0x7f0601b2;

  public static final int teal_200 = 0x7f0601b3;

  public static final int teal_700 = 0x7f0601b4;

  public static final int test_mtrl_calendar_day = 0x7f0601b5;

  public static final int test_mtrl_calendar_day_selected = 0x7f0601b6;

  public static final int theme_background = 0x7f0601b7;

  public static final int title_bar_bg = 0x7f0601b8;

  public static final int tooltip_background_dark = 0x7f0601b9;

  public static final int tooltip_background_light = 0x7f0601ba;

  public static final int top_color = 0x7f0601bb;

  public static final int transparent = 0x7f0601bc;

  /**
   * white opens 54 entries from 0x7f0601bd to 0x7f0601f2 (498 - 445 + 1 = 54): the bare name
   * followed by 53 white_ names. This is more than the black, blue, gray, green, red or yellow
   * runs.
   */
  public static final int white = 0x7f0601bd;

  public static final int white_08000000 = 0x7f0601be;

  public static final int white_0Dffffff = 0x7f0601bf;

  public static final int white_10 = 0x7f0601c0;

  public static final int white_181F29 = 0x7f0601c1;

  public static final int white_1F2633 = 0x7f0601c2;

  public static final int white_33000000 = 0x7f0601c3;

  public static final int white_33ffffff = 0x7f0601c4;

  public static final int white_40000000 = 0x7f0601c5;

  /**
   * white_40D9D9D9 (0x7f0601c6) and white_40d9d9d9 (0x7f0601c7) differ only in case. So do
   * white_4Dffffff (0x7f0601c9) and white_4dffffff (0x7f0601ca). Each spelling is its own field
   * with its own number, and in both pairs the uppercase form comes first.
   */
  public static final int white_40D9D9D9 = 0x7f0601c6;

  public static final int white_40d9d9d9 = 0x7f0601c7;

  public static final int white_40ffffff = 0x7f0601c8;

  public static final int white_4Dffffff = 0x7f0601c9;

  public static final int white_4dffffff = 0x7f0601ca;

  public static final int white_50 = 0x7f0601cb;

  public static final int white_59ffffff = 0x7f0601cc;

  public static final int white_64686F = 0x7f0601cd;

  public static final int white_73000000 = 0x7f0601ce;

  public static final int white_73ffffff = 0x7f0601cf;

  public static final int white_76ffffff = 0x7f0601d0;

  public static final int white_94969b = 0x7f0601d1;

  public static final int white_99000000 = 0x7f0601d2;

  public static final int white_B30F131A = 0x7f0601d3;

  public static final int white_CC0F131A = 0x7f0601d4;

  /**
   * white_D9D9D9D9 at 0x7f0601d5 comes before white_a6000000 at 0x7f0601d6 because uppercase 'D'
   * (0x44) sorts below lowercase 'a' (0x61). Names are placed by their characters, never by the
   * number a suffix spells.
   */
  public static final int white_D9D9D9D9 = 0x7f0601d5;

  public static final int white_a6000000 = 0x7f0601d6;

  public static final int white_a6d9d9d9 = 0x7f0601d7;

  public static final int white_a6ffffff = 0x7f0601d8;

  public static final int white_ccffffff = 0x7f0601d9;

  public static final int white_d9f5f8fa = 0x7f0601da;

  public static final int white_d9ffffff = 0x7f0601db;

  public static final int white_dedfe4 = 0x7f0601dc;

  public static final int white_e5e5e5 = 0x7f0601dd;

  public static final int white_e9e9e9 = 0x7f0601de;

  public static final int white_ecedee = 0x7f0601df;

  public static final int white_edf1f6 = 0x7f0601e0;

  public static final int white_edf4ff = 0x7f0601e1;

  public static final int white_eeeeee = 0x7f0601e2;

  public static final int white_efefef = 0x7f0601e3;

  public static final int white_f1f7ff = 0x7f0601e4;

  public static final int white_f2f2f2 = 0x7f0601e5;

  public static final int white_f2f2f5fa = 0x7f0601e6;

  public static final int white_f4f5f7 = 0x7f0601e7;

  public static final int white_f5f5f5 = 0x7f0601e8;

  public static final int white_f7f2ef = 0x7f0601e9;

  public static final int white_f7f7f7 = 0x7f0601ea;

  public static final int white_f9fbfd = 0x7f0601eb;

  public static final int white_f9fdfd = 0x7f0601ec;

  public static final int white_ffedf4ff = 0x7f0601ed;

  public static final int white_fff1f9ff = 0x7f0601ee;

  public static final int white_fff5f8fa = 0x7f0601ef;

  public static final int white_fff7f8fa = 0x7f0601f0;

  public static final int white_fff9fafc = 0x7f0601f1;

  public static final int white_ffffffff = 0x7f0601f2;

  /**
   * The yellow_ names close the class with four entries, 0x7f0601f3 to 0x7f0601f6. yellow_0dffffff
   * sorts first since '0' is the lowest leading character among the four suffixes.
   */
  public static final int yellow_0dffffff = 0x7f0601f3;

  public static final int yellow_ffda4c = 0x7f0601f4;

  public static final int yellow_ffff00 = 0x7f0601f5;

  /**
   * Highest value in the class. Its lower half, 0x01f6, is 502. Counting from zero on the first
   * field gives 503 fields in all, with no number skipped or repeated between the two ends.
   */
  public static final int yellow_ffff66 = 0x7f0601f6;

  /**
   * Private and empty, so no code outside the class can create an instance. The class serves only
   * as a namespace for the constants above.
   */
  private R$color() {}
}
