// Stand-in for Tinker's ApplicationLike (hot-fix SDK, not served): the object that stands for the
// application while Tinker is installed; it only hands back the application it wraps.
package com.tencent.tinker.entry;

import android.app.Application;

public class ApplicationLike {
    private final Application application;

    public ApplicationLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
