package annotation;

/**
 * Marks a type that must keep its name (e.g. an enum read by name).
 */
public @interface KeepAnnotation {
}
