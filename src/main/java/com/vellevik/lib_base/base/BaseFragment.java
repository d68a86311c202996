package com.vellevik.lib_base.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import app.dialog2.LoadingDialog;

/**
 * Base of the app's fragments: inflates the binding, takes the view model from
 * getViewModelStoreOwner() (the fragment itself unless overridden), then runs initView and
 * initData once the view exists. onVisible runs each time the fragment comes into sight after that.
 */
public abstract class BaseFragment<VM extends ViewModel, VB extends ViewBinding> extends Fragment {

    protected VM viewModel;
    protected VB binding;
    private LoadingDialog loadingDialog;
    private boolean initialized;

    public VM getViewModel() {
        return viewModel;
    }

    public VB getBinding() {
        return binding;
    }

    protected abstract Class<VM> getViewModelClass();

    protected abstract VB inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @NonNull
    protected ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

    @NonNull
    protected FragmentActivity getHostActivity() {
        return requireActivity();
    }

    /** Dark status-bar icons on the host window when true, light ones when false. */
    protected void updateStatusBar(boolean darkIcons) {
        Window window = requireActivity().getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(darkIcons);
    }

    protected void initView() {
    }

    /** Runs on resume while not hidden, and when shown again after hide(), once the view is set up. */
    protected void onVisible() {
    }

    /** True once initView and initData have run for the current view; false after it is destroyed. */
    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(getViewModelStoreOwner()).get(getViewModelClass());
        if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel) viewModel).observeLoading(getViewLifecycleOwner(), msg -> {
                showLoading(msg);
                return kotlin.Unit.INSTANCE;
            }, () -> {
                dismissLoading();
                return kotlin.Unit.INSTANCE;
            });
        }
        initView();
        initData();
        initialized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initialized && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && initialized && isResumed()) {
            onVisible();
        }
    }

    public void showLoading(@Nullable String msg) {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setMessage(msg);
        }
        loadingDialog.show();
    }

    public void showLoading() {
        showLoading(null);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        initialized = false;
        dismissLoading();
        super.onDestroyView();
    }
}
