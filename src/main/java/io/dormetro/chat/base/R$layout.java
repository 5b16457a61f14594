/*
 * Holds integer IDs of seven layout resources, which code inflates with LayoutInflater or passes
 * to setContentView to build view trees.
 */
package io.dormetro.chat.base;

public final class R$layout {
    public static final int dialog_edit = 2131558466;
    public static final int item_log_window = 2131558479;
    public static final int layout_common_toast = 2131558485;
    public static final int layout_log_window = 2131558486;
    public static final int layout_recycle_empty = 2131558490;
    public static final int layout_toast_dialog = 2131558492;
    public static final int layout_toast_dialog_text = 2131558493;

    private R$layout() {
    }
}
