/*
 * Empty final class that implements CommonService and declares nothing of its own.
 */
package app.module;

import app.service.base.CommonService;

public final class DefaultAppModuleProvider implements CommonService {
}
