package com.vellevik.lib_base.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.dialog2.LoadingDialog;

/**
 * Base of the app's activities: inflates the binding, takes the view model from the activity's
 * store, then runs initView and initData. A BaseViewModel's loading state shows LoadingDialog.
 */
public abstract class BaseActivity<VM extends ViewModel, VB extends ViewBinding> extends AppCompatActivity {

    protected VM viewModel;
    protected VB binding;
    private LoadingDialog loadingDialog;

    public VM getViewModel() {
        return viewModel;
    }

    public VB getBinding() {
        return binding;
    }

    protected abstract Class<VM> getViewModelClass();

    protected abstract VB inflateBinding();

    protected abstract void initView();

    protected abstract void initData();

    /** Whether the view model's loading state shows the loading dialog on this screen. */
    protected boolean needsLoadingView() {
        return true;
    }

    /** Called with the window insets of the root view; the default leaves them as they are. */
    @NonNull
    protected WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        return insets;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), this::onApplyWindowInsets);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        if (viewModel instanceof BaseViewModel && needsLoadingView()) {
            ((BaseViewModel) viewModel).observeLoading(this, msg -> {
                showLoading(msg);
                return kotlin.Unit.INSTANCE;
            }, () -> {
                hideLoading();
                return kotlin.Unit.INSTANCE;
            });
        }
        initView();
        initData();
    }

    /** Height in pixels of the soft keyboard now over this window; 0 while it is hidden. */
    public int getSoftInputHeight() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        return insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
    }

    public void showLoading(@Nullable String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setMessage(msg);
        }
        loadingDialog.show();
    }

    public void showLoading() {
        showLoading(null);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
