/*
 * Wraps the media controller layout so callers reach its play/pause and fullscreen buttons, seek
 * bar, time labels and background containers through typed fields instead of repeated lookups.
 * Either inflate overload creates the view tree and hands it to bind. bind can also be called
 * directly on a tree that is already inflated. It looks up all seven children by id and builds the
 * binding only when every one is found. A missing child ends in a NullPointerException naming its
 * resource, and the root must be a FrameLayout because bind casts it.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

public final class ViewMediaControllerBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; every other field is a descendant found under
     * it.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView btnFullscreen;

    @NonNull
    public final TextView btnPlayPause;

    @NonNull
    public final FrameLayout controllerBg;

    @NonNull
    public final LinearLayout controllerLayout;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvTotalTime;

    /**
     * Only stores the given references and performs no lookup, so a caller using it directly must
     * pass views that really belong to one controller tree.
     */
    public ViewMediaControllerBinding(@NonNull FrameLayout rootView, @NonNull TextView btnFullscreen,
            @NonNull TextView btnPlayPause, @NonNull FrameLayout controllerBg,
            @NonNull LinearLayout controllerLayout, @NonNull SeekBar seekBar,
            @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime) {
        this.rootView = rootView;
        this.btnFullscreen = btnFullscreen;
        this.btnPlayPause = btnPlayPause;
        this.controllerBg = controllerBg;
        this.controllerLayout = controllerLayout;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root is not given layout params from a parent and the view
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent lets it build layout params from the layout's root
        // attributes. Passing false keeps the return value as the layout's own root rather than
        // the parent, so bind gets the right view; attaching is then done by hand.
        View root = inflater.inflate(AppResources.layout.view_media_controller, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMediaControllerBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = AppResources.id.btn_fullscreen;
            TextView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (btnFullscreen == null) {
                break missingId;
            }

            id = AppResources.id.btn_play_pause;
            TextView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayPause == null) {
                break missingId;
            }

            id = AppResources.id.controller_bg;
            FrameLayout controllerBg = ViewBindings.findChildViewById(rootView, id);
            if (controllerBg == null) {
                break missingId;
            }

            id = AppResources.id.controller_layout;
            LinearLayout controllerLayout = ViewBindings.findChildViewById(rootView, id);
            if (controllerLayout == null) {
                break missingId;
            }

            // If this lookup fails, the four lookups before it have already succeeded and id holds
            // seek_bar's id, which is the one the message below reports.
            id = AppResources.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = AppResources.id.tv_current_time;
            TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = AppResources.id.tv_total_time;
            TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view; the cast throws ClassCastException
            // if the root passed in is not a FrameLayout.
            return new ViewMediaControllerBinding((FrameLayout) rootView, btnFullscreen,
                    btnPlayPause, controllerBg, controllerLayout, seekBar, tvCurrentTime,
                    tvTotalTime);
        }
        // getResourceName turns the numeric id into its package:type/name string, so the exception
        // names the missing view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
