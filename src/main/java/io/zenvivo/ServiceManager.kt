/*
 * Process-wide registry from a service class to its implementation, with the single instance
 * created lazily through a private holder class. Registering a class again replaces the earlier
 * implementation.
 */
package io.zenvivo

import app.core.BaseService

class ServiceManager {
    companion object {
        @JvmStatic
        val instance by lazy { ServiceManagerHolder.instance }
    }

    private class ServiceManagerHolder {
        companion object {
            val instance = ServiceManager()
        }
    }


    private val services = mutableMapOf<Class<*>, BaseService?>()

    fun <T : BaseService> getService(service: Class<T>): T? {
        // Unchecked cast; a class that was never registered gives null.
        return services[service] as? T
    }

    fun <T : BaseService> registerService(service: Class<T>, impl: T) {
        services[service] = impl
    }
}
