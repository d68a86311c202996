/*
 * Binds the activity_ji_guang_login layout. Either inflate overload inflates it and calls bind,
 * which looks up a check box, an image, a loading view and five text views, two of them
 * AnsenTextView. The loading view is not stored itself; bind wraps it in a
 * DialogCustomLoadingBinding, and that nested binding gives access to its children. A missing view
 * ends bind with a NullPointerException naming its id. rootView and contentRoot both refer to the
 * root ConstraintLayout.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenTextView;
import com.vellevik.lib_base.databinding.DialogCustomLoadingBinding;
import com.norvovia.AppResources;

public final class ActivityJiGuangLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox policyCheckBox;

    @NonNull
    public final ImageView logoImage;

    /**
     * Same object as rootView when built by bind, which casts the root for both fields.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    /**
     * Built from the found loadingView by DialogCustomLoadingBinding.bind. Any check that nested
     * bind makes on its own children therefore runs during this bind too, and any failure surfaces
     * from this call.
     */
    @NonNull
    public final DialogCustomLoadingBinding loadingBinding;

    @NonNull
    public final TextView descText;

    @NonNull
    public final AnsenTextView loginText;

    @NonNull
    public final AnsenTextView otherLoginText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView policyText;

    public ActivityJiGuangLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox policyCheckBox,
            @NonNull ImageView logoImage, @NonNull ConstraintLayout contentRoot,
            @NonNull DialogCustomLoadingBinding loadingBinding, @NonNull TextView descText,
            @NonNull AnsenTextView loginText, @NonNull AnsenTextView otherLoginText,
            @NonNull TextView phoneText, @NonNull TextView policyText) {
        this.rootView = rootView;
        this.policyCheckBox = policyCheckBox;
        this.logoImage = logoImage;
        this.contentRoot = contentRoot;
        this.loadingBinding = loadingBinding;
        this.descText = descText;
        this.loginText = loginText;
        this.otherLoginText = otherLoginText;
        this.phoneText = phoneText;
        this.policyText = policyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJiGuangLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJiGuangLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach here, so it returns the layout root itself; attaching is
        // done separately below, and bind still gets the root.
        View root = inflater.inflate(AppResources.layout.activity_ji_guang_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJiGuangLoginBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the final throw names the first view found
        // missing. The order is: check box, logo image, loading view, then the five texts from
        // tvDesc to tvPolicy.
        int id = AppResources.id.cbPolicy;
        CheckBox policyCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (policyCheckBox != null) {
            id = AppResources.id.ivLogo;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage != null) {
                // The root is cast only after two lookups have succeeded, so a root that is not a
                // ConstraintLayout fails with ClassCastException only once both of those views are
                // present.
                ConstraintLayout contentRoot = (ConstraintLayout) rootView;
                id = AppResources.id.loadingView;
                View loadingView = ViewBindings.findChildViewById(rootView, id);
                if (loadingView != null) {
                    // The nested bind runs before the remaining lookups, so a problem inside the
                    // loading view surfaces ahead of a missing text view.
                    DialogCustomLoadingBinding loadingBinding = DialogCustomLoadingBinding.bind(loadingView);
                    id = AppResources.id.tvDesc;
                    TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (descText != null) {
                        id = AppResources.id.tvLogin;
                        AnsenTextView loginText = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                        if (loginText != null) {
                            id = AppResources.id.tvOtherLogin;
                            AnsenTextView otherLoginText = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                            if (otherLoginText != null) {
                                id = AppResources.id.tvPhone;
                                TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (phoneText != null) {
                                    id = AppResources.id.tvPolicy;
                                    TextView policyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (policyText != null) {
                                        // rootView is cast again and passed alongside contentRoot,
                                        // the same object, so both fields refer to the root.
                                        return new ActivityJiGuangLoginBinding(
                                                (ConstraintLayout) rootView,
                                                policyCheckBox,
                                                logoImage,
                                                contentRoot,
                                                loadingBinding,
                                                descText,
                                                loginText,
                                                otherLoginText,
                                                phoneText,
                                                policyText
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; id still holds that view's id, which getResourceName
        // turns into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
