/*
 * Checks that AppResources holds the same layout and id numbers as the generated R class. It looks
 * up the resource entry names and inflates ItemBookkeepingCategoryBinding, then finds its tvName
 * view by the AppResources id.
 */
package com.norvovia

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.norvovia.databinding.ItemBookkeepingCategoryBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {

    @Test
    fun bindingInflatesByThePinnedLayoutIdAndFindsViewsByPinnedIds() {
        val context = RuntimeEnvironment.getApplication()
        val res = context.resources
        assertEquals("item_bookkeeping_category", res.getResourceEntryName(AppResources.layout.item_bookkeeping_category))
        assertEquals(R.layout.item_bookkeeping_category, AppResources.layout.item_bookkeeping_category)

        val binding = ItemBookkeepingCategoryBinding.inflate(LayoutInflater.from(context))
        // assertSame requires the very view the binding holds, not merely an equal one.
        assertSame(binding.tvName, binding.root.findViewById(AppResources.id.tvName))
        assertEquals("tvName", res.getResourceEntryName(binding.tvName.id))
    }
}
