/*
 * ViewModelProvider factory that returns the BaseViewModel passed to its constructor for every
 * request, cast to the requested class without checking modelClass.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.zenvivo.base.mvvm.new_.BaseViewModel;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final BaseViewModel viewModel;

    public ViewModelFactory(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) viewModel;
    }
}
