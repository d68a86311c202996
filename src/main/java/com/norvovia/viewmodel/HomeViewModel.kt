/*
 * Holds the home screen's tab and route names, its selection and paging state, and a set of
 * loaders that each launch a coroutine in viewModelScope, call ApiClient, and publish the result
 * to a shared flow, a state flow, a stored preference or a toast. The init block picks the tab
 * route set and seeds pageStyleState, so it sets which page the UI starts on. Most loaders bracket
 * the request with showLoading and hideLoading. The push-subscription path runs
 * loadBroadcastReminderSwitch, then loadMsgSetting, then possibly updateMsgSetting, and the dialog
 * callback in showPushDialog also calls updateMsgSetting. Each of these reports its outcome as a
 * Boolean on tagSyncFlow.
 */
package com.norvovia.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import cn.jpush.android.api.JPushInterface
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.LiveSubscribeBean
import com.vellevik.lib_base.bean.MsgSettingBean
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.bean.BusinessManagerInfoBean
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.bean.JdtAreaBean
import com.norvovia.bean.JdtCategoryBean
import com.norvovia.bean.JdtShopLinkBean
import com.norvovia.bean.recordsBean
import com.norvovia.dialog.PushDialog
import com.norvovia.utils.ClusterType
import com.norvovia.utils.JPushNotificationUtils
import app.core.AppBootstrap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.request.ApiClient
import app.util.LiveRoomNotificationUtils
import app.util.GsonUtils
import app.util.LogUtils
import app.util.PrefsHelper
import app.util.PrefsStore
import app.util.ToastHelper

class HomeViewModel : BaseViewModel() {
    private val tag = "HomeViewModel"

    /**
     * shopTab, mallTab, weTab and messageTab are reassigned in init to either the Tbs route names
     * or the plain route names; the other tab fields keep these literals.
     */
    var shopTab = "Shop"
    var mallTab = "mall"
    val homeTab = "home"
    var weTab = "we"
    var reviewTab1 = "review1"
    var reviewTab2 = "review2"
    var messageTab = "Message"
    var decorationPage = "decoration_page"
    var decorationRoute = "decoration_page"
    var tbsDecorationRoute = "Tbs_decoration_page"
    val tbsShopRoute = "TbsShop"
    val tbsMallRoute  = "tbs_mall"
    val tbsWeRoute = "TbsWe"
    val shortVideoRoute = "ShortVideo"
    val mallRoute = "mall"
    val shopRoute = "Shop"
    val weRoute = "we"
    val messageRoute = "Message"
    val tbsMessageRoute = "TbsMessage"
    val jdtIntroductionRoute = "jdt_introduction"
    val jdtHomeRoute = "jdt_home"
    val jdtWorkbenchRoute = "jdt_workbench"
    val jdtBusinessRoute = "jdt_business"
    val jdtWeRoute = "jdt_we"

    var pendingUrl: String? = ""

    var selectedArea: String? = ""
    var selectedCategory: String? = ""
    var selectedShop: String? = ""
    var selectedRecord: String? = ""

    var pushEnabled = false

    /** True while the shop page is resumed: a new mall URL loads at once instead of waiting in pendingUrl. */
    var isRefreshing = false

    var dataLoaded = false

    /** 推送订阅弹窗 */
    val tagSyncFlow: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow() }

    /** 首次加载域名. */
    val domainFlow: MutableSharedFlow<String> by lazy { MutableSharedFlow() }

    /**
     * Like every MutableSharedFlow here, this one has no replay or buffer, so emit suspends until
     * each current collector takes the value, and a value emitted while nothing collects is
     * dropped.
     */
    val hotTopicsFlow: MutableSharedFlow<List<HistoryTopicBean>> by lazy { MutableSharedFlow() }

    val historyTopicsFlow: MutableSharedFlow<List<HistoryTopicBean>> by lazy { MutableSharedFlow() }

    /** 提示消息 */
    val tipFlow: MutableSharedFlow<String> by lazy { MutableSharedFlow() }

    val applyInsetsFlow: MutableSharedFlow<ApplyWindowInsetsBean> by lazy { MutableSharedFlow() }

    val topicFlow: MutableSharedFlow<HistoryTopicBean> by lazy { MutableSharedFlow() }

    val recordsFlow: MutableSharedFlow<List<recordsBean>> by lazy { MutableSharedFlow() }

    val jdtCategoryFlow: MutableSharedFlow<List<JdtCategoryBean>> by lazy { MutableSharedFlow() }

    val jdtAreaFlow: MutableSharedFlow<List<JdtAreaBean>> by lazy { MutableSharedFlow() }

    var startPosition: Int = -100
    var endPosition: Int = -100
    var featureFlag = false

    /**
     * Stays null until loadJdtShopLink gets a successful response.
     */
    val jdtShopLinkState: MutableStateFlow<JdtShopLinkBean?> by lazy { MutableStateFlow<JdtShopLinkBean?>(null) }

    /**
     * Starts with the same BusinessManagerInfoBean("1") that loadBusinessManagerInfo falls back
     * to. A StateFlow skips a value equal to its current one, so collectors may not be notified
     * when the fallback is emitted.
     */
    val businessManagerState: MutableStateFlow<BusinessManagerInfoBean> by lazy { MutableStateFlow(BusinessManagerInfoBean("1")) }

    /** zb状态 */
    val zbStatus: MutableStateFlow<Boolean> by lazy {
        // The lazy initializer reads the stored first zbid when the property is first accessed,
        // not when the view model is built.
        MutableStateFlow(LiveRoomNotificationUtils.isZbidDecoration(LiveRoomNotificationUtils.loadFirstZbid()))
    }
    /**
     * A read-only view of zbStatus for collectors.
     */
    val zbStatusFlow: StateFlow<Boolean> by lazy { zbStatus.asStateFlow() }

    /** 页面样式切换监听 */
    val pageStyleState: MutableStateFlow<String> by lazy { MutableStateFlow(shopTab) }

    var initialized = true

    /** 页面数据缓存时间 24小时 */
    val cacheDurationMs = 24 * 60 * 60 * 1000L

    /**
     * The page index sent by loadJdtArticleDetail; nothing in this class advances it.
     */
    var currentPage = 1

    /**
     * Property initializers run before this block, so pageStyleState first holds the literal
     * "Shop" and is then overwritten here.
     */
    init {
        featureFlag = PrefsStore.getManageHomeIsGridLayout()
        // Compares the ClusterType for a fixed value; in that branch the tab fields keep their
        // initial literals and only the page style changes.
        if (ClusterType.fromValue("2") == ClusterType.STYLE_3) {
            pageStyleState.value = jdtIntroductionRoute
        } else {
            // For example, with isWebTbs true the tabs become "TbsShop", "tbs_mall", "TbsWe" and
            // "TbsMessage", and the starting style is "TbsShop".
            if (PrefsStore.isWebTbs) {
                shopTab = tbsShopRoute
                mallTab = tbsMallRoute
                weTab = tbsWeRoute
                messageTab = tbsMessageRoute
            } else {
                shopTab = shopRoute
                mallTab = mallRoute
                weTab = weRoute
                messageTab = messageRoute
            }
            pageStyleState.value = if(PrefsStore.isWebTbs) tbsShopRoute else shopRoute
        }
    }
    var businessManager = false
    var subscribeSynced = false
    var jdtTabSwitched = false

    /**
     * Loads one page of records at currentPage and emits the list, which is empty when the data or
     * its records are null. On failure it emits the server message to tipFlow instead.
     */
    fun loadJdtArticleDetail(url: String, pageSize: Int) {
        showLoading()
        viewModelScope.launch {
            // A blank url sends no filter map at all; otherwise url is sent under the "zbid" key.
            val params: Map<String, String>? =
                if (url.isBlank()) {
                    null
                } else {
                    val map = HashMap<String, String>()
                    map["zbid"] = url
                    map
                }
            val response = ApiClient.fetchHomePageLayout(currentPage, pageSize, params)
            if (response.isok == true) {
                val recordsList: List<recordsBean> =
                    response.getDataBean()?.records ?: emptyList()
                recordsFlow.emit(recordsList)
            } else {
                response.msg?.let { tipFlow.emit(it) }
            }
            hideLoading()
        }
    }

    /** 请求列表数据 */
    fun loadJdtRecords(
        pageIndex: String,
        sp: Int = startPosition,
        ep: Int = endPosition
    ) {
        showLoading()
        // sp / ep are the category and province filters (-100: none); every outcome emits one list.
        viewModelScope.launch { loadProjectList(pageIndex, sp, ep) }
    }

    /** 直播链接 → 选题 (type 2 opens the H5 live page). */
    fun loadUrlData(url: String, type: Int) {
        showLoading()
        viewModelScope.launch { loadLiveUrlTopic(url, type) }
    }

    /** 获取商城H5链接 */
    fun loadJdtShopLink() {
        showLoading()
        viewModelScope.launch {
            // The indicator is hidden before emitting, so the UI is not left loading if a
            // collector suspends.
            val response = ApiClient.fetchJdtShopLink()
            hideLoading()
            if (response.isok == true) {
                jdtShopLinkState.emit(response.getDataBean())
            } else {
                response.msg?.let { ToastHelper.showShortBottomToast(it) }
            }
        }
    }

    /** 商家经理信息，失败时回退为默认值 */
    fun loadBusinessManagerInfo() {
        // No loading indicator is shown, and every outcome emits a bean, so collectors always get
        // a value to render.
        viewModelScope.launch {
            val response = ApiClient.fetchBusinessManagerInfo()
            if (response.isok == true) {
                businessManagerState.emit(response.getDataBean() ?: BusinessManagerInfoBean("1"))
            } else {
                response.msg?.let { ToastHelper.showShortBottomToast(it) }
                businessManagerState.emit(BusinessManagerInfoBean("1"))
            }
        }
    }

    /** 获取订阅信息 */
    fun loadMsgSetting() {
        // Saves the fetched setting, then decides whether to ask for a push subscription. A null
        // or "0" alert flag clears the tags and emits true. A non-empty subscription list emits
        // true unless the current room is subscribed and the notification channel is enabled. An
        // empty or null list subscribes the current room and posts it.
        viewModelScope.launch {
            val params = HashMap<String, String>()
            params["appid"] = "YOUR_APP_ID"
            val response = ApiClient.fetchMsgSettingAlt(params)
            hideLoading()
            if (response.isSuccess()) {
                val bean = response.data
                if (bean != null) {
                    PrefsStore.saveMsgSetting(bean)
                    if (bean.liveStreamAlertEnable != "0" && bean.liveStreamAlertEnable != null) {
                        if (!bean.liveSubscribe.isNullOrEmpty()) {
                            // 当前直播间是否已订阅
                            var flag = false
                            // For example, the list [{zbId "a", subscribeFlag "1"}] with first
                            // zbid "a" and the channel enabled gives flag true and emits nothing;
                            // a null zbid always leaves flag false.
                            val zbId = LiveRoomNotificationUtils.loadFirstZbid()
                            if (zbId != null) {
                                bean.liveSubscribe?.forEach {
                                    if (it.zbId == zbId && it.subscribeFlag == "1") {
                                        flag = true
                                    }
                                }
                            }
                            // This runs whether or not the room is subscribed, before the emission
                            // is decided.
                            JPushNotificationUtils.setTags(false)
                            if (!flag) {
                                tagSyncFlow.emit(true)
                            } else {
                                if (!JPushNotificationUtils.isChannelEnabled()) {
                                    tagSyncFlow.emit(true)
                                }
                            }
                            // Returning here skips the branch below, which is only for a null or
                            // empty subscription list.
                            return@launch
                        }

                        // 没有订阅列表时，为当前直播间补一条订阅并提交
                        LogUtils.log("==========兼容潇洒旧数据=======")
                        val zbId = LiveRoomNotificationUtils.loadFirstZbid()
                        // Without a stored room id there is nothing to subscribe, so nothing is
                        // emitted.
                        if (zbId == null) return@launch
                        val tags = HashSet<String>()
                        tags.add(zbId)

                        // Tags the device with the room id under sequence number 1, the same
                        // sequence used by cleanTags and the dialog callback.
                        JPushInterface.setTags(
                            AppBootstrap.appContext,
                            1,
                            tags
                        )

                        // The list may be null rather than empty, so it is created before the new
                        // entry is added.
                        if (bean.liveSubscribe == null) {
                            bean.liveSubscribe = ArrayList()
                        }
                        bean.liveSubscribe?.add(LiveSubscribeBean("1", zbId))
                        // The amended bean is posted, and updateMsgSetting then emits the
                        // resulting state to tagSyncFlow.
                        updateMsgSetting(bean)
                    } else {
                        JPushInterface.cleanTags(AppBootstrap.appContext, 1)
                        tagSyncFlow.emit(true)
                    }
                } else {
                    // A successful response with no data still emits true.
                    tagSyncFlow.emit(true)
                }
            } else {
                // A failed request only shows a toast and emits nothing to tagSyncFlow.
                response.msg?.let{ ToastHelper.showShortBottomToast(it) }
            }
        }
    }

    /** 更新订阅信息 */
    fun updateMsgSetting(msgSetting: MsgSettingBean?) {
        showLoading()
        viewModelScope.launch {
            // Serializes the whole bean with GsonUtils.toJson2, which includes every subscription
            // entry.
            val response = ApiClient.fetchMsgSetting(GsonUtils.toJson2(msgSetting))
            if (response.isok == true) {
                // A success with null dataObj emits nothing; otherwise a "0" alert flag emits
                // false and any other value emits true.
                response.dataObj?.let {
                    if (it.liveStreamAlertEnable == "0") {
                        tagSyncFlow.emit(false)
                    } else {
                        tagSyncFlow.emit(true)
                    }
                }
            } else {
                // A failed update emits true, the same value as an enabled alert.
                tagSyncFlow.emit(true)
            }
            hideLoading()
        }
    }

    /** 获取顶部分类状态栏 */
    fun loadJdtCategoryList() {
        // Every branch emits exactly one list, empty on null data or failure, so collectors can
        // always replace their tabs.
        viewModelScope.launch {
            val response = ApiClient.fetchJdtCategories()
            if (response.isSuccess()) {
                val bean = response.getDataBean()
                if (bean != null) {
                    jdtCategoryFlow.emit(bean)
                } else {
                    jdtCategoryFlow.emit(emptyList())
                }
            } else {
                jdtCategoryFlow.emit(emptyList())
                response.msg?.let { ToastHelper.showShortBottomToast(it) }
            }
        }
    }

    /** 获取顶部地区状态栏 */
    fun loadJdtAreaList() {
        // Follows the same pattern as loadJdtCategoryList: one emission per call, empty on null
        // data or failure.
        viewModelScope.launch {
            val response = ApiClient.fetchJdtAreas()
            if (response.isSuccess()) {
                val bean = response.getDataBean()
                if (bean != null) {
                    jdtAreaFlow.emit(bean)
                } else {
                    jdtAreaFlow.emit(emptyList())
                }
            } else {
                jdtAreaFlow.emit(emptyList())
                response.msg?.let { ToastHelper.showShortBottomToast(it) }
            }
        }
    }

    fun loadZbData(zbid: String) {
        // The check runs before showLoading, so returning early leaves no indicator showing.
        if (ClusterType.fromValue("2") == ClusterType.STYLE_3) {
            return
        }
        showLoading()
        viewModelScope.launch(block = ShopMallOpenLambda(zbid, this))
    }

    fun loadPageData(sp: Int, ep: Int) {
        // The loading indicator is shown, and hidden by the loader, only for sp == 1.
        if (sp == 1) {
            showLoading()
        }
        // sp is the page index, ep the page size; the recommended topics go to historyTopicsFlow.
        viewModelScope.launch { loadTopicVouch(sp, ep) }

    }

    /**
     * The full-screen flag ends up true only when the request succeeds and dataObj is exactly
     * true; a null dataObj or a failure stores false.
     */
    fun refreshLoginStatus() {
        showLoading()
        viewModelScope.launch {
            val params = HashMap<String, String>()
            // PrefsHelper falls back to an empty string when the key is absent, and that value is
            // still sent.
            params["cookieVal"] = PrefsHelper.getString("vz_encryid", "")
            val response = ApiClient.httpParamsRequest(params)
            hideLoading()
            if (response.isSuccess()) {
                PrefsStore.setH5FullScreen(response.dataObj == true)
            } else {
                PrefsStore.setH5FullScreen(false)
            }
        }
    }

    /** 获取我的浏览历史. */
    fun loadFeedData(sp: Int, ep: Int) {
        // The loading indicator is shown, and hidden by the loader, only for sp == 1.
        if (sp == 1) {
            showLoading()
        }
        // The history page goes to hotTopicsFlow.
        viewModelScope.launch(block = TopicViewingHistoryLambda(sp, ep, this))
    }


    /** 首次加载域名. */
    fun loadDomain() {
        showLoading()
        viewModelScope.launch {
            val params = HashMap<String, String>()
            // When no zbid is stored, the request goes out with an empty map.
            LiveRoomNotificationUtils.loadFirstZbid()?.let { zbid ->
                params["zbId"] = zbid
            }
            val response = ApiClient.fetchStringByMap(params)
            hideLoading()
            // Emits exactly one domain per call: the fresh one, which is also persisted, or the
            // stored PrefsStore.domainUrl when data is null or the request fails.
            if (response.isSuccess()) {
                val data = response.dataObj
                if (data != null) {
                    PrefsStore.setDomainUrl(data)
                    domainFlow.emit(data)
                } else {
                    domainFlow.emit(PrefsStore.domainUrl)
                }
            } else {
                domainFlow.emit(PrefsStore.domainUrl)
                ToastHelper.showBottomToast(response.msg)
            }
        }
    }

    /** 获取广播提醒开关状态 */
    fun loadBroadcastReminderSwitch() {
        viewModelScope.launch {
            val params = HashMap<String, String>()
            // This request sends the id under "zbid", while loadDomain uses "zbId".
            LiveRoomNotificationUtils.loadFirstZbid()?.let { zbid ->
                params["zbid"] = zbid
            }
            val response = ApiClient.fetchBroadcastSwitch(params)
            hideLoading()
            if (response.isSuccess()) {
                val data = response.getDataBean()
                if (data != null) {
                    // Only a switch value of exactly true starts the subscription check; false or
                    // null does nothing.
                    if (data.appBroadcastReminderSwitch == true) {
                        loadMsgSetting()
                    }
                }
            } else {
                response.msg?.let { ToastHelper.showShortBottomToast(it) }
            }
        }
    }

    /** 推送订阅弹窗 */
    fun showPushDialog(activity: FragmentActivity) {
        // The callback first restores push if it was stopped, then either sends the user to the
        // system notification settings or posts the chosen setting.
        val dialog = PushDialog.newInstance(object : PushDialog.Callback {
            override fun onResult(status: MsgSettingBean?, success: Boolean) {
                // Resuming push alone does not restore the room tag, so the tag is set again under
                // sequence 1 when a zbid is stored.
                if (JPushInterface.isPushStopped(AppBootstrap.appContext)) {
                    JPushInterface.resumePush(AppBootstrap.appContext)
                    viewModelScope.launch {
                        val s = LiveRoomNotificationUtils.loadFirstZbid()
                        if (s != null) {
                            val set = HashSet<String>()
                            set.add(s)
                            JPushInterface.setTags(AppBootstrap.appContext, 1, set)
                        }
                    }
                }
                // An unsuccessful result opens the channel settings only when the JPush channel is
                // disabled; otherwise nothing more happens.
                if (!success) {
                    if (!JPushNotificationUtils.isChannelEnabled()) {
                        JPushNotificationUtils.openNewMsgSystemNotification(
                            activity,
                            JPushNotificationUtils.getJPushChannelId()
                        )
                    }
                } else {
                    // status may be null; it is passed on and serialized as it is.
                    updateMsgSetting(status)
                }
            }
        })
        // Shown with the fragment tag "PushDialog" on the activity's support fragment manager.
        dialog.show(activity.supportFragmentManager, "PushDialog")
    }
}
