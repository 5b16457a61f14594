/*
 * AndroidViewModel that is also a LifecycleObserver. Its static Companion builds a
 * ViewModelProvider factory from an already constructed model, which BaseVMActivity uses when
 * asking the provider for its ViewModel.
 */
package io.zenvivo.base.mvvm.new_;

import android.app.Application;

import viewmodel.ViewModelFactory;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleObserver;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModel extends AndroidViewModel implements LifecycleObserver {

    public static final Companion Companion = new Companion();

    public BaseViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "application");
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Create Factory
         */
        public final <T extends BaseViewModel> ViewModelProvider.Factory createFactory(T viewModel) {
            Intrinsics.checkNotNullParameter(viewModel, "viewModel");
            // The factory wraps this specific instance. The provider decides whether to use it or
            // an existing stored model.
            return new ViewModelFactory(viewModel);
        }
    }
}
