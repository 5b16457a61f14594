package app.service.base;

import app.core.BaseService;

import kotlin.Metadata;

/**
 * Has no methods beyond BaseService and is used only as a service type.
 */
@Metadata
public interface CommonService extends BaseService {
}
