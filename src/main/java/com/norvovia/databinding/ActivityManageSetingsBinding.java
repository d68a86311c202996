/*
 * Binds the activity_manage_setings layout, exposing its ConstraintLayout root twice, as rootView
 * and contentRoot, plus one FrameLayout found by id frame_container. The inflate overloads inflate
 * the layout and hand the root to bind, which throws a NullPointerException naming frame_container
 * when that view is absent.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

public final class ActivityManageSetingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Same object as rootView when built by bind, which passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    public ActivityManageSetingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout contentRoot) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.contentRoot = contentRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityManageSetingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManageSetingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.activity_manage_setings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityManageSetingsBinding bind(@NonNull View rootView) {
        // A single lookup, so the check is a flat if rather than nested. The id is still kept in a
        // variable so the error message can name it.
        int id = AppResources.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only after the lookup succeeds, so a missing frame_container is
        // reported before a wrong root type would be.
        ConstraintLayout contentRoot = (ConstraintLayout) rootView;
        return new ActivityManageSetingsBinding(
                (ConstraintLayout) rootView,
                frameContainer,
                contentRoot
        );
    }
}
