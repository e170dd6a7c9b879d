/*
 * Draws one dot per ViewPager page and slides the filled dot along with the swipe. It registers
 * itself as a page-change listener on the pager and records the reported page and fraction. It
 * then redraws and passes every callback on to one optional listener of its own. The colour
 * setters each redraw too.
 */
package symevan.abudhabi.taxi.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

import symevan.abudhabi.taxi.listeners.PageIndicator

/**
 * A row of circles, one per page of the ViewPager; the filled circle follows the scroll.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs), PageIndicator {
    /**
     * A 4dp radius in pixels. At density 2 it is 8px, which makes the gap between dot centres 24px
     * and the measured content height 32px.
     */
    private val radius = 4 * resources.displayMetrics.density
    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
    }
    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var currentPage = 0
    private var pageOffset = 0f

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setPageColor(color: Int) {
        pagePaint.color = color
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    override fun setViewPager(view: ViewPager) {
        // Detaching from the previous pager first stops that pager's scrolls from moving these
        // dots after a switch.
        viewPager?.removeOnPageChangeListener(this)
        view.addOnPageChangeListener(this)
        viewPager = view
        currentPage = view.currentItem
        invalidate()
    }

    override fun setViewPager(view: ViewPager, initialPosition: Int) {
        setViewPager(view)
        setCurrentItem(initialPosition)
    }

    override fun setCurrentItem(item: Int) {
        viewPager?.currentItem = item
        // The page is also kept here, so the dots are right even before any pager is attached.
        currentPage = item
        invalidate()
    }

    override fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.listener = listener
    }

    override fun notifyDataSetChanged() = invalidate()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPage = position
        // positionOffset runs from 0 toward 1 on the way to the next page. Halfway from page 0,
        // the fill sits midway between the first two dots.
        pageOffset = positionOffset
        invalidate()
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        pageOffset = 0f
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // wrap_content height is just the circles and the padding.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((4 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // No pager or no adapter counts as zero pages and draws nothing.
        val count = viewPager?.adapter?.count ?: 0
        if (count == 0) return
        val gap = 3 * radius
        // The dots are centred as a group. With 3 pages, a 24px gap and a 720px width, startX is
        // (720 − 48) / 2 = 336, so the centres fall at 336, 360 and 384.
        val startX = (width - gap * (count - 1)) / 2f
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until count) {
            // Each dot is filled with the page colour and then outlined with a 1dp stroke.
            canvas.drawCircle(startX + i * gap, y, radius, pagePaint)
            canvas.drawCircle(startX + i * gap, y, radius, strokePaint)
        }
        // Drawn last so it covers the dot it sits on, at a fractional position while scrolling.
        canvas.drawCircle(startX + (currentPage + pageOffset) * gap, y, radius, fillPaint)
    }
}
