/*
 * Holds the low and high version strings and the update message text as public fields.
 */
package io.dormetro.chat.model.versionUpdate;

public class NewVersionInfo {

    public String version_low;

    public String version_high;

    public String update_msg;
}
