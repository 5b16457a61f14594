/*
 * Marker interface over BaseService that adds no methods of its own.
 */
package app.service.base;

import app.core.BaseService;

public interface PlainService extends BaseService {
}
