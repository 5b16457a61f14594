/*
 * Holds the int identifier for the content id; no instances can be made.
 */
package io.dormetro.chat.network;

public final class R$id {
  public static final int content=0x7f0a00ba;
  private R$id() {}
}
