/*
 * Activity base that obtains its ViewModel before the parent onCreate runs, registers it as a
 * lifecycle observer, and removes it in onDestroy. The subclass instance from createViewModel
 * seeds the factory. ViewModelProvider returns the model its store already holds for that class,
 * if any, so after recreation the stored model may be used instead.
 */
package io.zenvivo.base.mvvm.new_;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import io.zenvivo.base.mvvm.view.BaseActivity;

/**
 * Activity with a ViewModel that observes its lifecycle
 */
public abstract class BaseVMActivity<VM extends BaseViewModel> extends BaseActivity {
    public VM viewModel;

    public final VM getViewModel() {
        VM vm = viewModel;
        if (vm != null) {
            return vm;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    public final void initViewModel() {
        VM viewModel = createViewModel();
        // The provider key is the runtime class of the created model, so each concrete class gets
        // one entry in the store.
        setViewModel((VM) new ViewModelProvider(this, BaseViewModel.Companion.createFactory(viewModel)).get(viewModel.getClass()));
        getLifecycle().addObserver(getViewModel());
    }

    public final void setViewModel(VM vm) {
        Intrinsics.checkNotNullParameter(vm, "<set-?>");
        this.viewModel = vm;
    }

    public abstract VM createViewModel();

    @Override
    public void onCreate(Bundle bundle) {
        // The model is set up before super.onCreate, because BaseActivity runs initView and the
        // other hooks from there.
        initViewModel();
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLifecycle().removeObserver(getViewModel());
    }
}
