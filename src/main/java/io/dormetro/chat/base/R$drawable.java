/*
 * Holds integer IDs of drawable resources. Code hands them to calls such as setImageResource,
 * setBackgroundResource or ContextCompat.getDrawable, which load the actual image or shape.
 */
package io.dormetro.chat.base;

public final class R$drawable {
    /**
     * 2131230809 is 0x7F080059: package byte 0x7F, type byte 0x08 and entry 0x59 (89). All
     * drawable IDs here share the 0x7F08 prefix. They are not contiguous: bg_toast_dialog at entry
     * 0x5C is followed by custom_dialog_view_bg at 0x86.
     */
    public static final int bg_button_common = 2131230809;
    public static final int bg_button_common_selector = 2131230810;
    public static final int bg_shape_enable_r14_selector = 2131230811;
    public static final int bg_toast_dialog = 2131230812;
    public static final int custom_dialog_view_bg = 2131230854;
    public static final int ic_load_circle = 2131230869;
    public static final int ic_no_data = 2131230874;
    public static final int ic_record_error_dialog = 2131230875;
    public static final int ic_record_success_dialog = 2131230876;
    public static final int icon_dialog_close = 2131230891;
    public static final int icon_dialog_close_selector = 2131230892;
    public static final int icon_loading = 2131230907;
    public static final int icon_toast_close = 2131230948;
    public static final int icon_toast_loading = 2131230950;
    public static final int selector_ok_btn = 2131231061;
    public static final int shape_c343942_r27 = 2131231063;
    public static final int shape_corners_3957dd_12_bg = 2131231086;
    public static final int shape_dialog_background = 2131231095;
    public static final int shape_dialog_button_blue_bg = 2131231096;
    public static final int shape_dialog_button_gray_bg = 2131231097;
    public static final int shape_disable_r14 = 2131231098;
    public static final int shape_disable_r27 = 2131231099;
    public static final int shape_edit_dialog_bg = 2131231100;
    public static final int shape_edit_dialog_edit_content_bg = 2131231101;

    /**
     * The private constructor stops instantiation; the class only holds constants.
     */
    private R$drawable() {
    }
}
