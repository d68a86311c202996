/*
 * Hosts one child fragment, built by reflection from a fixed class name and added to
 * R.id.frame_container in initView. It also forwards back presses to that child's agentWeb when
 * the child is a ReviewFragment. Reflection failures are caught and logged rather than rethrown,
 * so the screen stays up with an empty container.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.databinding.FragmentReview1Binding
import com.norvovia.viewmodel.ReviewFragmentViewModel
import app.util.LogUtils

class Review1Fragment : BaseFragment<ReviewFragmentViewModel, FragmentReview1Binding>() {

    /**
     * All three review fragments use this same ReviewFragmentViewModel class.
     */
    override fun getViewModelClass(): Class<ReviewFragmentViewModel> {
        return ReviewFragmentViewModel::class.java
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReview1Binding {
        // Passing false leaves attaching the root to the fragment system, which adds the returned
        // view itself.
        return FragmentReview1Binding.inflate(inflater, container, false)
    }

    override fun initData() {
    }

    override fun initView() {
        try {
            // A child restored by the child manager is kept as is.
            if (childFragmentManager.findFragmentById(R.id.frame_container) != null) return
            // The class is resolved only at runtime; if it is absent, ClassNotFoundException skips
            // the transaction and lands in the first outer catch.
            val fragmentClass = Class.forName("com.zentania.zbshop.bookkeeping.ui.BookkeepingMainFragment")
            val fragment: Fragment = try {
                // A public no-argument constructor is required. The inner catches wrap the cause
                // in IllegalArgumentException or RuntimeException, and no specific outer catch
                // matches those wrappers, so they end in the final Exception catch.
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

            // Because of the early return above, a recreated fragment does not add a second child
            // on top of the restored one.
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

    fun onFragmentReady() {
    }

    fun onBackPressed(): Boolean {
        // Stays false unless a ReviewFragment child with a non-null agentWeb reports the key as
        // handled.
        var consumed = false
        val currentFragment =
            this.childFragmentManager.findFragmentById(R.id.frame_container)
        if (currentFragment is ReviewFragment) {
            val fragment = currentFragment as ReviewFragment
            val agentWeb = fragment.agentWeb
            // 如果 agentWeb 不为 null，则调用 handleKeyEvent 方法
            if (agentWeb != null) {
                // Key code 4 is sent with a null event, and handleKeyEvent's result becomes the
                // return value directly.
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
        fun create(): Review1Fragment {
            return Review1Fragment()
        }
    }
}
