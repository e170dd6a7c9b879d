/*
 * Shows a swipeable app guide: a ViewPager of images from the arguments, a page indicator, and a
 * title and text that change with the page. newInstance packs the image resource ids and a start
 * page into arguments, and onCreate reads them back. onViewCreated then logs a tracking event and
 * builds the pager in initInstances. The title and text come from two six-entry string arrays
 * indexed by the selected page, and the skip text leaves the screen through onBackPress.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.HelpScreenAdapter
import symevan.abudhabi.taxi.databinding.FragmentHelpBinding
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.LogUtils

private const val IMAGES = "IMAGES"
private const val POSITION = "position"

class HelpFragment : BaseFragment() {

    private var _binding: FragmentHelpBinding? = null
    /**
     * Throws outside the view's lifetime, since onDestroyView clears _binding.
     */
    private val binding: FragmentHelpBinding
        get() = _binding!!
    private lateinit var imageList: ArrayList<Int>
    /**
     * Starts at 0 and keeps that value when no arguments were given; getInt also returns 0 when
     * the key is missing.
     */
    var position: Int? = 0

    companion object {
        fun newInstance(resourceIds: ArrayList<Int>, position: Int = 0) =
            HelpFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(IMAGES, resourceIds)
                    putInt(POSITION, position)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            imageList = arguments?.getSerializable(IMAGES) as ArrayList<Int>
            position = arguments?.getInt(POSITION)
        } else {
            // Without arguments only the error is logged, and position keeps its default of 0.
            LogUtils.invalidConstructorError(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on every view creation, so coming back to this fragment from the back stack logs
        // it again.
        EventTrackingUtils.logEvent("view_app_guide")
        initInstances()
    }


    private fun initInstances() {
        // Page n, counting from 0, shows entry n of both arrays, so imageList may hold at most six
        // images; a seventh page would index past the end in onPageSelected.
        val helpTitlesArray = arrayOf(
            getString(R.string.help1Title_msg),
            getString(R.string.help2Title_msg),
            getString(R.string.help3Title_msg),
            getString(R.string.help4Title_msg),
            getString(R.string.help5Title_msg),
            getString(R.string.help6Title_msg)
        )

        val description = arrayOf(
            getString(R.string.help1_msg),
            getString(R.string.help2_msg),
            getString(R.string.help3_msg),
            getString(R.string.help4_msg),
            getString(R.string.help5_msg),
            getString(R.string.help6_msg)
        )

        // ViewPager Adapter
        binding.helpViewPager.adapter = HelpScreenAdapter(requireContext(), imageList)
        // Binds the indicator to the pager so its dots follow swipes; the selected dot is white
        // and the others grey, each outlined in black.
        binding.pageIndicator.setViewPager(binding.helpViewPager)
        binding.pageIndicator.setFillColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        binding.pageIndicator.setPageColor(ContextCompat.getColor(requireContext(), R.color.grey))
        binding.pageIndicator.setStrokeColor(ContextCompat.getColor(requireContext(), android.R.color.black))

        binding.skipText.setOnClickListener { onBackPress() }


        // ViewPager change listener
        binding.helpViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Runs when a different page becomes selected, whether by a swipe or by setting
            // currentItem.
            override fun onPageSelected(position: Int) {
                binding.helpTitleText.text = helpTitlesArray[position]
                binding.helpContentText.text = description[position]
            }

            // Both scroll callbacks are required by the interface but do nothing here.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Set after the listener is added, so the start page shows its own title and text.
        // Falls back to the first page when no position was read.
        if (position != null) {
            binding.helpViewPager.currentItem = position!!
        }else{
            binding.helpViewPager.currentItem = 0
        }

        // Skip button
        binding.skipText.setOnClickListener {  onBackPress() }
    }

}
