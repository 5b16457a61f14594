package app.module;

import app.service.base.CommonService;

import kotlin.Metadata;

/**
 * Declares no members; it only takes on the CommonService type.
 */
@Metadata
public final class DefaultAppModuleProvider implements CommonService {
}
