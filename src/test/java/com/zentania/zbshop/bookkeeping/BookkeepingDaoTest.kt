/*
 * Tests BookkeepingDao.filterMonth on a plain JVM with a fixed mid-month now and records just
 * either side of that month's first and last moments, plus one from the same month a year earlier.
 */
package com.zentania.zbshop.bookkeeping

import bookkeeping.dao.BookkeepingDao
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class BookkeepingDaoTest {

    @Test
    fun monthFilterKeepsOnlyTheCalendarMonthOfNow() {
        val now = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 15, 12, 0, 0) }
        // Each remark is the record's year, 1-based month, day and hour, so the assertion can name
        // the records; Calendar months are 0-based, hence m + 1.
        fun at(y: Int, m: Int, d: Int, h: Int, min: Int, s: Int) =
            RecordBean(remark = "$y-${m + 1}-$d $h", date = Calendar.getInstance().apply { set(y, m, d, h, min, s) }.timeInMillis)
        val records = listOf(
            at(2024, Calendar.FEBRUARY, 29, 23, 59, 59),
            at(2024, Calendar.MARCH, 1, 0, 0, 0),
            at(2024, Calendar.MARCH, 31, 23, 59, 0),
            at(2024, Calendar.APRIL, 1, 0, 0, 0),
            at(2023, Calendar.MARCH, 15, 12, 0, 0)
        )
        // Only the month's first second and a time in its last minute pass; the second before it,
        // the next month's first second and the same month a year earlier are dropped, so the year
        // counts too.
        assertEquals(listOf("2024-3-1 0", "2024-3-31 23"), BookkeepingDao.filterMonth(records, now).map { it.remark })
    }
}
