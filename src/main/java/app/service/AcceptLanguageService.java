package app.service;

import app.core.BaseService;

import kotlin.Metadata;

@Metadata
public interface AcceptLanguageService extends BaseService {
    /**
     * The value HeaderInterceptor passes with the Accept-Language name on every request.
     */
    String getAcceptLanguage();
}
