/*
 * Empty marker interface bounding the state type that ViewModelFragment creates and holds.
 */
package fragment;

public interface UiState {

}
