/*
 * Starts the app's third-party services at startup and gives each process its own WebView data
 * directory. initResources is the entry point. It may first start the X5 browser core by calling
 * QbSdk through reflection. It then runs Umeng, JPush and ad setup on the calling thread, and
 * hands JVerification and OpenCV QR detection to new coroutines on the IO and Main dispatchers.
 * TBS_SDK_TYPE picks the X5 path: the old path can install a core bundled in assets and finishes
 * setup from an install listener, while the new path authenticates first and preloads the core
 * from the auth callback. setupWebViewMultiProcessSupport runs separately and must be called
 * before any WebView is created in the process.
 */
package com.norvovia.utils

import channel.ChannelHelper

import ads.AdInitializer

import ads.quavomex.utils.QuavomexSdkInitUtils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface

import com.king.wechat.qrcode.WeChatQRCodeDetector
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.opencv.OpenCV

import app.core.AppBootstrap

import app.util.LogUtils
import app.util.PrefsStore

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.HashMap
import java.util.Locale

object InitResourcesUtils {
    private const val TAG = "InitResourcesUtils"

    /**
     * TBS SDK类型配置
     * 如果为null，则不初始化TBS
     */
    private val TBS_SDK_TYPE: TbsSdkType? by lazy {
        // The input is a literal, so the lazy value resolves to TbsSdkType.OLD. NEW or null appear
        // only if that literal changes, and a null result makes both initResources and
        // initX5ByReflection skip X5.
        val envValue = "OLD".uppercase(Locale.ROOT)
        when (envValue) {
            "OLD" -> TbsSdkType.OLD
            "NEW" -> TbsSdkType.NEW
            else -> null  // 未配置或配置无效，不初始化
        }
    }

    /**
     * 创建 PreInitCallback 动态代理
     */
    private fun createPreInitCallback(): Any? {
        // Builds the callback as a java.lang.reflect.Proxy so that both X5 paths can pass it to
        // preInit through reflection. Any failure here yields null, and that null is then passed
        // on as the callback.
        return try {
            Proxy.newProxyInstance(
                QbSdk.PreInitCallback::class.java.classLoader,
                arrayOf(QbSdk.PreInitCallback::class.java)
            ) { _, method, args ->
                when (method.name) {
                    "onCoreInitFinished" -> {
                        LogUtils.i(TAG, "onCoreInitFinished >>>>")
                    }

                    "onViewInitFinished" -> {
                        // Reads the first argument as the X5-core flag; a missing or non-Boolean
                        // value is logged as false.
                        LogUtils.i(TAG, "isX5Core >>> ${args?.getOrNull(0) as? Boolean ?: false}")
                    }
                }
                // Every intercepted call returns null, which fits the void callbacks matched here;
                // a method with a primitive return type must not be routed through this handler.
                null
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "创建 PreInitCallback 失败: ${e.message}")
            LogUtils.i(TAG, "异常堆栈: ${e.stackTraceToString()}")
            null
        }
    }

    /**
     * Copies the named asset into the app cache directory under the same name, overwriting any
     * earlier copy, and returns that file's absolute path.
     */
    private fun getAssetsCacheFile(context: Context, fileName: String): String {
        val cacheFile = File(context.cacheDir, fileName)
        try {
            context.assets.open(fileName).use { inputStream ->
                FileOutputStream(cacheFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var stream: Int
                    // read returns -1 at end of stream, which stops the loop. With a 1024-byte
                    // buffer, a 2500-byte asset is written as chunks of 1024, 1024 and 452.
                    while (inputStream.read(buffer).also { stream = it } > 0) {
                        outputStream.write(buffer, 0, stream)
                    }
                }
            }
        } catch (e: IOException) {
            // An IOException is only printed and the path is still returned, so the caller may
            // receive a missing or partly written file.
            e.printStackTrace()
        }
        return cacheFile.absolutePath
    }

    /**
     * Matches this process's pid against the running app processes. It falls back to the package
     * name when no entry matches or no ActivityManager is returned. It is used only when
     * Application.getProcessName throws.
     */
    private fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        val activityManager = AppBootstrap.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            for (process in activityManager.runningAppProcesses) {
                if (process.pid == pid) {
                    return process.processName
                }
            }
        }
        return AppBootstrap.appContext.packageName
    }

    /**
     * Only the X5 block is conditional; every step after it runs whether X5 init succeeded, failed
     * or was skipped.
     */
    fun initResources() {
        // 根据TBS类型配置初始化X5相关资源（使用反射）
        // 只有在明确配置了TBS SDK类型时才初始化
        if (PrefsStore.isWebTbs && TBS_SDK_TYPE != null) {
            try {
                initX5ByReflection()
            } catch (e: Exception) {
                LogUtils.i(TAG, "初始化X5失败: ${e.message}")
                e.printStackTrace()
            }
        } else {
            LogUtils.i(TAG, "跳过 TBS 初始化: isOpenTBS=${PrefsStore.isWebTbs}, TBS_SDK_TYPE=$TBS_SDK_TYPE")
        }

        initUmeng()
        initJPush()
        initAD()
        // Uses a fresh scope that is not tied to any lifecycle, so initResources returns before
        // this work finishes. JVerification is initialized only when
        // LoginUtils.getAppBasicSettingApi returns true.
        CoroutineScope(Dispatchers.IO).launch {
            if (LoginUtils.getAppBasicSettingApi()) {
                initJVerification()
            }
        }
        // Although called last, its work is dispatched onto the Main dispatcher, so on the main
        // thread it runs after the current task has returned.
        initOPenCVQRCode()
    }

    private fun initAD() {
        if ("".contains(getUMChannelName())) {
            return
        }
        if ("".isNotEmpty()) {
            QuavomexSdkInitUtils.initTtAdSdkIfNeeded()
        }
        if ("".isNotEmpty()) {
            try {
                (Class.forName("com.norvovia.ads.AdInitializerImpl")
                    .getDeclaredConstructor()
                    .newInstance() as? AdInitializer)?.initialize()
            } catch (e: Exception) {
                LogUtils.log("====AMPSSDK广告SDK初始化异常====$e")
            }
        }
    }

    private fun initJPush() {
    }

    /**
     * Registers the alias "prod_" plus the given mobile value with JPush, using sequence number 1,
     * and only when a user id is stored. A null mobile becomes the text "prod_null" through the
     * string template.
     */
    private fun setJPushAlias(mobile: String?) {
        if (!TextUtils.isEmpty(PrefsStore.userId)) {
            LogUtils.i(
                "JPushAlias",
                "设置别名 prod_$mobile;RegistrationID:${
                    JPushInterface.getRegistrationID(
                        AppBootstrap.appContext
                    )
                }"
            )
            JPushInterface.setAlias(AppBootstrap.appContext, 1, "prod_$mobile")
        }
    }

    /**
     * Uses the opposite condition to setJPushAlias: the alias is removed only when no user id is
     * stored, with the same sequence number 1.
     */
    private fun deleteJPushAlias() {
        if (TextUtils.isEmpty(PrefsStore.userId)) {
            LogUtils.i("JPushAlias", "删除别名~")
            JPushInterface.deleteAlias(AppBootstrap.appContext, 1)
        }

    }

    private fun initJVerification() {
        // The callback only logs the result code and message; nothing waits on it.
        JVerificationInterface.init(
            AppBootstrap.appContext,
        ) { i, s -> LogUtils.i(TAG, "initJVerification code = $i msg = $s") }
        JVerificationInterface.setDebugMode(false) //关闭调试模式
    }

    private fun initOPenCVQRCode() {
        CoroutineScope(Dispatchers.Main).launch {
            OpenCV.initOpenCV()
            // The result of initOpenCV is published in ConfigUtils.mOpenCVQRCode, so its value is
            // decided on the main dispatcher.
            ConfigUtils.mOpenCVQRCode.value = OpenCV.initOpenCV()
            // WeChatQRCodeDetector is initialized only when OpenCV reported success.
            if (ConfigUtils.mOpenCVQRCode.value) WeChatQRCodeDetector.init(AppBootstrap.appContext)
        }
    }

    private fun initUmeng() {
        // The same channel name is used here for Umeng and in initAD's channel check.
        val channelName = getUMChannelName()
        // 初始化Umeng
        UMConfigure.init(
            AppBootstrap.appContext,
            "YOUR_UMENG_APPKEY",
            channelName,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        //转发使用的微信key
        PlatformConfig.setWeixin("YOUR_WECHAT_APPID", "YOUR_WECHAT_APPSECRET");
        // This authority has to equal the one declared for the app's FileProvider; for package
        // com.example it is com.example.fileprovider.
        PlatformConfig.setWXFileProvider(AppBootstrap.appContext.packageName + ".fileprovider")
        MobclickAgent.setScenarioType(AppBootstrap.appContext, MobclickAgent.EScenarioType.E_UM_NORMAL)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);
        UMConfigure.setLogEnabled(false)
    }

    /**
     * Returns the packaged channel, or the fixed fallback when ChannelHelper yields null or empty.
     * The result is therefore never null or empty, and the !! never throws.
     */
    fun getUMChannelName(): String {
        var channelName = ChannelHelper.getChannel(AppBootstrap.appContext)
        if (TextUtils.isEmpty(channelName)) {
            channelName = "vzan"
        }
        return channelName!!
    }

    // 判断当前是否为主进程
    fun isCurMainProcess(context: Context): Boolean {
        val pid = android.os.Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == pid) {
                if (!processInfo.processName.contains(":")) {
                    return true
                }
            }
        }
        return false
    }

    // 非主进程时初始化X5
    private fun initX5ForMultiProcess() {
        // Runs X5 init only outside the main process and logs any failure, including the one
        // rethrown by the new path.
        if (!isCurMainProcess(AppBootstrap.appContext)) {
            try {
                initX5ByReflection()
            } catch (e: Exception) {
                LogUtils.i(TAG, "多进程初始化X5失败: ${e.message}")
            }
        }
    }

    /**
     * 根据TBS SDK类型配置初始化X5（使用反射）
     */
    fun initX5ByReflection() {
        // Reads the lazy config once. A null value is logged and ends the call; otherwise the call
        // goes to the new or old reflective path.
        val sdkType = TBS_SDK_TYPE

        if (sdkType == null) {
            LogUtils.i(
                TAG,
                "initX5ByReflection: TBS_SDK_TYPE 未配置，跳过 TBS 初始化"
            )

            return
        }

        LogUtils.i(TAG, "initX5ByReflection: 当前配置的TBS版本 = $sdkType")
        when (sdkType) {
            TbsSdkType.NEW -> {
                initX5NewVersionByReflection()
            }

            TbsSdkType.OLD -> {
                initX5OldVersionByReflection()
            }
        }
    }

    private fun initX5OldVersionByReflection() {
        // When getTbsVersion reports 0, the bundled core is installed and setup finishes from the
        // install listener; otherwise setup runs directly. All failures are logged and swallowed,
        // unlike the new path.
        try {
            LogUtils.i(TAG, "=======初始化TBS旧版=====")

            val mContext = AppBootstrap.appContext
            val qbSdkClass = Class.forName("com.tencent.smtt.sdk.QbSdk")

            // 设置TBS日志客户端（使用反射）
            try {
                // The log client is optional: its failure is logged and the rest of init
                // continues.
                val logHandlerClass = Class.forName("com.tencent.smtt.utils.TbsLogClient")
                val constructor = logHandlerClass.getConstructor(Context::class.java)
                val logHandler = constructor.newInstance(mContext)
                val setTbsLogClientMethod =
                    qbSdkClass.getMethod("setTbsLogClient", logHandlerClass)
                setTbsLogClientMethod.invoke(null, logHandler)
            } catch (e: Exception) {
                LogUtils.i(TAG, "设置TBS日志客户端失败: ${e.message}")
            }

            // 通过反射调用: int tbsVersion = QbSdk.getTbsVersion(context);
            val getTbsVersionMethod =
                qbSdkClass.getMethod("getTbsVersion", Context::class.java)
            val tbsVersionObj = getTbsVersionMethod.invoke(null, mContext)
            // A null or non-Number result counts as version 0, which leads into the install
            // branch.
            val tbsVersion = (tbsVersionObj as? Number)?.toInt() ?: 0

            // 通过反射调用: boolean canLoadX5 = QbSdk.canLoadX5(context);
            val canLoadX5Method = qbSdkClass.getMethod("canLoadX5", Context::class.java)
            val canLoadX5Obj = canLoadX5Method.invoke(null, mContext)
            val canLoadX5 = canLoadX5Obj as? Boolean ?: false

            LogUtils.i(TAG, "canLoadX5: $canLoadX5, version: $tbsVersion")

            if (tbsVersion == 0) {
                LogUtils.i(TAG, "Install")
                // 获取设备支持的CPU架构
                val cpus = Build.SUPPORTED_ABIS
                // cpus[0] is the device's preferred ABI. Only arm64-v8a has a bundled core; every
                // other ABI leaves fileName empty and ends at the "no support" log.
                LogUtils.i(TAG, "phoneCpus >>> 0:" + cpus[0])

                var fileName: String? = ""
                var versionCode = ""
                if (cpus[0] == "arm64-v8a") {
                    fileName = "046007_x5.tbs.apk"
                    versionCode = "046007"
                    LogUtils.i(TAG, "64bit $fileName")
                }
                if (fileName?.isNotBlank() == true) {
                    // 复制assets中的文件到cache目录
                    val path: String = getAssetsCacheFile(mContext, fileName)
                    LogUtils.i(TAG, "path >>> $path")

                    // 通过反射调用: QbSdk.installLocalTbsCore(mContext, versionCode, path)
                    val versionCodeInt = try {
                        // "046007".toInt() gives 46007, dropping the leading zero. A parse failure
                        // returns from the whole method before reset or install.
                        versionCode.toInt()
                    } catch (e: NumberFormatException) {
                        LogUtils.i(TAG, "解析TBS版本号失败: $versionCode")
                        return
                    }

                    LogUtils.i(TAG, "installLocalTbsCore >>> version: $versionCodeInt, fileName: $fileName")

                    // QbSdk.reset(mContext);
                    val resetMethod = qbSdkClass.getMethod("reset", Context::class.java)
                    // reset is invoked before installLocalTbsCore, in that order.
                    resetMethod.invoke(null, mContext)

                    // Int::class.java is the primitive int type. getMethod needs exact parameter
                    // types, so the boxed Integer class would raise NoSuchMethodException.
                    val installLocalTbsCoreMethod = qbSdkClass.getMethod(
                        "installLocalTbsCore",
                        Context::class.java,
                        Int::class.java,
                        String::class.java
                    )
                    installLocalTbsCoreMethod.invoke(null, mContext, versionCodeInt, path)


                    // QbSdk.setTbsListener(listener)
                    val tbsListenerClass = TbsListener::class.java
                    // 创建TbsListener的动态代理
                    val tbsListenerProxy = Proxy.newProxyInstance(
                        tbsListenerClass.classLoader,
                        arrayOf(tbsListenerClass)
                    ) { _, method: Method, _ ->
                        when (method.name) {
                            "onDownloadFinish" -> {
                                // 下载完成
                                LogUtils.i(TAG, "onDownLoadingFinish")
                            }

                            "onInstallFinish" -> {
                                // 安装完成
                                LogUtils.i(TAG, "onInstallFinish >>> ")
                                // Install completion is the only point where the install branch
                                // runs the settings step.
                                initX5SettingOldVersionByReflection()
                                LogUtils.i(TAG, "onInstallFinish <<< ")
                            }

                            "onDownloadProgress" -> {
                                // 下载进度
                                LogUtils.i(TAG, "onDownloadProgress")
                            }
                        }
                        null
                    }
                    val setTbsListenerMethod =
                        qbSdkClass.getMethod("setTbsListener", tbsListenerClass)
                    setTbsListenerMethod.invoke(null, tbsListenerProxy)
                } else {
                    LogUtils.i(TAG, "isBlank, no support")
                }
            } else {
                LogUtils.i(TAG, "onlyInit")
                initX5SettingOldVersionByReflection()
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "initX5OldVersionByReflection 失败: ${e.message}")
            LogUtils.i(TAG, "异常堆栈: ${e.stackTraceToString()}")
        }
    }

    /**
     * Applies loader settings, preinitializes the core with the shared callback, then reads
     * canLoadX5 and the version for logging only. Errors are logged and swallowed.
     */
    private fun initX5SettingOldVersionByReflection() {
        LogUtils.i(TAG, "initX5SettingOldVersionByReflection >>> ")
        try {
            val qbSdkClass = Class.forName("com.tencent.smtt.sdk.QbSdk")

            // 1. 设置TBS配置（使用反射）
            val settingsMap = HashMap<String, Any>()
            settingsMap["tbs_settings_use_speedy_classloader"] = true
            settingsMap["tbs_settings_use_dexloader_service"] = true
            val initTbsSettingsMethod =
                qbSdkClass.getMethod("initTbsSettings", Map::class.java)
            // toMap copies the HashMap into a new read-only map before it is passed.
            initTbsSettingsMethod.invoke(null, settingsMap.toMap())

            // 2. 预初始化X5（使用反射）
            val preInitCallback = createPreInitCallback()

            // 查找 preInit 方法
            val preInitMethod = qbSdkClass.getMethod(
                "preInit", Context::class.java, QbSdk.PreInitCallback::class.java
            )
            // preInitCallback may be null if createPreInitCallback failed; it is passed as is.
            preInitMethod.invoke(null, AppBootstrap.appContext, preInitCallback)

            // 3. 检查X5是否可用（使用反射）
            val canLoadX5Method = qbSdkClass.getMethod("canLoadX5", Context::class.java)
            val canLoadX5 = canLoadX5Method.invoke(null, AppBootstrap.appContext) as? Boolean ?: false

            val getTbsVersionMethod =
                qbSdkClass.getMethod("getTbsVersion", Context::class.java)
            val tbsVersion =
                (getTbsVersionMethod.invoke(null, AppBootstrap.appContext) as? Number)?.toInt() ?: 0

            LogUtils.i(TAG, "canLoadX5: $canLoadX5, TbsVersion: $tbsVersion")
            LogUtils.i(TAG, "initX5SettingOldVersionByReflection <<< ")
        } catch (e: Exception) {
            LogUtils.i(TAG, "initX5SettingOldVersionByReflection 失败: ${e.message}")
            LogUtils.i(TAG, "异常堆栈: ${e.stackTraceToString()}")
        }
    }

    private fun initX5NewVersionByReflection() {
        // Applies settings, sets up the framework, installs the static core, then starts
        // authentication whose success callback sets the license and calls preInit. This is the
        // only X5 path that rethrows its failures.
        try {
            // 初始化TBS设置
            val qbSdkClass = Class.forName("com.tencent.smtt.sdk.QbSdk")
            val settingsMap = HashMap<String, Any>()
            settingsMap["multi_process_type_default"] = 1
            val initTbsSettingsMethod =
                qbSdkClass.getMethod("initTbsSettings", Map::class.java)
            // Passes the mutable HashMap itself, unlike the old path, which passes a copy.
            initTbsSettingsMethod.invoke(null, settingsMap)

            val tbsFrameworkClass = Class.forName("com.tencent.smtt.sdk.TbsFramework")
            // 调用TbsFramework.setUp
            val setUpMethod = tbsFrameworkClass.getMethod(
                "setUp",
                Context::class.java,
                String::class.java
            )
            setUpMethod.invoke(
                null,
                AppBootstrap.appContext,
                ""
            )

            qbSdkClass.getMethod("enableX5WithoutRestart").invoke(null)

            // 1.加载静态x5包
            val installStaticX5Method =
                tbsFrameworkClass.getMethod("installStaticX5")
            // The result is only logged; init continues whatever installStaticX5 returns.
            val isInstallStaticX5 = installStaticX5Method.invoke(null)
            LogUtils.i(TAG, "installStaticX5 >>>> $isInstallStaticX5")

            // 2.预加载Tbs内核
            val preInitCallback = createPreInitCallback()
            // 3. 通过第三方授权认证（使用反射）
            // 创建 IAuthRequestCallback 的动态代理
            val authCallbackClass =
                Class.forName("com.tencent.smtt.export.external.interfaces.IAuthRequestCallback")
            val authCallback = Proxy.newProxyInstance(
                tbsFrameworkClass.classLoader,
                arrayOf(authCallbackClass)
            ) { _, method: Method, args ->
                when (method.name) {
                    "onResponse" -> {
                        // A missing or non-String first argument becomes an empty license string.
                        val licenseKey = args?.getOrNull(0) as? String ?: ""
                        LogUtils.i(TAG, "authenticateX5 success")
                        // setLicense is called before preInit in this callback, and preInit is
                        // reached only on a successful response, so failed authentication never
                        // starts loading the core.
                        tbsFrameworkClass.getMethod("setLicense", String::class.java)
                            .invoke(null, licenseKey)

                        // 4.开始加载Tbs内核（使用反射）
                        val preInitMethod = qbSdkClass.getMethod(
                            "preInit",
                            Context::class.java,
                            Boolean::class.java,
                            QbSdk.PreInitCallback::class.java
                        )
                        preInitMethod.invoke(
                            null,
                            AppBootstrap.appContext,
                            true,
                            preInitCallback
                        )
                    }

                    "onFailed" -> {
                        // Defaults of -1 and "" cover missing or wrongly typed callback arguments.
                        val errorCode = args?.getOrNull(0) as? Int ?: -1
                        val msg = args?.getOrNull(1) as? String ?: ""
                        LogUtils.i(TAG, "authenticateX5 failed: $errorCode $msg")
                    }
                }
                null
            }

            // 调用 authenticateX5（使用反射）
            val authenticateX5Method = tbsFrameworkClass.getMethod(
                "authenticateX5",
                Boolean::class.java, authCallbackClass
            )
            // 第一个参数为false，第二个为回调
            authenticateX5Method.invoke(null, false, authCallback)

            // 检查模式并获取原因（使用反射）
            try {
                // Diagnostics only: every failure here, including a missing class, is ignored and
                // never reaches the outer catch.
                val multiProcessHelperClass =
                    Class.forName("com.tencent.smtt.sdk.MultiProcessHelper")
                val getMultiProcessTypeMethod =
                    multiProcessHelperClass.getMethod("getMultiProcessType")
                val getMultiProcessChoseTypeReasonMethod = multiProcessHelperClass.getMethod(
                    "getMultiProcessChoseTypeReason"
                )
                LogUtils.i(
                    TAG,
                    "MultiProcessType: ${getMultiProcessTypeMethod.invoke(null)}"
                )
                LogUtils.i(
                    TAG,
                    "MultiProcessReason: ${getMultiProcessChoseTypeReasonMethod.invoke(null)}"
                )
            } catch (_: Exception) {
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "initX5NewVersionByReflection 失败: ${e.message}")
            LogUtils.i(TAG, "异常堆栈: ${e.stackTraceToString()}")
            // The rethrown exception is caught by initResources or initX5ForMultiProcess,
            // whichever made the call.
            throw e  // 抛出异常让上层处理
        }
    }

    // 优先在 WebView 构造之前设置（越早越好）
    fun setupWebViewMultiProcessSupport() {
        // setDataDirectorySuffix and Application.getProcessName both need API 28, so older devices
        // skip the whole step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // 1. 获取当前进程名称（通常是主包名或带后缀的子进程名）
                val currentProcName = try {
                    Application.getProcessName()
                } catch (e: Throwable) {
                    // Catching Throwable means even an Error from getProcessName falls back to the
                    // ActivityManager lookup.
                    getCurrentProcessName()
                }

                // 2. 提取后缀：去掉包名前缀，只取冒号后的部分（即你在 Manifest 里写的 android:process）。
                // 示例：如果包名是 com.example，进程名可能是 com.example:web，那么这里会提取出 "web"。
                // 如果本身就是主进程（无冒号），则 dirSuffix 为空字符串。
                val dirSuffix = currentProcName.substringAfter(':', "")

                if (dirSuffix.isNotEmpty()) {
                    // 调用官方 API 设置 WebView 在该进程下的数据目录后缀。
                    // ⚠️ 注意：setDataDirectorySuffix 必须在该进程里任何 WebView 实例化之前调用！
                    // 这会将当前进程的所有 WebView 数据（Cookies、LocalStorage、Cache 等）隔离到独立目录。
                    WebView.setDataDirectorySuffix(dirSuffix)
                    LogUtils.i(
                        "InitResourcesUtils",
                        "Set WebView data dir suffix: $dirSuffix for $currentProcName"
                    )
                }
            } catch (e: Exception) {
                // Exceptions, such as the IllegalStateException from calling
                // setDataDirectorySuffix after WebView is already in use, are logged and not
                // rethrown.
                LogUtils.i("InitResourcesUtils", "Failed to set WebView data directory suffix: $e")
            }
        }
    }
}
