/*
 * Drives a screen that shows the viewer's merchant certification banner above a paged, filterable
 * list of project records, displayed as a one-column list or a two-column grid. initView wires up
 * pull-to-refresh, load-more, the three filter popups and the link buttons. initData starts four
 * collectors on HomeViewModel flows and requests the first records page, the categories and the
 * areas. The view model's currentPage, startPosition, endPosition and featureFlag hold the shared
 * state: the filters and refresh handlers write them before calling loadJdtRecords, and
 * RecordsCollector reads currentPage to decide whether an emission replaces or extends
 * recordsList. applyLayout rebuilds the RecyclerView adapter when the layout mode changes and
 * refills it from recordsList.
 */
package com.norvovia.ui.fragment.manage

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.resource.setVisibleIf
import app.ui.ReloadableFragment
import app.ui.base.FilterPopup
import app.util.LogUtils
import app.util.PrefsStore
import app.util.RateLimitDelegate
import app.util.ToastHelper
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.bean.BusinessManagerInfoBean
import com.norvovia.bean.JdtAreaBean
import com.norvovia.bean.JdtCategoryBean
import com.norvovia.bean.recordsBean
import com.norvovia.databinding.FragmentManageHomeBinding
import com.norvovia.databinding.ItemManageHomeGridBinding
import com.norvovia.databinding.ItemManageHomeListBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 加盟通主页面
 * 包含商家认证状态显示、项目展示等主要功能
 */
class ManageHomeFragment : BaseFragment<HomeViewModel, FragmentManageHomeBinding>(), ReloadableFragment {

    /**
     * Filled by CategoryCollector and AreaCollector, and read by the popups when they open, so a
     * popup opened before the first emission holds only its leading "all" option.
     */
    private var categoryList: List<JdtCategoryBean> = emptyList()
    private var areaList: List<JdtAreaBean> = emptyList()

    /**
     * Holds every record loaded since the last page-1 result, so applyLayout can refill a freshly
     * built adapter.
     */
    private var recordsList: List<recordsBean> = emptyList()

    /**
     * Ignores tag and refreshes only the certification state, leaving the record list and the
     * filters as they are.
     */
    override fun reload(tag: Any) {
        viewModel.loadBusinessManagerInfo()
    }


    companion object {

        fun newInstance(): ManageHomeFragment {
            return ManageHomeFragment()
        }
    }


    override fun initView() {

        // Sets currentPage to 1 before loading, so RecordsCollector replaces the list instead of
        // appending the refreshed first page to it.
        binding.refreshLayout.onRefresh {
            viewModel.loadBusinessManagerInfo()
            viewModel.currentPage = 1
            viewModel.loadJdtRecords(viewModel.currentPage.toString())
        }

        binding.refreshLayout.onLoadMore {
            // Incremented before the request, so the collector sees a page above 1 and appends;
            // for example, after pages 1 and 2 a swipe up requests "3".
            viewModel.currentPage++
            viewModel.loadJdtRecords(viewModel.currentPage.toString())
        }
        // Builds the adapter for the stored layout mode right away, since RecordsCollector writes
        // into recyclerView.bindingAdapter.
        applyLayout()


        // 搜索按钮
        binding.llSearch.setOnClickListener {
            // 跳转到H5页面加载URL
            val shopLink = viewModel.jdtShopLinkState.value
            val search = shopLink?.search
            // While no search link has been loaded, a tap only requests it, so opening the page
            // takes a later tap once jdtShopLinkState holds a value.
            if (search != null) {
                IntentUtils.startH5TopicLiveActivity(requireActivity(), search)
            } else {
                viewModel.loadJdtShopLink()
            }
        }

        // 立即认证按钮
        binding.llCertification.authContainerView.setOnClickListener {
            val merchantAuthState = viewModel.businessManagerState.value
            val jumpUrl = merchantAuthState?.jumpUrl
            // Does nothing while the certification state or its jumpUrl is null.
            if (jumpUrl != null) {
                IntentUtils.startH5TopicLiveActivity(requireActivity(), jumpUrl)
            }
        }

        // 客服按钮
        binding.ivCustomerService.setOnClickListener {

            // Skips the tap whenever RateLimitDelegate.isRateLimited(200) returns true.
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener

            val wx53Url = viewModel.jdtShopLinkState.value?.customerService53Url
            // Ignores both a null link and an empty one.
            if (!wx53Url.isNullOrEmpty()) {
                IntentUtils.startH5TopicLiveActivity(requireActivity(), wx53Url)
            }
        }

        // 项目分类下拉框
        binding.llCategoryFilter.setOnClickListener {
            showCategoryFilter()
        }

        // 省份下拉框
        binding.llAreaFilter.setOnClickListener {
            showAreaFilter()
        }

        // 布局切换按钮
        binding.llLayoutFilter.setOnClickListener {
            showLayoutFilter()
        }
    }

    private fun showAreaFilter() {
        // 构建省份选项列表
        val options = mutableListOf<FilterPopup.Option>()

        // Value of the leading "all provinces" option, also given to any area whose value is null,
        // so such areas share that option's value.
        val MAX_VALUE = -100

        options.add(FilterPopup.Option(MAX_VALUE, "全部省份"))
        areaList.forEach { option ->
            val id = option.value ?: MAX_VALUE

            val name = option.label ?: ""
            options.add(FilterPopup.Option(id, name))
        }

        // The highlighted choice comes from endPosition in the view model, so it carries over each
        // time this popup is rebuilt; picking an option stores its value there and reloads from
        // page 1.
        val filterPopup = FilterPopup(
            context = requireContext(),
            options = options,
            selectedValue = viewModel.endPosition,
            flagB = true,
            flagA = true,
            onSelected = { option ->
                viewModel.endPosition = option.value


                // 重置箭头方向为向下
                binding.ivAreaArrow.setImageResource(R.drawable.icon_filter_arrow)

                reloadFirstPage()
            }
        )

        // Highlights the area label and flips its arrow while the popup is open; the dismiss
        // listener below restores both, and onSelected also resets the arrow.
        binding.tvArea.setTextColor(Color.parseColor("#3389FF"))
        binding.ivAreaArrow.setImageResource(R.drawable.icon_filter_arrow_up)

        // 设置popup消失时的监听
        filterPopup.setOnDismissListener {
            binding.tvArea.setTextColor(Color.parseColor("#202124"))
            binding.ivAreaArrow.setImageResource(R.drawable.icon_filter_arrow)
        }

        // 显示popup在筛选栏下方
        filterPopup.show(binding.llFilterBar)
    }

    private fun showCategoryFilter() {

        val options = mutableListOf<FilterPopup.Option>()

        // Uses the same "all" value as the area popup, and a category with a null id maps to it
        // too.
        val MAX_VALUE = -100
        //  添加初始项
        options.add(
            FilterPopup.Option(
                value = MAX_VALUE,
                label = "全部分类",
            )
        )

        categoryList.forEach {
            val id = it.id ?: MAX_VALUE
            val name = it.name ?: ""

            options.add(FilterPopup.Option(id, name))
        }

        LogUtils.log("=======显示项目分类弹窗=======$options")

        // The category choice is kept in startPosition, the counterpart of the endPosition used by
        // the area popup, and a selection likewise restarts paging at page 1.
        val filterPopup = FilterPopup(
            context = requireContext(),
            options = options,
            selectedValue = viewModel.startPosition,
            flagA = true,
            onSelected = { option ->
                // 更新ViewModel数据
                viewModel.startPosition = option.value

                // 重置箭头方向为向下
                binding.ivCategoryArrow.setImageResource(R.drawable.icon_filter_arrow)
                reloadFirstPage()
            }
        )

        binding.tvCategory.setTextColor(Color.parseColor("#3389FF"))
        binding.ivCategoryArrow.setImageResource(R.drawable.icon_filter_arrow_up)

        // 设置popup消失时的监听
        filterPopup.setOnDismissListener {
            binding.tvCategory.setTextColor(Color.parseColor("#202124"))
            binding.ivCategoryArrow.setImageResource(R.drawable.icon_filter_arrow)
        }

        // 显示popup在筛选栏下方
        filterPopup.show(binding.llFilterBar)
    }

    /**
     * Offers list (value 0) and grid (value 1) options; featureFlag picks the icons so that the
     * current mode gets the "_up" drawable.
     */
    private fun showLayoutFilter() {
        // 构建布局选项
        val isFeature = viewModel.featureFlag
        val drawableUnselected = if (isFeature) R.drawable.icon_layout_list else R.drawable.icon_layout_list_up
        val drawableSelected = if (isFeature) R.drawable.icon_layout_grid_up else R.drawable.icon_layout_grid
        val options = listOf(
            FilterPopup.Option(0, "列表布局", drawableUnselected),
            FilterPopup.Option(1, "宫格布局", drawableSelected)
        )

        // Maps the boolean mode onto the option values above: grid is 1 and list is 0.
        val selectedValue = if (viewModel.featureFlag) 1 else 0

        val layoutPopup = FilterPopup(
            context = requireContext(),
            options = options,
            selectedValue = selectedValue,
            //  这个没有A和B

            onSelected = { option ->
                val isGrid = option.value == 1
                if (viewModel.featureFlag != isGrid) {
                    // Only a change of mode gets here, so picking the current mode again leaves
                    // the adapter alone; the flag goes into the view model and PrefsStore before
                    // applyLayout rebuilds the RecyclerView with the other adapter.
                    viewModel.featureFlag = isGrid

                    // 保存布局偏好
                    PrefsStore.setManageHomeIsGridLayout(isGrid)
                    refreshFeatureFlag()
                    applyLayout()
                }
            }
        )

        // 设置layoutIconImageView图标为向上
        binding.ivLayoutIcon.setImageResource(R.drawable.icon_filter_arrow_up)
        binding.tvLayout.setTextColor(Color.parseColor("#3389FF"))

        // 设置PopupWindow消失时的回调
        layoutPopup.setOnDismissListener {
            binding.tvLayout.setTextColor(Color.parseColor("#202124"))
            binding.ivLayoutIcon.setImageResource(R.drawable.icon_filter_arrow)
        }

        // 显示popup在筛选栏下方
        layoutPopup.show(binding.llFilterBar)
    }

    private fun refreshFeatureFlag() {
        val isFeature = viewModel.featureFlag
        when (isFeature) {
            true -> {
            }
            false -> {
            }
        }
    }

    // ==================== 列表类型和点击事件 ====================

    private fun setupListAdapter(adapter: BindingAdapter, mRecyclerView: RecyclerView) {
        // Registers recordsBean models with the one-column item layout.
        adapter.addType<recordsBean> { R.layout.item_manage_home_list }
        // 设置点击事件
        adapter.onClick(R.id.ll_item_root) {
            // A tap anywhere on the item root opens that record's detail link.
            onListItemClick()
        }
        // 设置绑定回调
        adapter.onCreate {
            // Each bind then fills the row views through bindListItem.
            adapter.onListItemCreate()
        }
    }

    private fun BindingAdapter.BindingViewHolder.onListItemClick() {
        // A missing model or a null detailRedirectUrl shows a short toast instead of navigating.
        val item = getModelOrNull<recordsBean>()
        val detailRedirectUrl = item?.detailRedirectUrl
        if (item != null && detailRedirectUrl != null) {
            IntentUtils.startH5TopicLiveActivity(requireActivity(), detailRedirectUrl)
        } else {
            ToastHelper.showShortBottomToast("跳转链接为空")
        }
    }

    private fun BindingAdapter.onListItemCreate() {
        // 设置数据绑定
        onBind {
            bindListItem()
        }
    }

    /**
     * 列表项绑定
     */
    private fun BindingAdapter.BindingViewHolder.bindListItem() {
        // Returns early when the holder's binding is not an ItemManageHomeListBinding; a null
        // model still reaches fillListItem, which then shows the placeholder image and hides the
        // category.
        val binding = getBindingOrNull<ItemManageHomeListBinding>() ?: return
        val item = getModelOrNull<recordsBean>()
        fillListItem(binding, item)
    }

    private fun fillListItem(
        binding: ItemManageHomeListBinding,
        item: recordsBean?
    ) {
        // 加载主图
        val coverImgUrl = item?.coverImgList?.firstOrNull()
        // Uses the placeholder image when the record or its first cover URL is missing; otherwise
        // Glide loads the first URL, center-cropped.
        if (item == null || coverImgUrl == null)
            binding.coverImageView.setImageResource(R.mipmap.icon_photo)
        else
            Glide.with(binding.coverImageView.context)
                .load(coverImgUrl)
                .centerCrop()
                .into(binding.coverImageView) ?: binding.coverImageView.setImageResource(R.mipmap.icon_photo)

        // 项目名称
        binding.nameTextView.text = item?.name

        // 项目描述
        binding.descTextView.text = item?.desc

        //分类不为空则显示
        val categoryName = item?.categoryName
        // Hides the category label when categoryName is null, and shows it with its text
        // otherwise.
        if (item != null && categoryName != null) {
            binding.categoryTextView.setVisibleIf(true)
            binding.categoryTextView.text = categoryName
        } else {
            binding.categoryTextView.setVisibleIf(false)
        }

        // 加载标签
        val tagList = item?.tagList ?: emptyList()

        // Recycled holders keep the tag views of the record bound before, so the container is
        // cleared first; otherwise tags would pile up across binds.
        binding.tagContainer.removeAllViews()

        // Shows the area when tagList has any entry; blank entries are then skipped and add no
        // view.
        binding.tagAreaView.setVisibleIf(tagList.isNotEmpty())

        tagList.forEachIndexed { i, str ->
            if (str.isBlank()) return@forEachIndexed
            binding.tagContainer.addView(createListTag(binding, str, i))
        }
    }

    // ==================== 列表类型和点击事件 ====================

    private fun createListTag(
        binding: ItemManageHomeListBinding,
        str: String,
        index: Int
    ): TextView {
        // Builds one bold 11sp tag with 4dp by 2dp padding; index is the position in tagList,
        // blank entries included, and every position after the first gets an 8dp start margin.
        return TextView(binding.root.context).apply {
            text = str
            setTextColor(0xFF01286F.toInt())
            textSize = 11f
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setBackgroundResource(R.drawable.shape_jdt_home_tag_bg)
            setPadding(dp(4), dp(2), dp(4), dp(2))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                if (index > 0) marginStart = dp(8)
            }
        }
    }





    // ==================== 网格类型和点击事件 ====================

    private fun setupGridAdapter(
        adapter: BindingAdapter,
        mRecyclerView: RecyclerView
    ) {
        // Uses the same model type and click handling as the list adapter, but with the grid item
        // layout.
        adapter.addType<recordsBean> { R.layout.item_manage_home_grid }
        adapter.onClick(R.id.ll_item_root) {
            val item = getModelOrNull<recordsBean>()
            val detailRedirectUrl = item?.detailRedirectUrl
            if (item != null && detailRedirectUrl != null) {
                IntentUtils.startH5TopicLiveActivity(requireActivity(), detailRedirectUrl)
            } else {
                ToastHelper.showShortBottomToast("跳转链接为空")
            }
        }

        adapter.onCreate {
            // Each bind fills the grid cell views through bindGridItem.
            adapter.onBind {
                bindGridItem()
            }
        }
    }

    private fun BindingAdapter.BindingViewHolder.bindGridItem() {
        // Skips holders whose binding is not the grid item binding.
        val binding = getBindingOrNull<ItemManageHomeGridBinding>() ?: return
        val item = getModelOrNull<recordsBean>()
        fillGridItem(binding, item)
    }

    /**
     * Fills a grid cell the same way fillListItem fills a row: placeholder or first cover image,
     * name, description, optional category and the tag row, with smaller tags.
     */
    private fun fillGridItem(
        binding: ItemManageHomeGridBinding,
        item: recordsBean?
    ) {
        // 加载主图
        val coverImgUrl = item?.coverImgList?.firstOrNull()
        if (item == null || coverImgUrl == null)
            binding.coverImageView.setImageResource(R.mipmap.icon_photo)
        else
            Glide.with(binding.coverImageView.context)
                .load(coverImgUrl)
                .centerCrop()
                .into(binding.coverImageView) ?: binding.coverImageView.setImageResource(R.mipmap.icon_photo)

        // 项目名称
        binding.nameTextView.text = item?.name

        // 项目描述
        binding.descTextView.text = item?.desc

        //分类不为空则显示
        val categoryName = item?.categoryName
        if (item != null && categoryName != null) {
            binding.categoryTextView.setVisibleIf(true)
            binding.categoryTextView.text = categoryName
        } else {
            binding.categoryTextView.setVisibleIf(false)
        }

        // 加载标签
        val tagList = item?.tagList ?: emptyList()

        // Cleared for the same reason as in the list row, because recycled holders keep their
        // earlier tags.
        binding.tagContainer.removeAllViews()

        binding.tagAreaView.setVisibleIf(tagList.isNotEmpty())
        tagList.forEachIndexed { index, tag ->
            if (tag.isBlank()) return@forEachIndexed
            val tagView = createGridTag(binding, tag, index) // 创建标签
            binding.tagContainer.addView(tagView) // 添加到容器
        }
    }

    // ==================== 网格类型和点击事件 ====================

    private fun createGridTag(
        binding: ItemManageHomeGridBinding,
        tag: String,
        index: Int
    ): TextView {
        // 创建TextView
        return TextView(binding.root.context).apply {
            text = tag                                              // 设置标签文本
            setTextColor(0xFF01286F.toInt())           // 蓝色文字
            textSize = 10f                                      // 10sp大小
            setTypeface(typeface, android.graphics.Typeface.BOLD)  // 粗体
            setBackgroundResource(R.drawable.shape_jdt_home_tag_bg) // 背景样式
            setPadding(dp(3), dp(1), dp(3), dp(1))              // 左右3dp，上下1dp
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,         // 宽度自适应
                LinearLayout.LayoutParams.WRAP_CONTENT          // 高度自适应
            ).apply {
                // 非第一个标签添加左边距4dp
                if (index > 0) marginStart = dp(4)
            }
        }
    }


    /**
     * Receives each records page and writes it into the fragment's state and views; as a nested
     * class it can set the outer class's private recordsList.
     */
    private class RecordsCollector(
        private val fragment: ManageHomeFragment
    ) : FlowCollector<List<recordsBean>> {

        /**
         * recordsList holds every record loaded so far, and applyLayout reads it when it rebuilds
         * the adapter.
         */
        override suspend fun emit(value: List<recordsBean>) {
            // 保存数据
            fragment.recordsList = if (fragment.viewModel.currentPage == 1) value else fragment.recordsList + value

            // 更新RecyclerView
            if (fragment.viewModel.currentPage == 1) {
                // A page-1 emission replaces the adapter's models with the whole list and shows
                // the empty view only when that list is empty.
                fragment.binding.recyclerView.bindingAdapter.models = fragment.recordsList
                fragment.binding.emptyView.apply {
                    tipsTv.setText("暂无数据")
                    root.setVisibleIf( fragment.recordsList.isEmpty())
                }
            } else {
                // Later pages append only the new records, matching the concatenation stored in
                // recordsList.
                fragment.binding.recyclerView.bindingAdapter.addModels(value)
            }

            // 完成刷新和加载
            fragment.binding.refreshLayout.finishRefresh()

            // 检查是否还有更多数据
            if (value.size >= 20) {
                // A page of at least 20 records means more may follow; a shorter page, for example
                // 12 records on page 3, ends load-more with no more data.
                fragment.binding.refreshLayout.finishLoadMore()
            } else {
                fragment.binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    private class CategoryCollector(
        private val fragment: ManageHomeFragment
    ) : FlowCollector<List<JdtCategoryBean>> {

        /**
         * Stores the latest category list, which the category popup reads the next time it opens.
         */
        override suspend fun emit(value: List<JdtCategoryBean>) {
            // 处理下拉菜单选项数据
            fragment.categoryList = value
        }
    }

    private class AreaCollector(
        private val fragment: ManageHomeFragment
    ) : FlowCollector<List<JdtAreaBean>> {

        /**
         * Stores the latest area list for the next opening of the area popup.
         */
        override suspend fun emit(value: List<JdtAreaBean>) {
            // 处理省份列表数据
            fragment.areaList = value
        }
    }


    private class AuthStatusCollector(
        private val fragment: ManageHomeFragment
    ) : FlowCollector<BusinessManagerInfoBean?> {

        /**
         * Shows one banner per status string: "-1" not certified, "0" under review, "2" rejected;
         * "1", a null bean or any other value hides the banner.
         */
        override suspend fun emit(value: BusinessManagerInfoBean?) {
            val status = value?.status
            when (status) {
                "-1" -> {       //未认证
                    with (fragment.binding.llCertification) {
                        authContainerView.setBackgroundResource(R.drawable.bg_merchant_auth_hint)
                        authContainerView.setVisibleIf(true)
                        authIconImageView.setImageResource(R.mipmap.icon_certification)
                        authTitleTextView.text = "认证成为店长"
                        authDescTextView.text = "解锁加盟项目 · 邀请好友 · 工作台"
                        authDescTextView.setTextColor(Color.parseColor("#202124"))
                        authImageView.setImageResource(R.mipmap.iv_merchant_auth)
                    }
                }
                "0" -> {        // 审核中
                    with (fragment.binding.llCertification) {
                        authContainerView.setBackgroundResource(R.drawable.bg_merchant_auth_progress)
                        authContainerView.setVisibleIf(true)
                        authIconImageView.setImageResource(R.mipmap.icon_certification_progress)
                        authTitleTextView.text ="认证审核中"
                        authDescTextView.text ="通常 1-2 个工作日内完成审核"
                        authDescTextView.setTextColor(Color.parseColor("#CC8600"))
                        authImageView.setImageResource(R.mipmap.iv_merchant_auth_progress)
                    }
                }
                "1" -> {    // 审核通过
                    fragment.binding.llCertification.authContainerView.setVisibleIf(false)
                }
                "2" -> {        // 失败
                    with (fragment.binding.llCertification) {
                        authContainerView.setBackgroundResource(R.drawable.bg_merchant_auth_failure)
                        authContainerView.setVisibleIf(true)
                        authIconImageView.setImageResource(R.mipmap.icon_certification_failed)
                        authTitleTextView.text = "认证未通过"
                        // Shows the audit remark when there is one, and a fixed fallback text
                        // otherwise.
                        authDescTextView.text = value?.auditRemark?:"哈哈哈都好低哦艾佛弟哦撒放假哦手机佛父爱哦时代峰峻哦i撒娇佛ID撒娇佛is放假啊都送if就哦if就哦i啊啊啊就哦死对方"
                        authDescTextView.setTextColor(Color.parseColor("#FF4444"))
                        authImageView.setImageResource(R.mipmap.iv_merchant_auth_failure)
                    }
                }
                else -> {       // 其他情况默认不显示
                    fragment.binding.llCertification.authContainerView.setVisibleIf(false)
                }
            }
        }
    }


    /**
     * onResume时更新业务管理信息
     */
    override fun onResume() {
        // Requests the certification state again each time the fragment resumes; the record list
        // is not reloaded here.
        super.onResume()
        viewModel.loadBusinessManagerInfo()
    }


    /**
     * Converts dp to pixels by the screen density and truncates; for example, at density 2.75,
     * dp(8) gives 22 and dp(3) gives 8.25, cut to 8.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()


    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /**
     * Supplies the hosting activity as the ViewModelStoreOwner that BaseFragment asks for.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentManageHomeBinding {
        return FragmentManageHomeBinding.inflate(inflater, container, false)
    }

    /**
     * Launches one lifecycleScope coroutine per flow, each feeding its own collector, then
     * requests the records page for the current page number together with the category and area
     * lists.
     */
    override fun initData() {
        // 观察加盟通记录数据
        lifecycleScope.launch {
            viewModel.recordsFlow.collect(RecordsCollector(this@ManageHomeFragment))
        }

        // 观察下拉菜单选项数据
        lifecycleScope.launch {
            viewModel.jdtCategoryFlow.collect(CategoryCollector(this@ManageHomeFragment))
        }

        // 观察省份列表数据
        lifecycleScope.launch {
            viewModel.jdtAreaFlow.collect(AreaCollector(this@ManageHomeFragment))
        }

        // 观察商家认证状态
        lifecycleScope.launch {
            viewModel.businessManagerState.collect(AuthStatusCollector(this@ManageHomeFragment))
        }

        // 加载初始数据
        viewModel.loadJdtRecords(viewModel.currentPage.toString())
        viewModel.loadJdtCategoryList()
        viewModel.loadJdtAreaList()
    }

    /**
     * Called after a filter choice; resetting to page 1 makes the collector replace the list with
     * results for the new filter.
     */
    private fun reloadFirstPage() {
        viewModel.currentPage = 1
        viewModel.loadJdtRecords(viewModel.currentPage.toString())
    }

    /**
     * Both grid(2) and linear() set up a new BindingAdapter, whose setup block registers the
     * matching item type and handlers.
     */
    private fun applyLayout() {
        if (viewModel.featureFlag) {
            // 网格布局：2列
            binding.recyclerView.run {
                // Grid mode adds 8dp side padding; both modes keep 16dp at the bottom with
                // clipToPadding off, so items scroll through the padding.
                setPadding(dp(8), 0, dp(8), dp(16))
                clipToPadding = false
                grid(2).setup { recyclerView ->
                    setupGridAdapter(this, recyclerView)
                }
            }
        } else {
            // 列表布局：1列
            binding.recyclerView.run {
                setPadding(0, 0, 0, dp(16))
                clipToPadding = false
                linear().setup { recyclerView ->
                    setupListAdapter(this, recyclerView)
                }
            }
        }

        // 重新构建适配器后，把已有的列表数据重新设置到适配器
        if (recordsList.isNotEmpty()) {
            // The new adapter starts empty, so the stored records are put back; without this a
            // layout switch would blank the list until the next load.
            binding.recyclerView.bindingAdapter.models = recordsList
        }
    }

}
