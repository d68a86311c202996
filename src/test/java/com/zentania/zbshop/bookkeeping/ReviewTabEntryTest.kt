/*
 * Shows that the audit build's home screen shows the review tab, and that clicking the tab ends
 * with the ledger fragment listing one seeded expense of 12.50. The server field is built from the
 * shared seed file with version.auditVersion set to true before the server starts. The local audit
 * flag is also set before HomeActivity is built.
 */
package com.zentania.zbshop.bookkeeping

import android.view.View
import app.util.PrefsStore
import com.norvovia.R
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.fragment.Review1Fragment
import com.norvovia.until
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import com.zentania.zbshop.bookkeeping.ui.BookkeepingMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.google.gson.JsonParser
import java.io.File
import com.norvovia.settings.signIn

/** The ledger is reached from the home screen's review tab, which audit mode shows. */
@RunWith(RobolectricTestRunner::class)
class ReviewTabEntryTest {

    /** The stand-in server with this build marked as the one under audit (the home screen asks at start). */
    private val server = startServer(File.createTempFile("seed", ".json").apply {
        // The seed is rewritten into a temporary file, so the shared seed file itself stays
        // unchanged.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        seed.getAsJsonObject("version").addProperty("auditVersion", true)
        writeText(seed.toString())
    }.path)

    @After
    fun stop() {
        stopServer(server)
    }

    @Test
    fun theReviewTabOfTheAuditHomeOpensTheLedger() {
        freshBookkeeping()
        seedRecord(RecordBean.TYPE_EXPENSE, 12.5, "餐饮", "微信")
        signIn(server)
        PrefsStore.setAuditVersion(true)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tab = home.findViewById<View>(R.id.ll_tab_review1)
        assertEquals(View.VISIBLE, tab.visibility)
        tab.performClick()

        // The fragment is looked up inside the polling lambda, through Review1Fragment's child
        // manager, because it appears only after the tab click. Once the condition holds, ledger
        // is non-null, which the !! below relies on.
        var ledger: BookkeepingMainFragment? = null
        until {
            val review = home.supportFragmentManager.fragments.filterIsInstance<Review1Fragment>().firstOrNull()
            ledger = review?.childFragmentManager?.findFragmentById(R.id.frame_container) as? BookkeepingMainFragment
            ledger?.getBinding()?.rvRecords?.adapter?.itemCount == 1
        }
        assertEquals("¥ 12.50", ledger!!.getBinding().tvTotalExpense.text.toString())
    }
}
