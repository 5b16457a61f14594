/*
 * Holds integer IDs of four style resources, applied as themes or window animation styles through
 * resource lookup.
 */
package io.dormetro.chat.base;

public final class R$style {
    public static final int BottomDialogAnimation = 2131951845;
    public static final int bottomFadeAnimation = 2131952357;
    public static final int common_dialog = 2131952366;
    public static final int toast_dialog = 2131952369;

    private R$style() {
    }
}
