/*
 * Holds the int identifier for the activity_environment layout; no instances can be made.
 */
package io.dormetro.chat.network;

public final class R$layout {
  public static final int activity_environment=0x7f0d0023;
  private R$layout() {}
}
