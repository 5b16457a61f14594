/*
 * Empty final class that implements PlainService and adds no members.
 */
package app.module;

import app.service.base.PlainService;

public final class DefaultAppModule implements PlainService {
}
