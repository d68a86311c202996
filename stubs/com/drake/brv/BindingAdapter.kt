// Stand-in for BRV's BindingAdapter (com.drake.brv, not served): a RecyclerView adapter over a list of models,
// each model class mapped to an item layout (addType), with create/bind blocks and click listeners by view id.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class → layout of its items; the first class the model is an instance of wins. */
    val typePool = LinkedHashMap<Class<*>, Any.(Int) -> Int>()
    private var onCreate: (BindingViewHolder.(viewType: Int) -> Unit)? = null
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private val items = ArrayList<Any?>()

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(position: Int) -> Int) {
        typePool[M::class.java] = block as Any.(Int) -> Int
    }

    fun onCreate(block: BindingViewHolder.(viewType: Int) -> Unit) {
        onCreate = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** Runs [block] when a view with one of [ids] inside an item is clicked. */
    fun onClick(@IdRes vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (id in ids) clickListeners[id] = block
    }

    /** The models shown; setting them replaces the list. */
    var models: List<Any?>?
        get() = items
        set(value) {
            items.clear()
            if (value != null) items.addAll(value)
            notifyDataSetChanged()
        }

    fun addModels(models: List<Any?>?) {
        if (models.isNullOrEmpty()) return
        val start = items.size
        items.addAll(models)
        notifyItemRangeInserted(start, models.size)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val model = items[position] ?: throw NoSuchElementException("null model at $position")
        val entry = typePool.entries.firstOrNull { it.key.isInstance(model) }
            ?: throw NoSuchElementException("no addType for ${model.javaClass.name}")
        return entry.value(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        onCreate?.invoke(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = items[position]
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var _data: Any? = null

        /** The item's view binding, kept once made. */
        var viewBinding: ViewBinding? = null

        val adapter: BindingAdapter get() = this@BindingAdapter

        inline fun <reified M> getModelOrNull(): M? = _data as? M

        /** The item's binding of type [B], made through its static bind(View) the first time. */
        inline fun <reified B : ViewBinding> getBindingOrNull(): B? {
            (viewBinding as? B)?.let { return it }
            val made = try {
                B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as? B
            } catch (e: ReflectiveOperationException) {
                null
            }
            if (made != null) viewBinding = made
            return made
        }
    }
}
