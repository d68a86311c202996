package com.vellevik.lib_base.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.dialog2.LoadingDialog;

/**
 * Base of the app's activities: inflates the binding, takes the view model from the activity's
 * store, then runs initView and initData. A BaseViewModel's loading state shows LoadingDialog.
 * A screen opened by a link it handles itself says so in interceptSchemeLaunch and is not built.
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

    /**
     * Whether the status bar stays shown over this screen; a full-screen screen answers false and
     * the status bar is hidden (a swipe shows it for a moment).
     */
    public boolean getShowsToolbar() {
        return true;
    }

    /**
     * Runs first in onCreate. A screen that deals with its launch intent itself (and finishes)
     * returns true, and then no binding, view model or init runs.
     */
    protected boolean interceptSchemeLaunch() {
        return false;
    }

    /** Shows or hides the title bar, when the screen's theme gives it one. */
    public void showTitle(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (show) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    /**
     * The page switched between its interactive (full-screen) mode and the normal one: the insets
     * go through onApplyWindowInsets again so the screen can lay out for the new mode.
     */
    public void onHostModeChanged(boolean interactive) {
        if (binding != null) {
            ViewCompat.requestApplyInsets(binding.getRoot());
        }
    }

    /** Called with the window insets of the root view; the default leaves them as they are. */
    @NonNull
    protected WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        return insets;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (interceptSchemeLaunch()) {
            return;
        }
        binding = inflateBinding();
        setContentView(binding.getRoot());
        if (!getShowsToolbar()) {
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.statusBars());
        }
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
