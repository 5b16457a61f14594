/*
 * Empty marker event posted on EventBus after the app locale is switched.
 */
package app.dialog3;

public class LanguageChangedEvent {
}
