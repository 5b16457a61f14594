/*
 * Holds the int identifier for the network_security_config XML resource; no instances can be made.
 */
package io.dormetro.chat.network;

public final class R$xml {
  public static final int network_security_config=0x7f150002;
  private R$xml() {}
}
