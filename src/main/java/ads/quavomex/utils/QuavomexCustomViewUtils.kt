/*
 * Builds and wires the custom overlay views that sit on the SDK's short-video feed pages and its
 * drama detail pages, and keeps their collect buttons in step with QuavomexCollectionUtils. Each
 * create method inflates a binding, attaches a SeekBarTouchListener to the SDK seek bar found in
 * the host's parent, and fills title, episode and status text from a loosely typed map. Collect
 * widgets are remembered in two small weak-reference caches, keyed by drama id and by episode
 * index. The update methods use those caches to refresh a page built earlier. Collection lookups
 * and writes run in fresh Main-dispatcher coroutines, and clicks pass through RateLimitDelegate
 * first.
 */
package ads.quavomex.utils

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resource.isVisible
import app.resource.setVisible
import app.resource.setVisibleIf
import app.util.ActivityStack
import app.util.LogUtils
import app.util.RateLimitDelegate
import com.bytedance.sdk.djx.core.act.DJXDramaDetailActivity
import com.bytedance.sdk.djx.core.business.budrama.detail.DJXDramaDetailFragment
import com.pangle.cn.alralin.djx.sdk.lite.R as PangleR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.activity.ShortPlayDetailsActivity
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayBinding
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayDetailsBinding
import vzan.live.chuan_shan_jia.widgets.ShortVideoSeekBar

/**
 * 穿山甲自定义视图工具类
 */
object QuavomexCustomViewUtils {

    /**
     * Prefix for every LogUtils call in this object.
     */
    const val TAG = "QuavomexCustomViewUtils ==>"

    /**
     * 创建短视频播放页面项视图
     */
    fun createShortPlayItemView(view: ViewGroup, map: Map<String, Any?>): CustomItemShortPlayBinding {
        // The binding is inflated without a parent, so the caller must attach binding.root to the
        // page itself.
        val binding: CustomItemShortPlayBinding = CustomItemShortPlayBinding.inflate(LayoutInflater.from(view.context))
        // 拖拽组件逻辑
        val parent = view.parent
        // The SDK seek bar and its tip layout are siblings of the host view, so they are looked up
        // in view.parent. Without a ViewGroup parent, no touch listener is attached.
        if (parent is ViewGroup) {
            // The listener is not stored here; it stays alive only because the seek bar keeps a
            // reference to it.
            val dragView = parent.findViewById<View>(PangleR.id.djx_draw_seekview_seekbar)
            val dragLayout = parent.findViewById<View>(PangleR.id.djx_draw_seekview_tip_layout)!!
            // 拖拽时布局显隐
            SeekBarTouchListener(dragView, dragLayout, binding.groupSeekBarGesture)
        }

        // A missing or non-numeric drama_id becomes 0, and onOpenDetailsClick then ignores clicks
        // for it.
        val dramaId: Long = map["drama_id"]?.toString()?.toLongOrNull() ?: 0L
        // 当前页面的收藏控件
        val cacheLayouts = dramaCollectionCache
        // The cache is wiped rather than trimmed: with four entries, the fifth page clears all of
        // them before adding its own, so at most four entries are ever held.
        if (cacheLayouts.size > 3) {
            cacheLayouts.clear()
        }
        // A later page with the same drama id replaces this entry, so only the newest feed page
        // for a drama is refreshed by updateShortVideoPageCollectionSwitch.
        cacheLayouts[dramaId] = WeakReference(binding.itemCollection)

        binding.tvTitle.text = map["title"]?.toString() ?: ""
        // 集数
        binding.tvDesc.text = "第 ${map["index"]?.toString() ?: ""} 集" + "｜" + (map["desc"]?.toString() ?: "")
        // 腰封
        val isFinish = map["status"] as? Int ?: 0 == 0
        val status = if (isFinish) "已完结" else "观看全集"
        binding.tvSeries.text = "$status·共 ${map["total"]?.toString() ?: ""} 集"
        // 打开详情
        binding.itemNextEpisode.setOnClickListener {
            onOpenDetailsClick(dramaId, it)
        }
        // 收藏逻辑
        binding.itemCollection.setOnClickListener {
            onItemCollectionClick(map, dramaId, binding, it)
        }

        // The views first show their default state and are corrected once the stored state is
        // read. runCatching drops any failure, so the binding is still returned.
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                binding.itemCollection.setTag(R.id.drama_id, map["drama_id"]?.toString() ?: "")
                val id: Long = map["drama_id"]?.toString()?.toLongOrNull() ?: 0L
                val isCollection = QuavomexCollectionUtils.isCollected(id)
                // A null result from isCollected is treated as not collected.
                setItemCollectionSwitch(binding.itemCollection, binding.tvCollection, isCollection == true)
            }
        }

        return binding
    }

    /**
     * 创建详情页面项视图
     */
    fun createDetailItemView(view: ViewGroup, map: Map<String, Any?>): CustomItemShortPlayDetailsBinding {
        val binding = CustomItemShortPlayDetailsBinding.inflate(LayoutInflater.from(view.context))
        // 拖拽组件逻辑
        val parent = view.parent
        if (parent is ViewGroup) {
            val dragView = parent.findViewById<View>(PangleR.id.djx_draw_seekview_seekbar)
            val dragLayout = parent.findViewById<View>(PangleR.id.djx_draw_seekview_tip_layout)!!
            // 拖拽时布局显隐
            SeekBarTouchListener(dragView, dragLayout, binding.groupSeekBarGesture)
        }

        // 当前页面的收藏控件
        val cacheLayouts = indexCollectionCache
        // Same clear-all rule as the drama cache, but triggered above five entries, so up to six
        // detail pages are tracked.
        if (cacheLayouts.size > 5) {
            cacheLayouts.clear()
        }
        // A missing or non-Int index maps to -1, so all such pages share that one slot and
        // overwrite each other.
        val index = map["index"] as? Int ?: -1
        cacheLayouts[index] = WeakReference(binding.itemCollection)

        binding.tvTitle.text = map["title"]?.toString() ?: ""
        // 视频剧集简介 集数
        val info = "第 ${map["index"]?.toString() ?: ""} 集" + "｜" + (map["desc"]?.toString() ?: "")
        binding.tvDesc.text = info
        // 腰封
        val status = map["status"] as? Int ?: 0
        val isFinish: Boolean = status == 0
        val seriesStatus = if (isFinish) "已完结" else "观看全集"
        binding.tvSeries.text = "$seriesStatus·共 ${map["total"]?.toString() ?: ""} 集"
        // 打开剧集列表
        binding.itemSeriesInfo.setOnClickListener { onBackClick(it) }
        // 收藏逻辑
        binding.itemCollection.setOnClickListener { detailCollection ->
            onDetailCollectionClick(map, binding, detailCollection)
        }

        // Detail pages show state through an ImageView icon, so setCollectionSwitch is used
        // instead of the background-based setItemCollectionSwitch.
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                val dramaId: Long = map["drama_id"]?.toString()?.toLongOrNull() ?: 0L
                val isCollected = QuavomexCollectionUtils.isCollected(dramaId)
                setCollectionSwitch(binding.ivCollection, binding.tvCollection, isCollected == true)
            }
        }
        return binding
    }

    /**
     * 点击收藏 - 通用处理
     */
    private fun onItemCollectionClick(
            map: Map<String, Any?>, dramaId: Long, binding: CustomItemShortPlayBinding, collectionView: View
    ) {
        // Clicks that RateLimitDelegate reports as limited for 200 are dropped with no UI change.
        if (RateLimitDelegate.isRateLimited(200)) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            val title = map["title"]?.toString() ?: ""
            val coverImage = map["cover_image"]?.toString() ?: ""

            // A failed read counts as not collected, so the click then tries to collect.
            val isCollected = try {
                QuavomexCollectionUtils.isCollected(dramaId) == true
            } catch (e: Exception) {
                false
            }
            // 先展示新效果
            val newStatus = !isCollected
            // The UI flips before saving. It is reverted when setCollected returns false or
            // throws.
            setItemCollectionSwitch(binding.itemCollection, binding.tvCollection, newStatus)
            // 存储数据
            try {
                // The title and cover image are passed along with the id so that setCollected can
                // store them; missing map values become empty strings.
                val success = QuavomexCollectionUtils.setCollected(dramaId, title, coverImage, newStatus)
                if (!success) {
                    // 保存失败，恢复原状态
                    setItemCollectionSwitch(binding.itemCollection, binding.tvCollection, isCollected)
                }
            } catch (e: Exception) {
                // 保存异常，恢复原状态
                setItemCollectionSwitch(binding.itemCollection, binding.tvCollection, isCollected)
            }
        }
    }

    /**
     * 点击收藏 - 详情处理
     */
    private fun onDetailCollectionClick(
            map: Map<String, Any?>, binding: CustomItemShortPlayDetailsBinding, collectionView: View
    ) {
        if (RateLimitDelegate.isRateLimited(200)) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // The id is parsed again here from the map; 0 is used when it is missing or invalid.
            val dramaId: Long = map["drama_id"]?.toString()?.toLongOrNull() ?: 0L
            val title = map["title"]?.toString() ?: ""
            val coverImage = map["cover_image"]?.toString() ?: ""
            // 检查当前收藏状态
            val isCollected = try {
                QuavomexCollectionUtils.isCollected(dramaId) == true
            } catch (e: Exception) {
                false
            }
            // 立即更新UI（乐观更新）
            val newStatus = !isCollected
            // Optimistic update: the icon flips before the write, and it is put back if the write
            // reports false or throws.
            setCollectionSwitch(binding.ivCollection, binding.tvCollection, newStatus)
            // 保存到存储
            try {
                val success = QuavomexCollectionUtils.setCollected(dramaId, title, coverImage, newStatus)
                if (!success) {
                    // 保存失败，恢复原状态
                    setCollectionSwitch(binding.ivCollection, binding.tvCollection, isCollected)
                }
                // Keeps the matching short-video page in step. It runs after a failed save too,
                // and after an exception.
                updateShortVideoPageCollectionSwitch(dramaId)
            } catch (e: Exception) {
                // 保存异常，恢复原状态
                setCollectionSwitch(binding.ivCollection, binding.tvCollection, isCollected)
                updateShortVideoPageCollectionSwitch(dramaId)
            }
        }
    }

    /**
     * 更新短视频页面收藏按钮状态
     */
    fun updateShortVideoPageCollectionSwitch(dramaId: Long) {
        // Only feed pages registered in dramaCollectionCache can be refreshed; a collected view or
        // a missing tvCollection ends the call silently.
        LogUtils.log(TAG, "updateShortVideoPageCollectionSwitch dramaId = $dramaId")
        // 找到对应dramaId的短视频page，更新收藏按钮状态
        val cachedLayout = dramaCollectionCache[dramaId]?.get() ?: return
        val tvCollection = cachedLayout.findViewById<TextView>(R.id.tvCollection) ?: return

        // The state is read back from storage instead of being passed in, so the feed page shows
        // what was saved even after a failed write.
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                val isCollected = QuavomexCollectionUtils.isCollected(dramaId)
                setItemCollectionSwitch(cachedLayout, tvCollection, isCollected == true)
            }
        }
    }

    /**
     * 收藏控件缓存
     */
    private val dramaCollectionCache = HashMap<Long, WeakReference<LinearLayout>>()
    /**
     * Detail-page collect widgets keyed by episode index. Both caches hold weak references, so a
     * view that has been destroyed yields null and its updates are skipped.
     */
    private val indexCollectionCache = HashMap<Int, WeakReference<LinearLayout>>()

    /**
     * SeekBar触摸监听器
     */
    class SeekBarTouchListener(
            seekBar: View?,
            tipLayout: View,
            groupControlledView: View
    ) : View.OnTouchListener {

        // 弱引用持有视图
        private val seekBarRef: WeakReference<View?> = WeakReference(seekBar)
        // Weak references keep this listener, which the seek bar retains, from keeping the overlay
        // views alive.
        private val tipLayoutRef: WeakReference<View> = WeakReference(tipLayout)
        private val groupRef: WeakReference<View> = WeakReference(groupControlledView)

        init {
            // 设置监听器
            val isCustomSeekBar = seekBar is ShortVideoSeekBar
            // ShortVideoSeekBar takes its listener through setCustomOnTouchListener. Any other
            // non-null view gets the standard setOnTouchListener, and a null seek bar gets none.
            if (seekBar is ShortVideoSeekBar) {
                seekBar.setCustomOnTouchListener(this)
            }
            if (!isCustomSeekBar && seekBar != null) {
                seekBar.setOnTouchListener(this)
            }
        }

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // 获取tipLayout当前可见性
            val tipLayout = tipLayoutRef.get()
            // If the tip layout has been collected, it is treated as visible.
            val isCurrentlyVisible = tipLayout?.let { it.isVisible } ?: true
            // 根据事件类型处理
            when (event?.action) {
                // Ending or cancelling a drag always shows the overlay group again.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    groupRef.get()?.setVisible() // 显示
                }
                MotionEvent.ACTION_MOVE -> groupRef.get()?.let {
                    // During a move, the inverse of the tip layout's visibility is passed to
                    // setVisibleIf. For example, while the SDK shows its drag tip, false is passed
                    // for the group.
                    it.setVisibleIf(!isCurrentlyVisible) // 根据tipLayout状态设置
                }
            }
            // Returning false leaves the event unconsumed, so the seek bar still does its own
            // dragging.
            return false
        }
    }

    /**
     * 收藏切换
     */
    private fun setCollectionSwitch(ivCollection: ImageView, tvCollection: TextView, tag: Boolean) {
        // true selects the collected text and the highlight icon; false selects the plain ones.
        if (tag) {
            tvCollection.text = "已收藏"
            val resId = R.mipmap.icon_short_play_collection_highlight
            ivCollection.setImageResource(resId)
        } else {
            tvCollection.text = "收藏"
            val resId = R.mipmap.icon_short_play_collection
            ivCollection.setImageResource(resId)
        }
    }

    /**
     * UI更新-收藏按钮
     */
    fun setItemCollectionSwitch(itemCollection: View, tvCollection: TextView, isCollection: Boolean) {
        LogUtils.log(TAG, "setItemCollectionSwitch isCollection = $isCollection")
        // State is shown through the text and the container background, which matches the feed
        // layout where the widget has no icon.
        if (isCollection) {
            tvCollection.text = "已收藏"
            itemCollection.setBackgroundResource(R.drawable.shape_short_video_collection)
        } else {
            tvCollection.text = "收藏"
            itemCollection.setBackgroundResource(R.drawable.shape_short_video_next_episode)
        }
    }

    /**
     * 打开短剧详情页
     */
    private fun onOpenDetailsClick(dramaId: Long, it: View) {
        if (RateLimitDelegate.isRateLimited(200)) {
            return
        }
        // The top activity from ActivityStack is used instead of the view's context. Nothing
        // happens if there is none or if it is finishing.
        val activity = ActivityStack.top() ?: return
        if (activity.isFinishing) {
            return
        }
        if (dramaId <= 0) return
        // The drama id and the fixed value 2 are handed to ShortPlayDetailsActivity.createIntent.
        val intent = ShortPlayDetailsActivity.createIntent(activity, dramaId, 2)
        activity.startActivity(intent)
    }

    /**
     * 打开选集
     */
    private fun onBackClick(it: View) {
        if (RateLimitDelegate.isRateLimited(200)) {
            return
        }
        val activity = ActivityStack.top() ?: return
        if (activity.isFinishing) {
            return
        }
        // The two type checks are independent, so whichever detail activity is on top opens its
        // episode list.
        if (activity is ShortPlayDetailsActivity) {
            activity.openDramaGallery()
        }
        if (activity is DJXDramaDetailActivity) {
            openDramaGallery(activity)
        }
    }

    /**
     * 打开剧集列表
     */
    private fun openDramaGallery(activity: DJXDramaDetailActivity) {
        try {
            // The fragment is read by reflection from the private field mDramaDetailFragment. Any
            // failure, such as the field being missing, is printed and the click does nothing.
            val field = DJXDramaDetailActivity::class.java.getDeclaredField("mDramaDetailFragment").apply {
                isAccessible = true
            }
            val fragment = field.get(activity) as? DJXDramaDetailFragment
            fragment?.openDramaGallery()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按集数更新详情页收藏状态
     */
    fun updateCollectionByIndex(index: Int, map: Map<String, Any?>) {
        // The cache key comes from the map's "index" entry, with -1 when it is missing or not an
        // Int.
        val index = map["index"] as? Int ?: -1
        val itemCollection = indexCollectionCache[index]?.get() ?: return
        // If either child view is missing, the !! inside runCatching throws and the failure is
        // silently dropped.
        val ivCollection = itemCollection.findViewById<ImageView>(R.id.ivCollection)
        val tvCollection = itemCollection.findViewById<TextView>(R.id.tvCollection)
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                val dramaId: Long = map["drama_id"]?.toString()?.toLongOrNull() ?: 0L
                val isCollected = QuavomexCollectionUtils.isCollected(dramaId)
                QuavomexCustomViewUtils.setCollectionSwitch(ivCollection!!, tvCollection!!, isCollected == true)
            }
        }
    }

}
