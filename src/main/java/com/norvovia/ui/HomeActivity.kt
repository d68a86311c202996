/*
 * Runs the app's bottom-tab home screen. Each TabItem entry binds a HomeViewModel route tag to an
 * icon, a label, a fragment factory and optional reselect and back handlers. selectTab and
 * switchFragment keep one fragment visible in R.id.container, stored under that tag.
 * viewModel.pageStyleState holds the current tag, and navigation, back handling and the resume
 * check all read it; switchFragment uses its old value as the tag to hide, so writing it directly
 * before selectTab makes one tag both old and new. initData starts flow collectors and replays
 * paths saved before login, while initView wires clicks and picks the first tab; intents, EventBus
 * messages and back presses all end in these same navigation methods.
 */
package com.norvovia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.base.enableEdgeToEdge
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.databinding.ActivityHomeBinding
import com.norvovia.ui.fragment.LiveHomeFragment
import com.norvovia.ui.fragment.MallMainFragment
import com.norvovia.ui.fragment.Review1Fragment
import com.norvovia.ui.fragment.Review2Fragment
import com.norvovia.ui.fragment.manage.ManageBusinessFragment
import com.norvovia.ui.fragment.manage.ManageHomeFragment
import com.norvovia.ui.fragment.manage.ManageIntroductionFragment
import com.norvovia.ui.fragment.manage.ManageMeFragment
import com.norvovia.ui.fragment.manage.ManageWorkbenchFragment
import com.norvovia.ui.login.GuidanceActivity
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.H5HomeFragment
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.ui.web.MessageFragment
import com.norvovia.ui.web.ShopMainFragment
import com.norvovia.ui.web.WeFragment
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import com.norvovia.ui.web.tbs.H5TopicLiveTbsActivity
import com.norvovia.ui.web.tbs.TbsH5HomeFragment
import com.norvovia.ui.web.tbs.TbsMallMainFragment
import com.norvovia.ui.web.tbs.TbsMessageFragment
import com.norvovia.ui.web.tbs.TbsShopMainFragment
import com.norvovia.ui.web.tbs.TbsWeFragment
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean
import com.norvovia.utils.ClusterType
import com.norvovia.utils.HomeStyle
import com.norvovia.utils.InitResourcesUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vzan.live.chuan_shan_jia.activity.HomeShortVideoActivity
import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment
import ads.quavomex.utils.QuavomexLoginUtils
import ads.quavomex.utils.QuavomexOpenGrayUtils
import app.network.request.ApiClient
import app.resource.hide
import app.resource.setVisible
import app.resource.setVisibleIf
import app.util.ActivityStack
import app.util.EventBusUtils
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.RateLimiter
import app.util.ToastHelper
import app.tinker.local.TinkerUtils
import app.ui.ReloadableFragment
import tab.TabItem
import tab.TabUtils
import webagent.ApiClient as WebPageHolder

class HomeActivity : BaseActivity<HomeViewModel, ActivityHomeBinding>() {

    /**
     * Built on first access through createH5Fragment. It is a different instance from the one
     * decorationTab's factory builds through createH5HomeFragment.
     */
    val h5HomeFragment by lazy { createH5Fragment() }
    /**
     * Always builds the Tbs kind on first access, whatever PrefsStore.isWebTbs says, whereas
     * createH5HomeFragment chooses between the two kinds.
     */
    val tbsH5HomeFragment by lazy { createTbsH5Fragment() }

    /**
     * Holds the data of the last intent seen by handleIntent. It is stored before the rate-limit
     * check and before the intent's data is cleared, so onResume can still pass it to
     * IntentUtils.isExternalOpenH5.
     */
    var pendingUri: Uri? = null
    /**
     * Uptime in milliseconds of the last back press that showed the exit toast. It starts at 0,
     * and uptime counts from boot, so the first press normally lands outside the 3000 ms window.
     */
    var lastBackPressTime: Long = 0
    /**
     * Assigned only in setupBackCallback, which initView reaches only for a logged-in user.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun inflateBinding(): ActivityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)

    companion object {
        // handleIntent acts on these extras only when type is h5, live or order, and then opens
        // content as an H5 topic page; any other type is ignored.
        fun start(ctx: Context, type: String, content: String) {
            val intent = Intent(ctx, HomeActivity::class.java).apply {
                putExtra("type", type)
                putExtra("content", content)
            }
            ctx.startActivity(intent)
        }
    }

    // ═══════════════════════════════════════════
    //  Tabs 声明表 —— 表驱动的样式+页面绑定
    // ═══════════════════════════════════════════

    val tabs: List<TabItem> by lazy {
        // The table is built on first access from binding views and viewModel tags, so nothing may
        // read tabs before both exist. TabUtils.findTab looks up entries by tag. A tab without
        // backInterceptor sends back presses straight to the double-press exit check.
        val shopTab = TabItem(
            tag = viewModel.shopTab,
            selectedIconRes = R.mipmap.icon_main_shop_highlight,
            normalIconRes = R.mipmap.icon_main_shop_normal,
            icon = binding.ivTabShop,
            label = binding.tvTabShop,
            fragmentFactory = { createShopFragment() },
            backInterceptor = { handleShopBack(it) }
        )

        // onReselect is set here, so navigateTo calls Review1Fragment.onFragmentReady on a second
        // tap instead of the generic reload, even though isReloadable keeps its default.
        val review1Tab = TabItem(
            tag = viewModel.reviewTab1,
            selectedIconRes = R.drawable.ic_tab_points_selected,
            normalIconRes = R.drawable.ic_tab_points_normal,
            icon = binding.ivTabReview1,
            label = binding.tvTabReview1,
            fragmentFactory = { createReview1Fragment() },
            onReselect = { refreshReview1(it) },
            backInterceptor = { handleReview1Back(it) }
        )

        // isReloadable is false, so a second tap in navigateTo does nothing. switchFragment still
        // reloads the fragment on every switch if it is a ReloadableFragment, because that call
        // ignores the flag.
        val homeTab = TabItem(
            tag = viewModel.homeTab,
            selectedIconRes = R.mipmap.icon_tab_live,
            normalIconRes = R.mipmap.icon_tab_live_normal,
            icon = binding.ivTabLive,
            label = binding.tvTabLive,
            fragmentFactory = { createLiveHomeFragment() },
            isReloadable = false
        )

        // The back interceptor handles both web fragment kinds that createMallFragment can return.
        val mallTab = TabItem(
            tag = viewModel.mallTab,
            selectedIconRes = R.drawable.ic_tab_mall_selected,
            normalIconRes = R.drawable.ic_tab_mall_normal,
            icon = binding.ivTabMall,
            label = binding.tvTabMall,
            fragmentFactory = { createMallFragment() },
            backInterceptor = { handleMallBack(it) }
        )

        // Mirrors review1Tab: reselect calls onFragmentReady and back goes to
        // Review2Fragment.onBackPressed.
        val review2Tab = TabItem(
            tag = viewModel.reviewTab2,
            selectedIconRes = R.drawable.ic_tab_signin_selected,
            normalIconRes = R.drawable.ic_tab_signin_normal,
            icon = binding.ivTabReview2,
            label = binding.tvTabReview2,
            fragmentFactory = { createReview2Fragment() },
            onReselect = { refreshReview2(it) },
            backInterceptor = { handleReview2Back(it) }
        )

        // Its tag, shortVideoRoute, is the one selectTab treats as the dark style: black bar,
        // black content and edge-to-edge turned off.
        val shortTab = TabItem(
            tag = viewModel.shortVideoRoute,
            selectedIconRes = R.mipmap.icon_main_short_play_highlight,
            normalIconRes = R.mipmap.icon_main_short_play_normal,
            icon = binding.ivTabShortPlay,
            label = binding.tvTabShortPlay,
            fragmentFactory = { createShortVideoFragment() },
            isReloadable = false
        )

        // tbsWeRoute is the tag for both fragment kinds that createWeFragment may return, so
        // switching the web kind does not change the FragmentManager tag.
        val weTab = TabItem(
            tag = viewModel.tbsWeRoute,
            selectedIconRes = R.mipmap.icon_tab_mine,
            normalIconRes = R.mipmap.icon_tab_mine_normal,
            icon = binding.ivTabWe,
            label = binding.tvTabWe,
            fragmentFactory = { createWeFragment() },
            backInterceptor = { handleMineBack(it) }
        )

        // backInterceptor here only recognises BaseWebViewFragment; any other fragment type yields
        // false.
        val introTab = TabItem(
            tag = viewModel.jdtIntroductionRoute,
            selectedIconRes = R.mipmap.icon_tab_mg_home,
            normalIconRes = R.mipmap.icon_tab_mg_home_normal,
            icon = binding.ivTabMgIntroduction,
            label = binding.tvTabMgIntroduction,
            fragmentFactory = { createIntroductionFragment() },
            backInterceptor = { handleIntroductionBack(it) }
        )

        // No backInterceptor, so back on this tab goes directly to the exit check.
        val mgHomeTab = TabItem(
            tag = viewModel.jdtHomeRoute,
            selectedIconRes = R.mipmap.icon_tab_mg_intro,
            normalIconRes = R.mipmap.icon_tab_mg_intro_normal,
            icon = binding.ivTabMgHome,
            label = binding.tvTabMgHome,
            fragmentFactory = { createManageHomeFragment() },
            isReloadable = false
        )

        val workTab = TabItem(
            tag = viewModel.jdtWorkbenchRoute,
            selectedIconRes = R.mipmap.icon_tab_mg_work,
            normalIconRes = R.mipmap.icon_tab_mg_work_normal,
            icon = binding.ivTabMgWork,
            label = binding.tvTabMgWork,
            fragmentFactory = { createWorkbenchFragment() },
            backInterceptor = { handleWorkbenchBack(it) }
        )

        val mgMeTab = TabItem(
            tag = viewModel.jdtWeRoute,
            selectedIconRes = R.mipmap.icon_tab_mg_me,
            normalIconRes = R.mipmap.icon_tab_mg_me_normal,
            icon = binding.ivTabMgMe,
            label = binding.tvTabMgMe,
            fragmentFactory = { createMeFragment() },
            backInterceptor = { handleMeBack(it) }
        )

        val businessTab = TabItem(
            tag = viewModel.jdtBusinessRoute,
            selectedIconRes = R.mipmap.icon_tab_mg_business,
            normalIconRes = R.mipmap.icon_tab_mg_business_normal,
            icon = binding.ivTabMgBusiness,
            label = binding.tvTabMgBusiness,
            fragmentFactory = { createBusinessFragment() },
            backInterceptor = { handleBusinessBack(it) }
        )

        // Shares ivTabMessage and tvTabMessage with decorationTab below.
        val messageTab = TabItem(
            tag = viewModel.messageRoute,
            selectedIconRes = R.drawable.ic_tab_message_selected,
            normalIconRes = R.drawable.ic_tab_message_normal,
            icon = binding.ivTabMessage,
            label = binding.tvTabMessage,
            fragmentFactory = { createMessageFragment() },
            isReloadable = false,
            backInterceptor = { handleMessageBack(it) }
        )

        // 装修页与消息页共用图标控件，不参与图标切换
        val decorationTab = TabItem(
            tag = viewModel.decorationPage,
            selectedIconRes = R.drawable.ic_tab_message_selected,
            normalIconRes = R.drawable.ic_tab_message_normal,
            icon = binding.ivTabMessage,
            label = binding.tvTabMessage,
            fragmentFactory = { createH5HomeFragment() },
            isReloadable = true,
            isIconSwitchable = false,
            backInterceptor = { handleH5Back(it) }
        )

        // selectTab walks this list in order and updates only entries with isIconSwitchable.
        // Because decorationTab is excluded, it never overwrites the shared message icon that
        // messageTab sets. Selecting decorationPage therefore leaves every icon, the message icon
        // included, in its normal state.
        listOf(
            shopTab,
            review1Tab,
            homeTab,
            mallTab,
            review2Tab,
            shortTab,
            weTab,
            introTab,
            mgHomeTab,
            workTab,
            mgMeTab,
            businessTab,
            messageTab,
            decorationTab,
        )
    }

    // ═══════════════════════════════════════════
    //  TabItem 创建辅助函数
    // ═══════════════════════════════════════════

    fun createWeFragment(): Fragment =
        if (PrefsStore.isWebTbs) TbsWeFragment.newInstance()
        else WeFragment.create()

    /**
     * Returns true when the web page consumed back, by going back in its history or refreshing.
     * false lets handleBackPress continue to the exit check. A fragment of any other type is never
     * intercepted.
     */
    fun handleMineBack(fragment: Fragment): Boolean =
        when (fragment) {
            is BaseWebViewFragment<*, *> -> handleWebBack(fragment.agentWeb, fragment)
            is BaseTbsWebViewFragment<*, *> -> handleTbsBack(fragment.webView, fragment)
            else -> false
        }

    fun createIntroductionFragment(): Fragment =
        ManageIntroductionFragment.newInstance()

    /**
     * Only the non-Tbs web fragment is checked here. A BaseTbsWebViewFragment would fall to false,
     * unlike the handlers for tabs whose factory can create one.
     */
    fun handleIntroductionBack(fragment: Fragment): Boolean =
        when (fragment) {
            is BaseWebViewFragment<*, *> -> handleWebBack(fragment.agentWeb, fragment)
            else -> false
        }

    fun createManageHomeFragment(): Fragment =
        ManageHomeFragment.newInstance()

    fun createWorkbenchFragment(): Fragment =
        ManageWorkbenchFragment.newInstance()

    /**
     * Same rule as handleIntroductionBack: only BaseWebViewFragment can consume the press.
     */
    fun handleWorkbenchBack(fragment: Fragment): Boolean =
        when (fragment) {
            is BaseWebViewFragment<*, *> -> handleWebBack(fragment.agentWeb, fragment)
            else -> false
        }

    fun createMeFragment(): Fragment =
        ManageMeFragment.newInstance()

    fun handleMeBack(fragment: Fragment): Boolean =
        when (fragment) {
            is BaseWebViewFragment<*, *> -> handleWebBack(fragment.agentWeb, fragment)
            else -> false
        }

    fun createBusinessFragment(): Fragment =
        ManageBusinessFragment.newInstance()

    fun handleBusinessBack(fragment: Fragment): Boolean =
        when (fragment) {
            is BaseWebViewFragment<*, *> -> handleWebBack(fragment.agentWeb, fragment)
            else -> false
        }

    /**
     * PrefsStore.isWebTbs is read only when the factory runs. A later change affects only tabs
     * whose fragment has not been built yet or was removed and rebuilt.
     */
    fun createMessageFragment(): Fragment =
        if (PrefsStore.isWebTbs) TbsMessageFragment.newInstance()
        else MessageFragment.newInstance()

    fun handleMessageBack(fragment: Fragment): Boolean =
        when (fragment) {
            is BaseWebViewFragment<*, *> -> handleWebBack(fragment.agentWeb, fragment)
            is BaseTbsWebViewFragment<*, *> -> handleTbsBack(fragment.webView, fragment)
            else -> false
        }

    fun createH5HomeFragment(): Fragment =
        if (PrefsStore.isWebTbs) TbsH5HomeFragment.newInstance()
        else H5HomeFragment.newInstance()

    /**
     * Used by decorationTab; accepts both web fragment kinds, matching what createH5HomeFragment
     * can return.
     */
    fun handleH5Back(fragment: Fragment): Boolean =
        when (fragment) {
            is BaseWebViewFragment<*, *> -> handleWebBack(fragment.agentWeb, fragment)
            is BaseTbsWebViewFragment<*, *> -> handleTbsBack(fragment.webView, fragment)
            else -> false
        }

    // ═══════════════════════════════════════════
    //  Review 页签回调
    // ═══════════════════════════════════════════

    fun refreshReview1(fragment: Fragment) {
        (fragment as? Review1Fragment)?.onFragmentReady()
    }

    /**
     * Any fragment that is not a Review1Fragment gives null, and the elvis turns that into false,
     * so back goes on to the exit check.
     */
    fun handleReview1Back(fragment: Fragment): Boolean =
        (fragment as? Review1Fragment)?.onBackPressed() ?: false

    /**
     * Called through onReselect when the Review2 tab is tapped while already current.
     */
    fun refreshReview2(fragment: Fragment) {
        (fragment as? Review2Fragment)?.onFragmentReady()
    }

    fun handleReview2Back(fragment: Fragment): Boolean =
        (fragment as? Review2Fragment)?.onBackPressed() ?: false

    // ═══════════════════════════════════════════
    //  Fragment 工厂方法
    // ═══════════════════════════════════════════

    fun createShopFragment(): Fragment =
        if (PrefsStore.isWebTbs) TbsShopMainFragment.create()
        else ShopMainFragment.newInstance()

    /**
     * Web fragments decide through history or a refresh; any other fragment returns false.
     */
    fun handleShopBack(fragment: Fragment): Boolean =
        when (fragment) {
            is BaseWebViewFragment<*, *> -> handleWebBack(fragment.agentWeb, fragment)
            is BaseTbsWebViewFragment<*, *> -> handleTbsBack(fragment.webView, fragment)
            else -> false
        }

    fun createLiveHomeFragment(): Fragment = LiveHomeFragment.newInstance()

    fun createReview1Fragment(): Fragment = Review1Fragment.create()

    fun createReview2Fragment(): Fragment = Review2Fragment.create()

    /**
     * Picks the Tbs or regular mall page by PrefsStore.isWebTbs at creation time.
     */
    fun createMallFragment(): Fragment =
        if (PrefsStore.isWebTbs) TbsMallMainFragment.create()
        else MallMainFragment.newInstance()

    fun handleMallBack(fragment: Fragment): Boolean =
        when (fragment) {
            is BaseWebViewFragment<*, *> -> handleWebBack(fragment.agentWeb, fragment)
            is BaseTbsWebViewFragment<*, *> -> handleTbsBack(fragment.webView, fragment)
            else -> false
        }

    fun createShortVideoFragment(): Fragment = HomeShortVideoFragment.newInstance()

    /**
     * Backs the lazy h5HomeFragment field, not the decoration tab's factory.
     */
    fun createH5Fragment(): H5HomeFragment = H5HomeFragment.newInstance()

    fun createTbsH5Fragment(): TbsH5HomeFragment = TbsH5HomeFragment.newInstance()

    // ═══════════════════════════════════════════
    //  决策方法
    // ═══════════════════════════════════════════

    fun isHomeTabHidden(): Boolean =
        PrefsStore.isAuditVersion && "".contains(InitResourcesUtils.getUMChannelName())

    /**
     * Pads left, right and bottom with the system bar insets and keeps top padding at 0, leaving
     * the top edge for the content. The view and raw insets go to collectors of
     * viewModel.applyInsetsFlow. emit is a suspend call, so it runs in a launched coroutine rather
     * than inside this callback. The insets are returned unchanged, so child views still receive
     * them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)
        lifecycleScope.launch { viewModel.applyInsetsFlow.emit(ApplyWindowInsetsBean(v, insets)) }
        return insets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null means no saved bundle reaches the superclass, so fragments from an earlier
        // instance are not restored. Tabs are built fresh through selectTab instead.
        super.onCreate(null)
    }

    override fun initData() {
        TinkerUtils.checkUpdate()

        // Each collector gets its own coroutine because collect suspends for as long as its flow
        // runs; putting them in one coroutine would stall at the first. All of them are bound to
        // lifecycleScope and are cancelled with the activity.
        lifecycleScope.launch {
            LiveRoomNotificationUtils.getShopSwitchState().collect(ShopSwitchCollector(this@HomeActivity))
        }

        lifecycleScope.launch {
            LiveRoomNotificationUtils.getShareFlagState().collect(StyleChangeCollector(this@HomeActivity))
        }

        lifecycleScope.launch {
            LiveRoomNotificationUtils.getMainFlagState().collect(ChannelVisibilityCollector(this@HomeActivity))
        }

        lifecycleScope.launch {
            viewModel.tagSyncFlow.collect(TokenRefreshCollector(this@HomeActivity))
        }

        lifecycleScope.launch {
            viewModel.topicFlow.collect(TopicDialogCollector(this@HomeActivity))
        }

        lifecycleScope.launch {
            QuavomexOpenGrayUtils.getGrayState().collect(IgnoredFlagCollector(this@HomeActivity))
        }

        lifecycleScope.launch {
            LiveRoomNotificationUtils.getBottomNaviState().collect(BottomNavCollector(this@HomeActivity))
        }

        viewModel.loadBroadcastReminderSwitch()

        viewModel.refreshLoginStatus()
        observeUser()

        // Replays a topic path that handleTopicUri saved while logged out. Once logged in, its
        // zbid is stored, the path goes to loadUrlData with argument 2, and both saved values are
        // cleared so this runs once. The topic path wins; an h5 path saved as well is left for a
        // later initData.
        if (!TextUtils.isEmpty(PrefsStore.topicLoginPath) && PrefsStore.isLoggedIn) {
            if (PrefsStore.topicLoginPathZbid.isNotEmpty()) {
                LiveRoomNotificationUtils.saveFirstZbid(PrefsStore.topicLoginPathZbid)
            }
            PrefsStore.topicLoginPath?.let { viewModel.loadUrlData(it, 2) }
            PrefsStore.setTopicLoginPath("")
            PrefsStore.setTopicLoginPathZbid("")
        } else if (!TextUtils.isEmpty(PrefsStore.h5LoginPath) && PrefsStore.isLoggedIn) {
            if (PrefsStore.h5PathZbid.isNotEmpty()) {
                LiveRoomNotificationUtils.saveFirstZbid(PrefsStore.h5PathZbid)
            }
            val ctx = ActivityStack.top()

            IntentUtils.startH5TopicLiveActivity(ctx, PrefsStore.h5LoginPath)
            PrefsStore.setH5LoginPaths("", "")
        }

        if (PrefsStore.isShowProtocol) {
            // versionCheckCoroutine receives the launched coroutine's scope, so work it starts
            // there ends with the activity.
            lifecycleScope.launch { versionCheckCoroutine(this) }
        }

        if (isHomeTabHidden()) viewModel.loadZbData("0")

        // String.contains is a substring test on the listed channel string. A channel name that
        // appears anywhere inside it makes the Review1 tab visible; any other name hides it.
        if (PrefsStore.isAuditVersion && "vivo、oppo、xiaomi、yingyongbao、huawei、honor、vzan".contains(
                InitResourcesUtils.getUMChannelName()
            )
        ) binding.llTabReview1.setVisibleIf(true) else binding.llTabReview1.setVisibleIf(false)

        if (PrefsStore.isAuditVersion && "".contains(InitResourcesUtils.getUMChannelName())) binding.llTabReview2.setVisibleIf(
            true
        ) else binding.llTabReview2.setVisibleIf(false)
    }

    fun observeUser() {
        // The token coroutine is bound to lifecycleScope and stops when the activity is destroyed.
        lifecycleScope.launch { autoUpdateTokenCoroutine() }
    }

    override fun initView() {

        val umChannelName = InitResourcesUtils.getUMChannelName()

        if ("".contains(umChannelName)) {
        } else {
        }

        binding.llTabShortPlay.setVisibleIf(false)

        // Mall and message visibility come from static checks on those fragment classes, made once
        // here. The management branch below hides both again.
        binding.llTabMall.setVisibleIf(MallMainFragment.shouldShowShopLink())

        binding.llTabMessage.setVisibleIf(MessageFragment.shouldLoadMessageLink())

        // 短视频 Home
        binding.llTabShortPlay.setOnClickListener { onHomeTabClicked() }

        // Registration happens before the login check, so events still arrive while the guidance
        // screen is shown; onDestroy unregisters.
        EventBusUtils.register(this)
        // Also runs before the login check. A deep link that arrives while logged out is then
        // stored by handleH5PathUri or handleTopicUri for initData to replay.
        handleIntent(intent)

        // When logged out, no tab listeners, back callback or first tab are set up. The launched
        // block runs after initView returns, starts GuidanceActivity and then calls
        // ActivityStack.finishOtherActivity with GuidanceActivity's class.
        if (!PrefsStore.isLoggedIn) {
            lifecycleScope.launch {
                IntentUtils.startGuidanceActivity(this@HomeActivity)
                ActivityStack.finishOtherActivity(GuidanceActivity::class.java)
            }
            return
        }

        // Every tab click goes through navigateTo: a new tag switches tabs, and the current tag
        // reselects or reloads.
        binding.llTabShop.setOnClickListener { navigateTo(viewModel.shopTab) }
        binding.llTabMall.setOnClickListener { navigateTo(viewModel.mallTab) }
        binding.llTabLive.setOnClickListener { navigateTo(viewModel.homeTab) }
        binding.llTabWe.setOnClickListener { navigateTo(viewModel.tbsWeRoute) }

        binding.llTabReview1.setOnClickListener { navigateTo(viewModel.reviewTab1) }
        binding.llTabReview2.setOnClickListener { navigateTo(viewModel.reviewTab2) }

        binding.llTabMgHome.setOnClickListener { navigateTo(viewModel.jdtHomeRoute) }
        binding.llTabMgWork.setOnClickListener { navigateTo(viewModel.jdtWorkbenchRoute) }
        binding.llTabMgIntroduction.setOnClickListener { navigateTo(viewModel.jdtIntroductionRoute) }
        binding.llTabMgBusiness.setOnClickListener { navigateTo(viewModel.jdtBusinessRoute) }
        binding.llTabMgMe.setOnClickListener { navigateTo(viewModel.jdtWeRoute) }
        binding.llTabMessage.setOnClickListener { navigateTo(viewModel.messageRoute) }

        binding.llTabLive.setVisibleIf(HomeStyle.fromValue("0") != HomeStyle.STYLE_0)

        // Registered only on the logged-in path; until then, back keeps its default behaviour.
        setupBackCallback()

        if (ClusterType.fromValue("2") == ClusterType.STYLE_3) {   //管理模式
            // The tab is selected with the tag pageStyleState already holds, before the management
            // tab buttons are made visible.
            selectTab(viewModel.pageStyleState.value)
            binding.llTabMgHome.setVisible()
            binding.llTabMgWork.setVisible()
            binding.llTabMgMe.setVisible()
            binding.llTabMgIntroduction.setVisible()
            binding.llTabMgBusiness.setVisible()
            binding.llTabMessage.hide()
            binding.llTabShop.hide()
            binding.llTabWe.hide()
            binding.llTabMall.hide()
            viewModel.loadJdtShopLink()
        } else {    //用户模式
            binding.llTabMgHome.hide()
            binding.llTabMgWork.hide()
            binding.llTabMgMe.hide()
            binding.llTabMgIntroduction.hide()
            binding.llTabMgBusiness.hide()
            binding.llTabWe.setVisible()
            if (isHomeTabHidden()) {
                // pageStyleState is set before selectTab, so homeTab is both the previous and the
                // target tag. switchFragment then finds no earlier fragment to hide and builds
                // homeTab's fragment.
                viewModel.pageStyleState.value = viewModel.homeTab
                binding.llTabShop.visibility = View.GONE
            } else {
                viewModel.initialized = true
            }

            if (PrefsStore.isAuditVersion && "".contains(InitResourcesUtils.getUMChannelName())) {
                viewModel.loadZbData("0")
                viewModel.pageStyleState.value = viewModel.reviewTab1
                binding.llTabShop.setVisibleIf(false)
                selectTab(viewModel.pageStyleState.value)
            } else {
                // The bottom-nav settings are read once, as the flow's current value. If
                // openDecoration is true, the start page becomes decorationPage, which
                // switchFragment shows with the whole bottom bar hidden; otherwise the tag
                // pageStyleState already holds is selected.
                val bottomNavigaSettingBean: BottomNaviGaSettingBean? =
                    LiveRoomNotificationUtils.getBottomNaviState().value
                if (bottomNavigaSettingBean?.openDecoration == true) {
                    viewModel.pageStyleState.value = viewModel.decorationPage
                }
                selectTab(viewModel.pageStyleState.value)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * EventBus delivers on the main thread, which the view changes and navigation below rely on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        val code = event.code
        // Event code 655367 selects the shop tab, calls QuavomexLoginUtils.logout, runs
        // activityCleanupCoroutine on IO, then loads live items. The first item's Id goes to
        // loadZbData; an empty list or any exception loads "0" instead.
        if (code == 655367) {
            selectTab(viewModel.shopTab)
            QuavomexLoginUtils.logout()
            lifecycleScope.launch {
                // The cleanup runs off the main thread, and the live-item load starts only after
                // it finishes.
                withContext(Dispatchers.IO) { activityCleanupCoroutine(this@HomeActivity) }
                try {
                    val data = LiveRoomNotificationUtils.loadLiveItems()
                    if (data.isNotEmpty()) {
                        val item = data[0]
                        // If the first item's Id is null, nothing is loaded, unlike the empty-list
                        // and error cases.
                        item.Id?.let { viewModel.loadZbData(it) }
                    } else {
                        viewModel.loadZbData("0")
                    }
                } catch (ex: Exception) {
                    viewModel.loadZbData("0")
                }
            }
        } else if (code == 655369) {
            showLoading("请稍后...")
            lifecycleScope.launch {
                val paramsMap = HashMap<String, String>()
                val id = LiveRoomNotificationUtils.loadFirstZbid()
                if (id != null) paramsMap["zbId"] = id
                val resp = ApiClient.fetchStringByMap(paramsMap)
                hideLoading()
                if (resp.isSuccess()) {
                    val domain = resp.dataObj
                    // A successful response whose dataObj is null saves nothing, opens nothing and
                    // shows no toast.
                    if (domain != null) {
                        PrefsStore.setDomainUrl(domain)
                        openMineLive()
                    }
                } else {
                    ToastHelper.showBottomToast(resp.msg)
                }
            }
        } else if(code == 655377){
            var tab: String? = null
            if (event.data == "home") {
                tab = viewModel.jdtHomeRoute
            } else if (event.data == "work") {
                tab = viewModel.jdtWorkbenchRoute
            } else if (event.data == "mine") {
                tab = viewModel.jdtWeRoute
            } else if (event.data == "business") {
                tab = viewModel.jdtBusinessRoute
            } else if (event.data == "introduction") {
                tab = viewModel.jdtIntroductionRoute
            } else if (event.data == "ShopMain") {
                val bottomNavigaSettingBean: BottomNaviGaSettingBean? =
                    LiveRoomNotificationUtils.getBottomNaviState().value
                if (bottomNavigaSettingBean?.openDecoration == true) {
                    tab = viewModel.decorationPage
                } else {
                    tab = viewModel.shopTab
                }
            }
            if (tab != null) {
                val routeTab = tab
                // activityStackResetCoroutine runs on IO first. navigateTo runs back on Main only
                // after it completes, so the tab switch follows the stack reset.
                lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) { activityStackResetCoroutine() }
                    navigateTo(routeTab)
                }
            }
        }


    }

    /**
     * handleIntent gets the new intent directly. setIntent is not called, so getIntent still
     * returns the original intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Clipboard data is read only for a logged-in user, and not when the pending uri counts as an
     * external H5 open. Each resume then checks whether the current tab's fragment still has a
     * usable view.
     */
    override fun onResume() {
        super.onResume()
        if (PrefsStore.isLoggedIn) {
            val externalOpenH5 = IntentUtils.isExternalOpenH5(pendingUri)
            if (!externalOpenH5) IntentUtils.getClipboardData()
        }
        refreshCurrentFragment()
    }

    /**
     * Rebuilds the current tab when FragmentManager still holds its fragment by tag but the
     * fragment is detached or has no view. A null result means no fragment exists, and nothing is
     * done.
     */
    fun refreshCurrentFragment() {
        val currentTag = viewModel.pageStyleState.value
        val currentFragment = supportFragmentManager.findFragmentByTag(currentTag)
        if (currentFragment != null && (!currentFragment.isAdded || currentFragment.view == null)) {
            LogUtils.logWarn("HomeActivity", "Fragment视图已被系统回收，重建: tag=$currentTag")
            // Committing now makes the removal take effect before selectTab runs. switchFragment
            // then finds nothing under the previous or target tag and calls the tab's factory for
            // a new instance.
            supportFragmentManager.beginTransaction()
                .remove(currentFragment)
                .commitNowAllowingStateLoss()
            selectTab(currentTag)
        }
    }

    fun setupBackCallback() {
        // The callback is enabled from the start, so it always replaces the default
        // finish-on-back. The app exits only through handleBackPress.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * The current tab's backInterceptor gets the first chance, and a true result ends handling
     * without touching the timer. Otherwise, presses at 10,000 and 12,500 ms uptime are 2,500 ms
     * apart, under 3000, so all activities are finished. Presses 4,000 ms apart only show the
     * toast again and move the timestamp.
     */
    private fun handleBackPress() {
        val currentTag = viewModel.pageStyleState.value
        val currentTab = TabUtils.findTab(tabs, currentTag)
        val currentFragment = supportFragmentManager.findFragmentByTag(currentTag)
        val backInterceptor = currentTab?.backInterceptor
        // The interceptor runs only when the tab entry, the interceptor and the fragment all
        // exist; if any is missing, the press goes to the exit check.
        if (backInterceptor != null && currentFragment != null && backInterceptor.invoke(currentFragment)) return
        val now = SystemClock.uptimeMillis()
        // 3 秒内连按两次返回则退出
        if (now - lastBackPressTime < 3000) ActivityStack.finishAllActivity()
        else {
            lastBackPressTime = now
            ToastHelper.showShortBottomToast(getString(R.string.again_press_exit_app))
        }
    }

    // ═══════════════════════════════════════════
    //  页面切换
    // ═══════════════════════════════════════════

    fun selectTab(tag: String) {
        // The current tag is read before switchFragment overwrites pageStyleState, so the old
        // fragment can still be found and hidden.
        val currentTag = viewModel.pageStyleState.value
        for (tab in tabs) {
            // Only the entry whose tag matches gets its selected icon and selected label; every
            // other switchable entry is reset to normal.
            if (tab.isIconSwitchable) {
                val selected = tab.tag == tag
                tab.icon.setImageResource(if (selected) tab.selectedIconRes else tab.normalIconRes)
                tab.label.isSelected = selected
                tab.label.refresh()
            }
        }
        // The short-video tab is the only tag with the dark style. Its white icon is set after the
        // loop above, so it replaces the selected icon the loop just applied. Every other tag
        // restores the default text color, bar and content backgrounds, and edge-to-edge.
        val isHome = tag == viewModel.shortVideoRoute
        binding.containerBottomLine.setVisibleIf(!isHome)
        if (isHome) {
            binding.llTabBottom.setBackgroundResource(R.color.black)
            binding.tvTabShortPlay.setTextColor(getColorStateList(R.color.white))
            binding.ivTabShortPlay.setImageResource(R.mipmap.icon_main_short_play_white)
            enableEdgeToEdge(false, false)
            binding.contentRoot.setBackgroundResource(R.color.black)
        } else {
            binding.tvTabShortPlay.setTextColor(getColorStateList(R.color.tab_text_color))
            binding.llTabBottom.setBackgroundResource(R.drawable.shape_home_bottom_navigation_bar_bg)
            enableEdgeToEdge(true, true)
            binding.contentRoot.setBackgroundResource(R.drawable.shape_home_bg)
        }
        switchFragment(currentTag, tag)
    }

    /**
     * 切换Fragment：隐藏当前 → 显示/新建目标
     *   1. 当前Fragment视图有效则hide()，否则remove()
     *   2. 从FragmentManager查找目标Fragment：
     *      - 找到且视图有效 → show()
     *      - 找到但视图已回收 → remove()后重新创建
     *      - 未找到 → 创建新实例
     *   3. 用tab路由作为tag，确保唯一性
     */
    fun switchFragment(previousTag: String, tag: String) {
        // The decoration page hides the whole bottom bar and its line; any other tag shows both
        // again.
        if (tag == viewModel.decorationPage) {
            binding.containerBottomLine.setVisibleIf(false)
            binding.llTabBottom.setVisibleIf(false)
        } else {
            binding.containerBottomLine.setVisibleIf(true)
            binding.llTabBottom.setVisibleIf(true)
        }
        // The tag is stored before the transaction. It therefore changes even when findTab knows
        // no entry for it: the old fragment is still hidden, and nothing is added to the
        // container.
        viewModel.pageStyleState.value = tag
        val transaction = supportFragmentManager.beginTransaction()
        // 1. 隐藏当前Fragment，视图已失效则移除
        supportFragmentManager.findFragmentByTag(previousTag)?.let { current ->
            when {
                // hide keeps the fragment's view and state so the tab can be shown again without
                // being rebuilt.
                current.isAdded && current.view != null -> transaction.hide(current)
                else -> transaction.remove(current)
            }
        }
        // 2. 用路由 tag 查找目标Fragment，视图有效则 show() 复用，否则创建新Fragment
        var target = supportFragmentManager.findFragmentByTag(tag)
        // A fragment that exists but is detached or has no view is removed in the same
        // transaction, and a fresh instance is then added under the same tag.
        if (target != null && (!target.isAdded || target.view == null)) {
            transaction.remove(target)
            target = null
        }
        if (target == null) {
            // 创建新Fragment
            target = TabUtils.findTab(tabs, tag)?.fragmentFactory?.invoke()
            if (target!= null){
                transaction.add(R.id.container, target, tag)
            }
        } else {
            transaction.show(target)
        }
        // The synchronous commit adds or shows the target before reload is called. Allowing state
        // loss lets it run from onResume or an event after the state has been saved.
        transaction.commitNowAllowingStateLoss()
        // 通知被激活的Fragment刷新
        if (target is ReloadableFragment) {
            target.reload("")
        }
    }

    fun navigateTo(tag: String) {
        // A different tag switches tabs. For the current tag, onReselect is preferred; otherwise
        // reload runs only when isReloadable is true. Tapping Review1 twice calls onFragmentReady,
        // while tapping homeTab twice does nothing because its flag is false.
        if (viewModel.pageStyleState.value != tag) {
            selectTab(tag)
        } else {
            val currentTab = TabUtils.findTab(tabs, tag)
            val currentFragment = supportFragmentManager.findFragmentByTag(tag)
            val reselect = currentTab?.onReselect
            if (reselect != null && currentFragment != null) {
                reselect.invoke(currentFragment)
            } else if (currentTab != null
                && currentTab.isReloadable
                && currentFragment is ReloadableFragment) {
                currentFragment.reload("")
            }
        }
    }

    fun onHomeTabClicked() {
        // RateLimiter.isRateLimited(200) decides whether this tap is dropped as a repeat.
        if (RateLimiter.isRateLimited(200)) return
        val bottomNavigaSettingBean: BottomNaviGaSettingBean? =
            LiveRoomNotificationUtils.getBottomNaviState().value
        // With openDecoration on, short video opens as its own activity and the current tab stays.
        // Otherwise the tab is selected and loadDomain runs only when it is not already current,
        // so a repeat tap does nothing.
        if (bottomNavigaSettingBean?.openDecoration == true) {
            startActivity(HomeShortVideoActivity.createIntent(this))
        } else if (viewModel.pageStyleState.value != viewModel.shortVideoRoute) {
            selectTab(viewModel.shortVideoRoute)
            viewModel.loadDomain()
        }
    }

    fun openMineLive() {
        var domainUrl = PrefsStore.domainUrl
        // Only one trailing slash is removed. A stored "/" becomes empty, and the method returns
        // without opening anything.
        if (domainUrl.endsWith("/")) domainUrl = domainUrl.substring(0, domainUrl.length - 1)
        if (domainUrl.length == 0) return
        // v is the current time in milliseconds, so each open produces a different query value.
        // zbid is an empty value when none is saved.
        val url = String.format(
            "%s/live/m/mine/unlockReward?zbid=%s&v=%s",
            domainUrl,
            LiveRoomNotificationUtils.loadFirstZbid() ?: "",
            System.currentTimeMillis().toString()
        )
        LogUtils.logTagged("Home ==>", "onMessageEvent $url")
        if (url.isNotBlank()) {
            // The page opens in the Tbs or regular H5 activity, matching PrefsStore.isWebTbs.
            if (PrefsStore.isWebTbs) {
                H5TopicLiveTbsActivity.start(this, url)
            } else {
                H5TopicLiveActivity.open(this, url)
            }
        }
    }

    fun handleIntent(intent: Intent?) {
        pendingUri = intent?.data
        // The early return also skips the type extras below. pendingUri is already updated by
        // then.
        if (RateLimiter.isRateLimited(200)) return
        val uri = intent?.data
        LogUtils.log("=======uri======, $uri")
        uri?.let {
            try {
                // Upload failures are swallowed so that logging can never stop the uri from being
                // handled.
                LogUploadInfoUtils.uploadInfo(VZanSDKLogBean.EVENT_TYPE_OPEN_APP_HOME_URI, "0", 0L, it.toString())
            } catch (_: Throwable) {
            }
            handleUri(it)
            // Clearing the data on this Intent object means a later handleIntent on the same
            // object finds no uri and does not run the link again.
            intent.setData(null)
            LogUtils.log("======scheme=====" + it.host + "\n" + it.path + "\n" + it.encodedPath + "\n" + it.query + "\n" + it.getQueryParameter("h5Type"))
        }
        // The type extras are handled even when a uri was present, so one intent can trigger both
        // paths.
        val type = intent?.getStringExtra("type")
        when (type) {
            "h5", "live", "order" -> {
                val content = intent.getStringExtra("content")
                LogUtils.log("======type===content==$content")
                content?.let { IntentUtils.startH5TopicLiveActivity(this, it) }
            }
        }
    }

    fun handleUri(uri: Uri) {
        // Only h5Type values "002" and "003" are routed; any other value or a missing parameter is
        // ignored.
        val h5Type = uri.getQueryParameter("h5Type")
        if (h5Type == "002") {
            handleTopicUri(uri)
        } else if (h5Type == "003") {
            handleH5PathUri(uri)
        }
    }

    fun handleH5PathUri(uri: Uri) {
        // Takes the first non-empty h5Path; with none, the link is dropped.
        val h5Path = uri.getQueryParameters("h5Path").firstOrNull { it.isNotEmpty() } ?: return
        // zbId comes first from the outer uri, then from h5Path's own query; a path such as
        // "page?zbId=7" gives "7". getQueryParameter throws on opaque URIs, so any failure turns
        // zbId into null.
        val zbId: String? = try {
            uri.getQueryParameter("zbId").takeUnless { it.isNullOrEmpty() }
                ?: h5Path.toUri().getQueryParameter("zbId")
        } catch (_: Throwable) {
            null
        }
        // A logged-in user opens the page now. Otherwise the path and zbId are stored for
        // initData, which opens them after login.
        if (PrefsStore.isLoggedIn) {
            zbId?.takeIf { it.isNotEmpty() }?.let { LiveRoomNotificationUtils.saveFirstZbid(it) }
            IntentUtils.startH5TopicLiveActivity(this, h5Path)
        } else {
            PrefsStore.setH5LoginPaths(h5Path, zbId)
        }
    }

    /**
     * Unlike handleH5PathUri, a missing topicPath still continues: a logged-in user gets a toast,
     * and a logged-out user has the null path stored.
     */
    fun handleTopicUri(uri: Uri) {
        LogUtils.log("=======h5Type====002==")
        val topicPath =
            uri.getQueryParameters("topicPath").firstOrNull { it.isNotEmpty() }
        // With no zbId in either place, this yields an empty string rather than null. Only a
        // thrown exception gives null.
        val zbId: String? = try {
            uri.getQueryParameter("zbId").takeUnless { it.isNullOrEmpty() }
                ?: (topicPath?.toUri()?.getQueryParameter("zbId") ?: "")
        } catch (_: Throwable) {
            null
        }
        if (PrefsStore.isLoggedIn) {
            if (topicPath != null) {
                zbId?.takeIf { z -> z.isNotEmpty() }?.let { z -> LiveRoomNotificationUtils.saveFirstZbid(z) }
                LogUtils.log("=======h5Type====topicPath==$topicPath")
                // The topic is shown in a dialog on this activity's FragmentManager instead of a
                // new activity.
                IntentUtils.showH5TopicInDialog(this.supportFragmentManager, topicPath)
            } else {
                ToastHelper.showShortBottomToast("观看url null")
            }
        } else {
            LogUtils.log("=======h5Type====topicPath==$topicPath")
            // The stored values are replayed by initData, which checks the topic path for
            // emptiness and requires login first.
            PrefsStore.setTopicLoginPath(topicPath)
            PrefsStore.setTopicLoginPathZbid(zbId)
        }
    }

    // ---------- Web Back 逻辑 ----------
    fun reserved() {}

    /**
     * A null webView returns false, so the press goes to the exit check. On a page that
     * WebViewConfig.isYiBaoPayUrl matches, the press refreshes the page and is consumed without
     * going back. Otherwise it goes back in history if possible and returns false when there is
     * none.
     */
    fun handleTbsBack(
        webView: WebView?,
        fragment: BaseTbsWebViewFragment<*, *>?
    ): Boolean {
        webView ?: return false
        if (WebViewConfig.isYiBaoPayUrl(webView.url)) {
            fragment?.refreshWebPage()
            return true
        }
        return if (webView.canGoBack()) {
            webView.goBack(); true
        } else false
    }

    /**
     * A null holder returns false. On an isYiBaoPayUrl page, the WebView goes back one step, the
     * fragment refreshes and the press is consumed. Otherwise the result is whatever
     * handleKeyEvent returns for KEYCODE_BACK.
     */
    fun handleWebBack(
        agentWeb: WebPageHolder?,
        fragment: BaseWebViewFragment<*, *>?
    ): Boolean {
        agentWeb ?: return false
        val url = agentWeb.agentWebView().getWebView()?.url
        return if (WebViewConfig.isYiBaoPayUrl(url)) {
            agentWeb.agentWebView().getWebView()?.goBack()
            fragment?.toRefresh()
            true
        } else {
            agentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)
        }
    }
}
