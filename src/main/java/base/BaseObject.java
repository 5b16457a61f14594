/*
 * Empty abstract base type; BaseFragment's sticky EventBus subscriber receives events of this
 * type.
 */
package base;

public abstract class BaseObject {
}
