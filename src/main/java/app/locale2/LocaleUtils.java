/*
 * Saves the app's chosen locale as a language tag in the default KvStore and reads it back as a
 * Locale. It also gives the system default and a fixed list of two supported locales.
 */
package app.locale2;

import app.storage.KvStore;

import java.util.Locale;

public class LocaleUtils {
    public static final Locale[] supportedLocales = {
            Locale.SIMPLIFIED_CHINESE,
            Locale.US
    };

    private static final String KEY_APP_LOCALE_LANGUAGE_TAG = "key_app_locale_language_tag";
    public static String getLanguageTag() {
        return KvStore.getDefault().getString(KEY_APP_LOCALE_LANGUAGE_TAG, "");
    }

    /**
     * Until setLocale has stored a tag, this parses the empty default that getLanguageTag returns.
     */
    public static Locale getLocale() {
        return Locale.forLanguageTag(getLanguageTag());
    }

    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }

    public static void setLocale(Locale locale) {
        KvStore.getDefault().putString(KEY_APP_LOCALE_LANGUAGE_TAG, locale.toLanguageTag());
    }
}
