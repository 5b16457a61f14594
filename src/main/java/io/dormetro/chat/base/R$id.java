/*
 * Holds integer view IDs. Code passes them to findViewById, or compares them with View.getId, to
 * reach particular views in inflated layouts.
 */
package io.dormetro.chat.base;

public final class R$id {
    /**
     * 2131361917 is 0x7F0A007D: package byte 0x7F, type byte 0x0A and entry 0x7D (125). Every ID
     * in this class shares the 0x7F0A prefix.
     */
    public static final int btn_all = 2131361917;
    public static final int btn_clear_log = 2131361919;
    public static final int btn_debug = 2131361921;
    public static final int btn_divider = 2131361922;
    public static final int btn_error = 2131361923;
    public static final int btn_exit = 2131361924;
    public static final int btn_info = 2131361925;
    public static final int btn_network = 2131361926;
    public static final int btn_search = 2131361927;
    public static final int btn_verbose = 2131361928;
    public static final int content_ll = 2131361980;
    public static final int dialog_layout = 2131362010;
    public static final int et_content = 2131362045;
    public static final int et_search_tag = 2131362047;
    public static final int imgToastImg = 2131362112;
    public static final int img_no_data = 2131362113;
    public static final int ivToast = 2131362140;
    public static final int iv_close = 2131362144;
    public static final int ll_layout_bottom = 2131362185;
    public static final int ll_top = 2131362188;
    public static final int lv_log = 2131362192;
    public static final int lv_search = 2131362193;
    public static final int rootView = 2131362359;
    public static final int tvToast = 2131362530;
    public static final int tvToastText = 2131362531;
    public static final int tv_cancel = 2131362536;
    public static final int tv_log_content = 2131362554;
    public static final int tv_ok = 2131362559;
    public static final int tv_title = 2131362572;
    /**
     * findViewById returns null when the searched view has no descendant with the given ID. An ID
     * that belongs to a different layout therefore fails only at run time.
     */
    public static final int view_divider = 2131362595;

    private R$id() {
    }
}
