/*
 * Pages a ViewPager through a list of drawable ids, inflating one image page per id.
 */
package symevan.abudhabi.taxi.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import symevan.abudhabi.taxi.databinding.RowHelpBinding

/**
 * One app-guide page per drawable in images.
 */
class HelpScreenAdapter(private val context: Context, private val images: ArrayList<Int>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Passing true attaches the page to the container here, which instantiateItem must do. The
        // returned root is the key that isViewFromObject compares and that destroyItem removes.
        val binding = RowHelpBinding.inflate(LayoutInflater.from(context), container, true)
        binding.helpImage.setImageResource(images[position])
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
