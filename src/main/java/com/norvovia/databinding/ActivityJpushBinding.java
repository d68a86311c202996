/*
 * Binds the activity_jpush layout, whose root is the only view it exposes: the inflate overloads
 * inflate the layout and pass its root to bind, which casts it to ConstraintLayout and stores it
 * for getRoot.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvovia.AppResources;

public final class ActivityJpushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityJpushBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJpushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJpushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so bind receives the layout's own root; attaching, if
        // asked, follows with addView on parent.
        View root = inflater.inflate(AppResources.layout.activity_jpush, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJpushBinding bind(@NonNull View rootView) {
        // The only check bind makes, since there are no child views to look up. A null root fails
        // here with the message rootView rather than later in use.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityJpushBinding((ConstraintLayout) rootView);
    }
}
