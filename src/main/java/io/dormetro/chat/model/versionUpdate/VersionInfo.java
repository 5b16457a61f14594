/*
 * Wraps a NewVersionInfo in a public field named android.
 */
package io.dormetro.chat.model.versionUpdate;

public class VersionInfo {

    public NewVersionInfo android;
}
