/*
 * Holds integer IDs of four font resources, which code turns into a Typeface through resource
 * lookup.
 */
package io.dormetro.chat.base;

public final class R$font {
    public static final int poppins_bold = 2131296256;
    public static final int poppins_medium = 2131296257;
    public static final int poppins_regular = 2131296258;
    public static final int poppins_semibold = 2131296259;

    private R$font() {
    }
}
