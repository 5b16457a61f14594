/*
 * Holds five int identifiers for array resources as constants; the private constructor keeps the
 * class from being instantiated.
 */
package io.dormetro.chat.network;

public final class R$array {
  public static final int env_values=0x7f030000;
  public static final int environmentArray=0x7f030001;
  public static final int environmentValues=0x7f030002;
  public static final int pro_environment=0x7f030004;
  public static final int test_environment=0x7f030005;
  private R$array() {}
}
