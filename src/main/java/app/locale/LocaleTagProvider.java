/*
 * Supplies the Accept-Language value. It uses the tag stored by LocaleUtils, or the device default
 * locale's BCP 47 tag, such as en-US, when that tag is null or empty.
 */
package app.locale;

import android.text.TextUtils;

import app.locale2.LocaleUtils;
import app.service.AcceptLanguageService;

import java.util.Locale;

public class LocaleTagProvider implements AcceptLanguageService {
    @Override
    public String getAcceptLanguage() {
        String languageTag = LocaleUtils.getLanguageTag();
        return TextUtils.isEmpty(languageTag) ? Locale.getDefault().toLanguageTag() : languageTag;
    }
}
