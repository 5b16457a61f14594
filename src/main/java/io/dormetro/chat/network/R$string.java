/*
 * Holds the int identifier for the app_name string; no instances can be made.
 */
package io.dormetro.chat.network;

public final class R$string {
  public static final int app_name=0x7f120021;
  private R$string() {}
}
