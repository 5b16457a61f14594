/*
 * Supplies the Accept-Language value that HeaderInterceptor adds to requests.
 */
package app.service;

import app.core.BaseService;

public interface AcceptLanguageService extends BaseService {
    String getAcceptLanguage();
}
