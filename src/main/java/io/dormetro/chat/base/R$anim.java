/*
 * Holds integer IDs for four animation resources, which code passes to Android animation or window
 * calls.
 */
package io.dormetro.chat.base;

public final class R$anim {
    public static final int bottom_sheet_slide_in = 2130771982;
    public static final int bottom_sheet_slide_out = 2130771983;
    public static final int popup_bottom_fade_in = 2130772004;
    public static final int popup_bottom_fade_out = 2130772005;

    private R$anim() {
    }
}
