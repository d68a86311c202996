/*
 * Builds a child fragment in initView by looking up a class by name, creating it through its
 * no-argument constructor and adding it to R.id.frame_container. Any lookup or construction
 * failure is logged, and the container is left empty. onBackPressed passes a back key to the
 * child's agentWeb only when the child is a ReviewFragment.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.databinding.FragmentReview2Binding
import com.norvovia.viewmodel.ReviewFragmentViewModel
import app.util.LogUtils
import webagent.ApiClient

class Review2Fragment : BaseFragment<ReviewFragmentViewModel, FragmentReview2Binding>() {

    override fun getViewModelClass(): Class<ReviewFragmentViewModel> {
        return ReviewFragmentViewModel::class.java
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReview2Binding {
        return FragmentReview2Binding.inflate(inflater, container, false)
    }

    override fun initView() {
        try {
            // A failed lookup throws ClassNotFoundException, which skips the transaction and is
            // logged with a stack trace by the first outer catch.
            val fragmentClass =
                Class.forName("")
            val fragment: Fragment = try {
                // The inner catches rethrow wrapped exceptions, and the outer catches do not match
                // those types, so they reach the final Exception catch.
                fragmentClass.getConstructor().newInstance() as Fragment
            } catch (e: NoSuchMethodException) {
                throw IllegalArgumentException("Fragment class must have a no-argument constructor", e)
            } catch (e: Fragment.InstantiationException) {
                throw RuntimeException("Failed to instantiate fragment", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Fragment constructor is not accessible", e)
            } catch (e: ClassCastException) {
                throw IllegalArgumentException("The provided class is not a subclass of Fragment", e)
            }

            // commit schedules the add, so the child is attached on a later pass of the fragment
            // manager, not before initView returns.
            childFragmentManager.beginTransaction()
                .add(R.id.frame_container, fragment)
                .commit()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            LogUtils.info("FragmentError", "Fragment class not found: ${e.message}")
        } catch (e: Fragment.InstantiationException) {
            e.printStackTrace()
            LogUtils.info("FragmentError", "Failed to instantiate fragment: ${e.message}")
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            LogUtils.info("FragmentError", "Illegal access to fragment constructor: ${e.message}")
        } catch (e: Exception) {
            LogUtils.info("FragmentError", "Exception access to fragment constructor: ${e.message}")
        }
    }

    override fun initData() {
    }

    fun onFragmentReady() {
    }

    fun onBackPressed(): Boolean {
        // Returns false when there is no child, the child is not a ReviewFragment, or agentWeb is
        // null.
        var consumed = false
        // 获取当前显示的 ReviewFragment
        val currentFragment =
            this.childFragmentManager.findFragmentById(R.id.frame_container)
        if (currentFragment is ReviewFragment) {
            // 将当前 Fragment 转换为 ReviewFragment
            val reviewFragment = currentFragment as ReviewFragment
            // 尝试获取 AgentWeb 实例
            val agentWeb: ApiClient? = reviewFragment.agentWeb
            if (agentWeb != null) {
                // Key code 4 is sent with no event object, and the client's answer is returned as
                // the result.
                consumed = agentWeb.handleKeyEvent(4, null)
            }
        }
        return consumed
    }

    companion object {
        /**
         * 创建 Fragment 实例
         *
         * @return Fragment 实例
         */
        fun create(): Review2Fragment {
            return Review2Fragment()
        }
    }
}
