package app.module;

import app.service.base.PlainService;

import kotlin.Metadata;

/**
 * Declares no members; it only takes on the PlainService type.
 */
@Metadata
public final class DefaultAppModule implements PlainService {
}
