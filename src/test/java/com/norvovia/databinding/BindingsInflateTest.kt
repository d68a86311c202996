/*
 * Lists the class-file folders of three packages on the test class path and inflates each binding
 * class found there through its static inflate, under AppTheme. For every public instance field it
 * requires a non-null value. For text views, the text colour must differ from the nearest colour
 * behind the view. For any view other than the root, findViewById on the root must return that
 * same view.
 */
package com.norvovia.databinding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.norvovia.R
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Inflates every binding class in the build through its own inflate and checks each bound view. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    private val packages = listOf(
        "com/norvovia/databinding",
        "com/vellevik/lib_base/databinding",
        "vzan/live/chuan_shan_jia/databinding"
    )

    /**
     * Each resource URL is read as a directory. File names containing $ are nested classes and are
     * skipped, and only names ending in Binding.class are loaded.
     */
    private fun bindingClasses(): List<Class<*>> = packages.flatMap { pkg ->
        javaClass.classLoader!!.getResources(pkg).toList()
            .flatMap { File(it.toURI()).listFiles()!!.map { f -> f.name } }
            .filter { it.endsWith("Binding.class") && '$' !in it }
            .map { Class.forName(pkg.replace('/', '.') + "." + it.removeSuffix(".class")) }
    }

    /**
     * Walks from the view up through its parents. current resolves state-list backgrounds to the
     * drawable now shown. A ColorDrawable counts only with alpha above zero, and a
     * GradientDrawable whenever it has a colour list. With nothing found, the colour is white.
     */
    private fun backgroundBehind(view: View): Int {
        var v: View? = view
        while (v != null) {
            when (val bg = v.background?.current) {
                is ColorDrawable -> if (Color.alpha(bg.color) > 0) return bg.color
                is GradientDrawable -> bg.color?.defaultColor?.let { return it }
            }
            v = v.parent as? View
        }
        return Color.WHITE
    }

    @Test
    fun everyBindingInflatesWithAllItsViews() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        val classes = bindingClasses()
        // A floor on the count fails the test if the folder listing finds few or no bindings.
        assertTrue(classes.size > 60)
        for (cls in classes) {
            val inflate = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            val binding = try {
                // With a parent given and attachToParent false, the root's layout params are
                // resolved without the view being added to the parent.
                inflate.invoke(null, inflater, parent, false) as ViewBinding
            } catch (e: java.lang.reflect.InvocationTargetException) {
                // Unwraps the reflection exception, so the failure names the binding and carries
                // the inflater's own error.
                throw AssertionError(cls.simpleName, e.targetException)
            }
            assertNotNull(cls.simpleName, binding.root)
            for (field in cls.fields.filter { !Modifier.isStatic(it.modifiers) }) {
                val value = field.get(binding)
                assertNotNull("${cls.simpleName}.${field.name}", value)
                if (value is TextView) {
                    // Text shows: its colour differs from the nearest colour behind it (the
                    // light theme's white window when no view sets one).
                    assertTrue("${cls.simpleName}.${field.name}", value.currentTextColor != backgroundBehind(value))
                }
                if (value is View && value !== binding.root) {
                    // View equality is identity. If an earlier view in the tree shares the id,
                    // findViewById returns that view and this check fails.
                    assertEquals("${cls.simpleName}.${field.name}", value, binding.root.findViewById(value.id))
                }
            }
        }
    }
}
