/*
 * Extends ViewPager.OnPageChangeListener with methods to bind a ViewPager, optionally at a
 * starting page, set the current item, chain another page listener and refresh.
 */
package symevan.abudhabi.taxi.listeners

import androidx.viewpager.widget.ViewPager

interface PageIndicator : ViewPager.OnPageChangeListener {

    fun setViewPager(view: ViewPager)

    fun setViewPager(view: ViewPager, initialPosition: Int)

    fun setCurrentItem(item: Int)

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener)

    fun notifyDataSetChanged()

}
