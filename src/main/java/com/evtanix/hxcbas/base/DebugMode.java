/*
 * Enumerates three debug settings: OFF, ON and FILE.
 */
package com.evtanix.hxcbas.base;

public enum DebugMode {
    OFF,
    ON,
    FILE
}
