/*
 * Four font-name int constants, rising by one from 0x7f090000, in a final class that cannot be
 * instantiated.
 */
package io.dormetro.chat;

public final class R$font {
  public static final int poppins_bold = 0x7f090000;
  public static final int poppins_medium = 0x7f090001;
  public static final int poppins_regular = 0x7f090002;
  public static final int poppins_semibold = 0x7f090003;

  private R$font() {}
}
