package app.util

import android.app.Activity
import java.util.Stack

/**
 * ActivityStack工具类
 * 用于管理应用中的Activity栈，提供Activity的添加、移除、查找和销毁功能
 */
object ActivityStack {
    private const val TAG = "ActivityManager ===>"

    /**
     * 延迟加载栈实例，确保只在需要时初始化
     */
    private val stackImpl = lazy { createStack() }

    /**
     * 创建新的Stack对象
     * @return Stack<Activity> 返回一个新的Activity栈实例
     */
    private fun createStack(): Stack<Activity> = Stack<Activity>()

    /**
     * 获取当前栈实例
     * @return Stack<Activity> 返回当前的Activity栈实例
     */
    val stack: Stack<Activity>
        get() = stackImpl.value


    /**
     * 将Activity添加到栈中
     * @param activity Activity 要添加到栈的Activity实例
     * @return Boolean 返回添加操作的结果
     */
    fun push(activity: Activity): Boolean = stack.add(activity)

    /**
     * 检查当前栈是否包含指定类型的Activity
     * @param activityClass Class<*> 要检查的Activity类型
     * @return Boolean 如果找到指定类型的Activity返回true，否则返回false
     */
    fun contains(activityClass: Class<*>): Boolean {
        // This iterates over a copy, so the stack can change during the loop without breaking it.
        for (obj in stack.toList()) {
            // Only an exact class match counts; an instance of a subclass of activityClass does
            // not.
            if (obj.javaClass == activityClass) {
                return true
            }
        }
        return false
    }

    /**
     * 获取栈顶的Activity（最后一个添加的Activity）
     * @return Activity 返回栈顶的Activity实例
     */
    fun top(): Activity = stack.lastElement()

    /**
     * 从栈中移除指定的Activity
     * @param activity Activity 要移除的Activity实例
     * @return Boolean 返回移除操作的结果
     */
    fun remove(activity: Activity): Boolean = stack.remove(activity)

    /**
     * 查找并返回栈中第一个匹配指定类的Activity
     * @param cls Class<*> 要查找的Activity类型
     * @return Activity? 返回找到的Activity实例，如果未找到则返回null
     */
    fun find(cls: Class<*>): Activity? = stack.firstOrNull { it.javaClass == cls }

    /**
     * 查找并返回栈中最后一个匹配指定类的Activity
     * @param cls Class<*> 要查找的Activity类型
     * @return Activity? 返回找到的Activity实例，如果未找到则返回null
     */
    fun findLast(cls: Class<*>): Activity? = stack.lastOrNull { it.javaClass == cls }

    /**
     * 结束指定类的所有Activity
     * @param cls Class<*>? 要结束的Activity类型，如果为null则不执行任何操作
     */
    fun finishActivity(cls: Class<*>? = null) {
        // The loop runs over a snapshot, so activities leaving the stack while being finished do
        // not disturb it.
        stack.toList().forEach {
            if (it.javaClass == cls) {
                // javaClass is never null, so a null cls matches nothing. The !! is only reached
                // after a match, when cls is non-null.
                LogUtils.f(TAG, "finishActivity clas = ${cls!!.simpleName}")
                it.finish()
            }
        }
    }

    /**
     * 结束除指定类之外的所有Activity
     * @param exclusionClass Class<*>? 要排除的Activity类型，如果为null则结束所有Activity
     */
    fun finishAllActivity(exclusionClass: Class<*>? = null) {
        stack.toList().forEach {
            // Every activity of exactly exclusionClass is kept, not just one. A null
            // exclusionClass finishes everything.
            if (it.javaClass != exclusionClass) {
                // One log line is written per finished activity.
                LogUtils.f(TAG, "finishAllActivity exclusionClass = " + exclusionClass?.simpleName)
                it.finish()
            }
        }
    }

    /**
     * 结束除指定类之外的其他Activity
     * @param cls Class<*>? 要保留的Activity类型，如果为null则结束所有Activity
     */
    fun finishOtherActivity(cls: Class<*>? = null) {
        stack.toList().forEach {
            // This follows the same rule as finishAllActivity: all instances of cls survive, and a
            // null cls finishes every activity.
            if (it.javaClass != cls) {
                LogUtils.f(TAG, "finishOtherActivity clas = " + cls?.simpleName)
                it.finish()
            }
        }
    }

    /**
     * 获取当前栈中Activity的数量
     * @return Int 返回栈中Activity的数量
     */
    fun count(): Int = stack.size

}
