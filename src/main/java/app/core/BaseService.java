package app.core;

/**
 * Marker type of the services that ServiceManager registers.
 */
public interface BaseService {
}
