/*
 * Subclasses supply createViewModel. It runs from initBeforeView in onCreate, so viewModel is set
 * before any view is created.
 */
package fragment;

public abstract class ViewModelFragment<T extends UiState> extends BaseFragment {

    protected abstract T createViewModel();

    public T viewModel;

    @Override
    public void initBeforeView() {
        super.initBeforeView();
        setViewModel(createViewModel());
    }

    public final void setViewModel(T t) {
        viewModel = t;
    }

}
