package app.util

import com.vellevik.lib_base.bean.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * 事件总线工具类，封装事件总线的常用操作
 */
object EventBusUtils {

    /**
     * 注册订阅者
     * @param subscriber 订阅者对象
     */
    fun register(subscriber: Any) {
        // Calls are not wrapped, so exceptions from D7.c_2.f() reach the caller. Unregister with
        // the same object that was registered.
        EventBus.getDefault().register(subscriber)
    }

    /**
     * 取消注册订阅者
     * @param subscriber 订阅者对象
     */
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    /**
     * 发送事件
     * @param messageEvent 消息事件对象
     */
    fun postEvent(messageEvent: MessageEvent<*>) {
        EventBus.getDefault().post(messageEvent)
    }

    /**
     * 发送粘性事件
     * @param messageEvent 消息事件对象
     */
    fun postStickyEvent(messageEvent: MessageEvent<*>) {
        EventBus.getDefault().postSticky(messageEvent)
    }
}
