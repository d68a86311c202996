/*
 * Runs process startup once. AppBootstrap is initialized first because every later main-process
 * check reads AppBootstrap.appContext. Crash monitoring and a block of SDK, protocol and network
 * hooks then run only in the main process, while WebView multi-process setup and log printing run
 * in every process. Loading the object also tries to load the native library "push" and ignores
 * any failure. The main-process block registers a header supplier and an auth-error handler for
 * other code to call later, plus a process-wide lifecycle observer.
 */
package app.bootstrap

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppBootstrap
import app.registry.AuthErrorRegistry
import app.registry.HeaderProviderRegistry
import app.util.PrefsStore
import com.umeng.commonsdk.UMConfigure
import com.norvovia.security.SignatureVerifier
import com.norvovia.utils.AppCrashMonitorManager
import com.norvovia.utils.ApplicationObserver
import com.norvovia.utils.HttpParamsUtils
import com.norvovia.utils.InitResourcesUtils
import com.norvovia.utils.JiGuangLoginUtils
import com.norvovia.utils.PrintAppLog
import com.norvovia.utils.WXTokenHelper

/**
 * 应用初始化器
 */
object AppInitializer {
    /**
     * Guards initialize. It is set before any step runs, so a step that throws still leaves later
     * calls returning early.
     */
    private var initialized = false
    
    init {
        try {
            // Runs once, when the object is first accessed. Catching Throwable also absorbs
            // UnsatisfiedLinkError when the library is absent.
            System.loadLibrary("push")
        } catch (e: Throwable) {
            // 加载失败时忽略
        }
    }
    
    /**
     * 初始化应用
     */
    fun initialize(app: Application) {
        if (initialized) {
            return
        }
        initialized = true
        
        // 1. 初始化 AppBootstrap
        AppBootstrap.init(app)
        
        // 2. 主进程初始化
        if (InitResourcesUtils.isCurMainProcess(AppBootstrap.appContext)) {
            AppCrashMonitorManager.init()
        }
        
        // 3. 初始化极光登录等
        JiGuangLoginUtils.init()
        
        if (InitResourcesUtils.isCurMainProcess(AppBootstrap.appContext)) {
            // 4. 签名校验（原生）
            SignatureVerifier.nativeVerify(app)
            
            // 5. 友盟预初始化
            UMConfigure.preInit(app, "YOUR_UMENG_APPKEY", InitResourcesUtils.getUMChannelName())
            
            // 6. 协议相关
            if (PrefsStore.isShowProtocol) {
                InitResourcesUtils.initResources()
            }
            
            // 7. 注册 Header 提供者
            HeaderProviderRegistry.register { HttpParamsUtils.getHttpHeader() }
            
            // 8. 注册 AuthError 处理者
            AuthErrorRegistry.register { code, _ ->
                if (code == "404") {
                    // Only the string code "404" triggers a token refresh. Other codes and the
                    // second argument are ignored.
                    WXTokenHelper.autoUpdateToken2Java(null)
                }
            }
            
            // 9. 应用生命周期监听
            val observer = ApplicationObserver()
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }
        
        // 10. WebView多进程支持
        InitResourcesUtils.setupWebViewMultiProcessSupport()
        
        // 11. 打印日志
        PrintAppLog.printLog()
    }
}
