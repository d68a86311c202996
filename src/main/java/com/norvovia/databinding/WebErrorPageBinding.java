/*
 * Binds the web error page layout, exposing its error text and its button text view as fields. The
 * two inflate overloads create the tree and pass it to bind. bind finds both children by id and
 * builds the binding only if each is present. Otherwise it throws a NullPointerException naming
 * the first id it could not find. The root must be a LinearLayout since bind casts it.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

public final class WebErrorPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvError;

    public WebErrorPageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBtn,
            @NonNull TextView tvError) {
        this.rootView = rootView;
        this.tvBtn = tvBtn;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebErrorPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so bind receives the layout's own root even when a parent is
        // given; the addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(AppResources.layout.web_error_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebErrorPageBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = AppResources.id.tv_btn;
            TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            // Reached only after tv_btn was found, so a failure here reports tv_error's id.
            id = AppResources.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root passed to bind is not a
            // LinearLayout.
            return new WebErrorPageBinding((LinearLayout) rootView, tvBtn, tvError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
