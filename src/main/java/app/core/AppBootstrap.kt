/*
 * Sets up the application once: the first init call stores the Application, starts
 * CaringModeHolder and registers a lifecycle listener that pushes each created Activity onto
 * ActivityStack and removes it on destroy. The object's init block sets SmartRefreshLayout's
 * global default header and footer creators the first time AppBootstrap is accessed. The
 * repository is built lazily from appContext and the current caring-mode config, so getRepository
 * must only be called after init. Otherwise the lateinit appContext throws
 * UninitializedPropertyAccessException.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import app.data.AppDataRepository
import app.data.CaringModeHolder
import app.lifecycle.ActivityCallbacksBase
import app.util.ActivityStack
import app.util.ActivityWindowHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 应用侧核心对象聚合：把当前 app 项目里最常用的 Base 层依赖收口到一个对象里。
 */
object AppBootstrap {

    /**
     * Only init assigns this. Reading it before init throws.
     */
    @get:JvmStatic
    lateinit var appContext: Application
        private set

    /**
     * Public and mutable. Once true, init returns without doing anything.
     */
    @JvmField
    var isInited: Boolean = false

    /**
     * Runs once, on first access to the object. Refresh layouts created after that get
     * ClassicsHeader and ClassicsFooter unless they set their own.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            ClassicsHeader(context)
        } // 设置全局默认 Header 创建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context)
        } // 设置全局默认 Footer 创建器
    }

    val repositoryHolder by lazy {
        // Evaluated once on first access. The caring-mode config value is read at that moment, so
        // CaringModeHolder.init must already have run.
        AppDataRepository(appContext, CaringModeHolder.currentConfig().value)
    }

    /**
     * 获取数据仓库单例。
     */
    @JvmStatic
    fun getRepository(): AppDataRepository = repositoryHolder

    /**
     * @param app Application 实例
     */
    fun init(app: Application) {
        // Stops a second call from registering another listener, which would push every activity
        // onto the stack twice.
        if (isInited) {
            return
        }
        isInited = true
        CaringModeHolder.init(app)
        appContext = app
        // Must come after appContext is assigned, because registerLifecycleCallbacks reads it.
        registerLifecycleCallbacks()
    }

    /**
     * 注册 Activity 生命周期回调。
     */
    fun registerLifecycleCallbacks() {
        // Each call adds one more listener.
        appContext.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
    }

    class ActivityLifecycleListener : ActivityCallbacksBase {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            }

            ActivityWindowHelper.onActivityCreated(activity, savedInstanceState)
            // Pushed after window setup, so the stack holds activities in creation order.
            ActivityStack.push(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            ActivityWindowHelper.checkActivityName(activity);
            // Keeps ActivityStack limited to activities that have not been destroyed.
            ActivityStack.remove(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            super.onActivitySaveInstanceState(activity, outState)
        }
    }
}
