/*
 * Holds an attribute array and an index into it. Code uses them to read one styled attribute from
 * a TypedArray returned by obtainStyledAttributes.
 */
package io.dormetro.chat.base;

public final class R$styleable {
    public static final int[] CommonButtonLayout = new int[]{16843176};
    public static final int CommonButtonLayout_android_radius = 0;

    private R$styleable() {
    }
}
