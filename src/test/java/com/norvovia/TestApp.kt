package com.norvovia

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppBootstrap
import app.registry.AuthErrorRegistry
import app.registry.HeaderProviderRegistry
import app.util.ActivityStack
import app.util.PrefsStore
import com.norvovia.utils.ApplicationObserver
import com.norvovia.utils.HttpParamsUtils
import com.norvovia.utils.InitResourcesUtils
import com.norvovia.utils.JiGuangLoginUtils
import com.norvovia.utils.PrintAppLog
import com.norvovia.utils.WXTokenHelper
import com.umeng.commonsdk.UMConfigure

/**
 * The test application (Robolectric uses Test<App> for the manifest's App): it does what
 * AppInitializer.initialize does after the native signature check, which cannot pass on this machine.
 * The crash monitor is left out so that a test's exception reaches JUnit.
 */
class TestApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Robolectric keeps static state between tests: each test's application becomes the app context,
        // and starts with no activities, as a new process does.
        AppBootstrap.isInited = false
        ActivityStack.stack.clear()
        AppBootstrap.init(this)
        JiGuangLoginUtils.init()
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", InitResourcesUtils.getUMChannelName())
        if (PrefsStore.isShowProtocol) {
            InitResourcesUtils.initResources()
        }
        if (!registered) {
            registered = true
            HeaderProviderRegistry.register { HttpParamsUtils.getHttpHeader() }
            AuthErrorRegistry.register { code, _ ->
                if (code == "404") {
                    WXTokenHelper.autoUpdateToken2Java(null)
                }
            }
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
        InitResourcesUtils.setupWebViewMultiProcessSupport()
        PrintAppLog.printLog()
    }

    companion object {
        /** The registries are process-wide; the real start registers once per process too. */
        private var registered = false
    }
}
