package com.android.videopokercalculator

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Before
    fun setUp() = AppTestSupport.resetStatics()

    @Test
    fun timerOpensListWithFirstGames() {
        val main = AppTestSupport.startApp()
        val list = main.findViewById<RecyclerView>(R.id.game_recycler_view)
        AppTestSupport.waitFor { list.adapter?.itemCount == 4 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val titles = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.game_title).text.toString()
        }
        println("Game list: $titles")
        assertEquals(4, titles.size)
    }
}
