/*
 * Wraps the activity_home layout in typed, final view references so callers use fields instead of
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * casts the root to FrameLayout, then looks up forty-two views one after another: the container,
 * its bottom line, and forty views whose ids begin with iv_tab_, ll_tab_ or tv_tab_. It throws a
 * NullPointerException naming the first id that comes back empty; otherwise it passes every view
 * to the constructor, which only stores them. rootView and contentRoot end up as the same root
 * FrameLayout, which getRoot returns.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenTextView;
import com.norvovia.AppResources;

/**
 * Implementing ViewBinding lets shared code take any binding and call getRoot to get the view to
 * show. The fields are public and final, so a binding never changes which views it points to,
 * though the views themselves stay mutable.
 */
public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to FrameLayout before any
     * lookup, so a layout whose top element is another type fails with ClassCastException even
     * when every child exists.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * When built by bind this is the very same object as rootView, because bind passes the cast
     * root for both parameters. It is a second name for the root, not a separate child view, so
     * changing it changes the root.
     */
    @NonNull
    public final FrameLayout contentRoot;

    /**
     * First view bind checks. It is found by id among the root's children and their descendants,
     * so it need not be a direct child of the root.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * Typed as plain View, so bind never casts it: any view class with id container_bottom_line is
     * accepted, and only its absence fails.
     */
    @NonNull
    public final View containerBottomLine;

    /**
     * First of thirteen ImageView fields. Each shares its suffix (Live, Mall, Message and the
     * rest) with one LinearLayout and one AnsenTextView field. bind looks them up in three
     * separate runs (all ImageViews, then all LinearLayouts, then all AnsenTextViews) rather than
     * suffix by suffix.
     */
    @NonNull
    public final ImageView ivTabLive;

    @NonNull
    public final ImageView ivTabMall;

    @NonNull
    public final ImageView ivTabMessage;

    @NonNull
    public final ImageView ivTabMgBusiness;

    @NonNull
    public final ImageView ivTabMgHome;

    @NonNull
    public final ImageView ivTabMgIntroduction;

    @NonNull
    public final ImageView ivTabMgMe;

    @NonNull
    public final ImageView ivTabMgWork;

    @NonNull
    public final ImageView ivTabReview1;

    @NonNull
    public final ImageView ivTabReview2;

    @NonNull
    public final ImageView ivTabShop;

    @NonNull
    public final ImageView ivTabShortPlay;

    @NonNull
    public final ImageView ivTabWe;

    /**
     * The only LinearLayout without a matching ImageView or text field. bind checks it after the
     * last ImageView and before llTabLive, so if it and a later view are both missing, the error
     * names ll_tab_bottom.
     */
    @NonNull
    public final LinearLayout llTabBottom;

    /**
     * Starts the thirteen LinearLayout fields that share suffixes with the ImageView fields above.
     * Their ids are the snake-case form of the field name; for example, llTabMgBusiness is found
     * by ll_tab_mg_business.
     */
    @NonNull
    public final LinearLayout llTabLive;

    @NonNull
    public final LinearLayout llTabMall;

    @NonNull
    public final LinearLayout llTabMessage;

    @NonNull
    public final LinearLayout llTabMgBusiness;

    @NonNull
    public final LinearLayout llTabMgHome;

    @NonNull
    public final LinearLayout llTabMgIntroduction;

    @NonNull
    public final LinearLayout llTabMgMe;

    @NonNull
    public final LinearLayout llTabMgWork;

    @NonNull
    public final LinearLayout llTabReview1;

    @NonNull
    public final LinearLayout llTabReview2;

    @NonNull
    public final LinearLayout llTabShop;

    @NonNull
    public final LinearLayout llTabShortPlay;

    @NonNull
    public final LinearLayout llTabWe;

    /**
     * Each AnsenTextView field is cast from the found view. The layout must therefore declare that
     * class, or a subclass, at every tv_tab_ id, or bind throws ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public final AnsenTextView tvTabLive;

    @NonNull
    public final AnsenTextView tvTabMall;

    @NonNull
    public final AnsenTextView tvTabMessage;

    @NonNull
    public final AnsenTextView tvTabMgBusiness;

    @NonNull
    public final AnsenTextView tvTabMgHome;

    @NonNull
    public final AnsenTextView tvTabMgIntroduction;

    @NonNull
    public final AnsenTextView tvTabMgMe;

    @NonNull
    public final AnsenTextView tvTabMgWork;

    @NonNull
    public final AnsenTextView tvTabReview1;

    @NonNull
    public final AnsenTextView tvTabReview2;

    @NonNull
    public final AnsenTextView tvTabShop;

    @NonNull
    public final AnsenTextView tvTabShortPlay;

    /**
     * Last view bind checks; reaching it means all forty-one earlier lookups succeeded.
     */
    @NonNull
    public final AnsenTextView tvTabWe;

    public ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentRoot,
            @NonNull FrameLayout container,
            @NonNull View containerBottomLine, @NonNull ImageView ivTabLive, @NonNull ImageView ivTabMall,
            @NonNull ImageView ivTabMessage, @NonNull ImageView ivTabMgBusiness, @NonNull ImageView ivTabMgHome,
            @NonNull ImageView ivTabMgIntroduction, @NonNull ImageView ivTabMgMe, @NonNull ImageView ivTabMgWork,
            @NonNull ImageView ivTabReview1, @NonNull ImageView ivTabReview2, @NonNull ImageView ivTabShop,
            @NonNull ImageView ivTabShortPlay, @NonNull ImageView ivTabWe, @NonNull LinearLayout llTabBottom,
            @NonNull LinearLayout llTabLive, @NonNull LinearLayout llTabMall, @NonNull LinearLayout llTabMessage,
            @NonNull LinearLayout llTabMgBusiness, @NonNull LinearLayout llTabMgHome,
            @NonNull LinearLayout llTabMgIntroduction, @NonNull LinearLayout llTabMgMe,
            @NonNull LinearLayout llTabMgWork, @NonNull LinearLayout llTabReview1,
            @NonNull LinearLayout llTabReview2, @NonNull LinearLayout llTabShop,
            @NonNull LinearLayout llTabShortPlay, @NonNull LinearLayout llTabWe,
            @NonNull AnsenTextView tvTabLive, @NonNull AnsenTextView tvTabMall,
            @NonNull AnsenTextView tvTabMessage, @NonNull AnsenTextView tvTabMgBusiness,
            @NonNull AnsenTextView tvTabMgHome, @NonNull AnsenTextView tvTabMgIntroduction,
            @NonNull AnsenTextView tvTabMgMe, @NonNull AnsenTextView tvTabMgWork,
            @NonNull AnsenTextView tvTabReview1, @NonNull AnsenTextView tvTabReview2,
            @NonNull AnsenTextView tvTabShop, @NonNull AnsenTextView tvTabShortPlay,
            @NonNull AnsenTextView tvTabWe) {
        this.rootView = rootView;
        this.contentRoot = contentRoot;
        this.container = container;
        this.containerBottomLine = containerBottomLine;
        this.ivTabLive = ivTabLive;
        this.ivTabMall = ivTabMall;
        this.ivTabMessage = ivTabMessage;
        this.ivTabMgBusiness = ivTabMgBusiness;
        this.ivTabMgHome = ivTabMgHome;
        this.ivTabMgIntroduction = ivTabMgIntroduction;
        this.ivTabMgMe = ivTabMgMe;
        this.ivTabMgWork = ivTabMgWork;
        this.ivTabReview1 = ivTabReview1;
        this.ivTabReview2 = ivTabReview2;
        this.ivTabShop = ivTabShop;
        this.ivTabShortPlay = ivTabShortPlay;
        this.ivTabWe = ivTabWe;
        this.llTabBottom = llTabBottom;
        this.llTabLive = llTabLive;
        this.llTabMall = llTabMall;
        this.llTabMessage = llTabMessage;
        this.llTabMgBusiness = llTabMgBusiness;
        this.llTabMgHome = llTabMgHome;
        this.llTabMgIntroduction = llTabMgIntroduction;
        this.llTabMgMe = llTabMgMe;
        this.llTabMgWork = llTabMgWork;
        this.llTabReview1 = llTabReview1;
        this.llTabReview2 = llTabReview2;
        this.llTabShop = llTabShop;
        this.llTabShortPlay = llTabShortPlay;
        this.llTabWe = llTabWe;
        this.tvTabLive = tvTabLive;
        this.tvTabMall = tvTabMall;
        this.tvTabMessage = tvTabMessage;
        this.tvTabMgBusiness = tvTabMgBusiness;
        this.tvTabMgHome = tvTabMgHome;
        this.tvTabMgIntroduction = tvTabMgIntroduction;
        this.tvTabMgMe = tvTabMgMe;
        this.tvTabMgWork = tvTabMgWork;
        this.tvTabReview1 = tvTabReview1;
        this.tvTabReview2 = tvTabReview2;
        this.tvTabShop = tvTabShop;
        this.tvTabShortPlay = tvTabShortPlay;
        this.tvTabWe = tvTabWe;
    }

    /**
     * Returns the stored root, typed as FrameLayout rather than View so callers can use
     * FrameLayout methods without a cast. It is the view the caller must display or attach, since
     * the one-argument inflate attaches nothing.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the root gets no layout params from a parent; the
     * caller places getRoot itself.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent lets the inflater build layout params suited to that parent while still
     * returning the layout's own root. Attaching happens afterwards with addView, so bind always
     * receives the root it expects. If the inflater attached the view itself, it would return the
     * parent, and the FrameLayout cast in bind would apply to the wrong view.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.activity_home, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a lookup fails, the exception leaves the root already
        // added to parent.
        return bind(root);
    }

    /**
     * Builds the binding only if every lookup returns non-null. The nested ifs mean the
     * constructor is reached only at the innermost level, and any null drops straight out to the
     * throw at the end. Each lookup walks the view tree, so forty-two of them make bind costly
     * enough that callers should keep the returned binding rather than call bind again.
     */
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a wrong root type is reported ahead of any missing
        // view.
        FrameLayout view = (FrameLayout) rootView;
        // id is overwritten before each lookup and never after, so when a check fails it still
        // holds the id that came back null, and the final throw uses it. For example, if container
        // is found but container_bottom_line is not, id holds container_bottom_line when control
        // leaves the nesting.
        int id = AppResources.id.container;
        // findChildViewById returns null when no descendant carries the id, which is the only case
        // these ifs test. A view of the wrong class fails on the cast instead and never reaches
        // the null check.
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            // Each later lookup sits inside the previous check, so a view is searched for only if
            // every view before it was found. A layout missing several views therefore reports
            // only the earliest in this order.
            id = AppResources.id.container_bottom_line;
            View containerBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (containerBottomLine != null) {
                // The ImageView run: thirteen lookups from iv_tab_live to iv_tab_we, in the same
                // order as the fields and constructor parameters.
                id = AppResources.id.iv_tab_live;
                ImageView ivTabLive = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivTabLive != null) {
                    id = AppResources.id.iv_tab_mall;
                    ImageView ivTabMall = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivTabMall != null) {
                        id = AppResources.id.iv_tab_message;
                        ImageView ivTabMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivTabMessage != null) {
                            id = AppResources.id.iv_tab_mg_business;
                            ImageView ivTabMgBusiness = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivTabMgBusiness != null) {
                                id = AppResources.id.iv_tab_mg_home;
                                ImageView ivTabMgHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivTabMgHome != null) {
                                    id = AppResources.id.iv_tab_mg_introduction;
                                    ImageView ivTabMgIntroduction = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivTabMgIntroduction != null) {
                                        id = AppResources.id.iv_tab_mg_me;
                                        ImageView ivTabMgMe = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (ivTabMgMe != null) {
                                            id = AppResources.id.iv_tab_mg_work;
                                            ImageView ivTabMgWork = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (ivTabMgWork != null) {
                                                id = AppResources.id.iv_tab_review1;
                                                ImageView ivTabReview1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (ivTabReview1 != null) {
                                                    id = AppResources.id.iv_tab_review2;
                                                    ImageView ivTabReview2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (ivTabReview2 != null) {
                                                        id = AppResources.id.iv_tab_shop;
                                                        ImageView ivTabShop = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (ivTabShop != null) {
                                                            id = AppResources.id.iv_tab_short_play;
                                                            ImageView ivTabShortPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (ivTabShortPlay != null) {
                                                                id = AppResources.id.iv_tab_we;
                                                                ImageView ivTabWe = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (ivTabWe != null) {
                                                                    // ll_tab_bottom is checked between the ImageView run
                                                                    // and the tab LinearLayout run, matching its place
                                                                    // among the fields.
                                                                    id = AppResources.id.ll_tab_bottom;
                                                                    LinearLayout llTabBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (llTabBottom != null) {
                                                                        // The tab LinearLayout run: thirteen lookups in the
                                                                        // same suffix order as the ImageView run.
                                                                        id = AppResources.id.ll_tab_live;
                                                                        LinearLayout llTabLive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (llTabLive != null) {
                                                                            id = AppResources.id.ll_tab_mall;
                                                                            LinearLayout llTabMall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (llTabMall != null) {
                                                                                id = AppResources.id.ll_tab_message;
                                                                                LinearLayout llTabMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (llTabMessage != null) {
                                                                                    id = AppResources.id.ll_tab_mg_business;
                                                                                    LinearLayout llTabMgBusiness = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (llTabMgBusiness != null) {
                                                                                        id = AppResources.id.ll_tab_mg_home;
                                                                                        LinearLayout llTabMgHome = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (llTabMgHome != null) {
                                                                                            id = AppResources.id.ll_tab_mg_introduction;
                                                                                            LinearLayout llTabMgIntroduction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (llTabMgIntroduction != null) {
                                                                                                id = AppResources.id.ll_tab_mg_me;
                                                                                                LinearLayout llTabMgMe = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (llTabMgMe != null) {
                                                                                                    id = AppResources.id.ll_tab_mg_work;
                                                                                                    LinearLayout llTabMgWork = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (llTabMgWork != null) {
                                                                                                        id = AppResources.id.ll_tab_review1;
                                                                                                        LinearLayout llTabReview1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (llTabReview1 != null) {
                                                                                                            id = AppResources.id.ll_tab_review2;
                                                                                                            LinearLayout llTabReview2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (llTabReview2 != null) {
                                                                                                                id = AppResources.id.ll_tab_shop;
                                                                                                                LinearLayout llTabShop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (llTabShop != null) {
                                                                                                                    id = AppResources.id.ll_tab_short_play;
                                                                                                                    LinearLayout llTabShortPlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (llTabShortPlay != null) {
                                                                                                                        id = AppResources.id.ll_tab_we;
                                                                                                                        LinearLayout llTabWe = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (llTabWe != null) {
                                                                                                                            // The AnsenTextView run starts here. These are the
                                                                                                                            // only casts in bind to a class outside
                                                                                                                            // android.widget.
                                                                                                                            id = AppResources.id.tv_tab_live;
                                                                                                                            AnsenTextView tvTabLive = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tvTabLive != null) {
                                                                                                                                id = AppResources.id.tv_tab_mall;
                                                                                                                                AnsenTextView tvTabMall = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (tvTabMall != null) {
                                                                                                                                    id = AppResources.id.tv_tab_message;
                                                                                                                                    AnsenTextView tvTabMessage = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (tvTabMessage != null) {
                                                                                                                                        id = AppResources.id.tv_tab_mg_business;
                                                                                                                                        AnsenTextView tvTabMgBusiness = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (tvTabMgBusiness != null) {
                                                                                                                                            id = AppResources.id.tv_tab_mg_home;
                                                                                                                                            AnsenTextView tvTabMgHome = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tvTabMgHome != null) {
                                                                                                                                                id = AppResources.id.tv_tab_mg_introduction;
                                                                                                                                                AnsenTextView tvTabMgIntroduction = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tvTabMgIntroduction != null) {
                                                                                                                                                    id = AppResources.id.tv_tab_mg_me;
                                                                                                                                                    AnsenTextView tvTabMgMe = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (tvTabMgMe != null) {
                                                                                                                                                        id = AppResources.id.tv_tab_mg_work;
                                                                                                                                                        AnsenTextView tvTabMgWork = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (tvTabMgWork != null) {
                                                                                                                                                            id = AppResources.id.tv_tab_review1;
                                                                                                                                                            AnsenTextView tvTabReview1 = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (tvTabReview1 != null) {
                                                                                                                                                                id = AppResources.id.tv_tab_review2;
                                                                                                                                                                AnsenTextView tvTabReview2 = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (tvTabReview2 != null) {
                                                                                                                                                                    id = AppResources.id.tv_tab_shop;
                                                                                                                                                                    AnsenTextView tvTabShop = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (tvTabShop != null) {
                                                                                                                                                                        id = AppResources.id.tv_tab_short_play;
                                                                                                                                                                        AnsenTextView tvTabShortPlay = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (tvTabShortPlay != null) {
                                                                                                                                                                            // Final lookup; if it succeeds, all forty-two views
                                                                                                                                                                            // have been found and the binding is built.
                                                                                                                                                                            id = AppResources.id.tv_tab_we;
                                                                                                                                                                            AnsenTextView tvTabWe = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (tvTabWe != null) {
                                                                                                                                                                                // Passes view twice, filling both rootView and
                                                                                                                                                                                // contentRoot with the same FrameLayout. The other
                                                                                                                                                                                // arguments follow the constructor's parameter order
                                                                                                                                                                                // one for one.
                                                                                                                                                                                return new ActivityHomeBinding(view, view, container,
                                                                                                                                                                                        containerBottomLine, ivTabLive, ivTabMall, ivTabMessage, ivTabMgBusiness,
                                                                                                                                                                                        ivTabMgHome, ivTabMgIntroduction, ivTabMgMe, ivTabMgWork, ivTabReview1,
                                                                                                                                                                                        ivTabReview2, ivTabShop, ivTabShortPlay, ivTabWe, llTabBottom, llTabLive,
                                                                                                                                                                                        llTabMall, llTabMessage, llTabMgBusiness, llTabMgHome, llTabMgIntroduction,
                                                                                                                                                                                        llTabMgMe, llTabMgWork, llTabReview1, llTabReview2, llTabShop, llTabShortPlay,
                                                                                                                                                                                        llTabWe, tvTabLive, tvTabMall, tvTabMessage, tvTabMgBusiness, tvTabMgHome,
                                                                                                                                                                                        tvTabMgIntroduction, tvTabMgMe, tvTabMgWork, tvTabReview1, tvTabReview2,
                                                                                                                                                                                        tvTabShop, tvTabShortPlay, tvTabWe);
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id held
        // in id back into its resource name, so the message identifies which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The error is a NullPointerException, so callers catching that type also catch a missing
        // view. No partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
