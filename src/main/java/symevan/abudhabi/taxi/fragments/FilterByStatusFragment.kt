/*
 * Shows a dismissible list of taxi statuses as checkable rows, deduplicated and sorted by the
 * description in the current language, plus an "all" toggle. The list arrives through
 * newInstance's arguments, is read back in onCreate, and becomes a new FilterByStatusAdapter each
 * time setFilterData runs. Row changes come back through onStatusChecked, which forwards the
 * checked items to the listener set by setStatusListener. Checking every row, or tapping the "all"
 * toggle, switches to the all-checked state and forwards an empty list instead.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import symevan.abudhabi.taxi.adapters.FilterByStatusAdapter
import symevan.abudhabi.taxi.databinding.FragmentFilterByStatusBinding
import symevan.abudhabi.taxi.listeners.FilterStatusListener
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.models.StatusDescription
import symevan.abudhabi.taxi.utils.FragmentUtils

private const val STATUS_LIST = "status_list"

class FilterByStatusFragment : BaseFragment(), FilterStatusListener {

    private var _binding: FragmentFilterByStatusBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    var statusList: ArrayList<StatusDescription>? = null
    var adapter: FilterByStatusAdapter? = null
    private var listener: FilterStatusListener? = null

    companion object {
        @JvmStatic
        fun newInstance(statusList: ArrayList<StatusDescription>?) = FilterByStatusFragment().apply {
            arguments = Bundle().apply {
                // A null list is stored too, so onCreate reads back null and setFilterData hands
                // the adapter null data.
                putSerializable(STATUS_LIST, statusList)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFilterByStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusList = arguments?.getSerializable(STATUS_LIST) as ArrayList<StatusDescription>?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.filterRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.filterRecyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        setFilterData()
        binding.allCheckedTextView.setOnClickListener {
            // Tapping the already checked "all" toggle does nothing; otherwise the adapter is
            // rebuilt, which drops row checks, before every row is marked checked.
            if (!binding.allCheckedTextView.isChecked()) {
                setFilterData()
                allIsChecked()
            }
        }
        binding.closeFilterImage.setOnClickListener {
            FragmentUtils.hideFragment(
                activity as AppCompatActivity, this)
        }
    }

    private fun setFilterData() {
        val data = if(LocaleManager.isArabic(requireContext())){
            // HashSet.add returns false for a description already seen, so filter keeps only the
            // first status for each description; e.g. English descriptions Busy, Free, Busy become
            // Busy, Free after the sort. A null description counts as one value and sorts first.
            statusList?.let { list ->
                val hashSet = HashSet<Any?>()
                ArrayList(list).filter {
                    hashSet.add(it?.description_ar)
                }
            }?.sortedBy { it?.description_ar }
        }else{
            statusList?.let { list ->
                val hashSet = HashSet<Any?>()
                ArrayList(list).filter {
                    hashSet.add(it?.description_en)
                }
            }?.sortedBy { it?.description_en }
        }
        adapter = FilterByStatusAdapter(this,data, true)
        binding.filterRecyclerView.adapter = adapter
    }

    override fun onStatusChecked(filterOptions: java.util.ArrayList<StatusDescription>) {
        binding.allCheckedTextView.setChecked(false)
        listener?.onStatusChecked(filterOptions)
        // When every row ends up checked, the listener gets two calls: first the checked list,
        // then an empty list from allIsChecked.
        if(adapter?.getCheckedItemCount() == adapter?.itemCount) {
            allIsChecked()
        }
    }

    private fun allIsChecked() {
        binding.allCheckedTextView.setChecked(true)
        adapter?.setCheckedAll(true)
        // The listener receives an empty list for the all-checked state, not the full status list.
        listener?.onStatusChecked(arrayListOf())
    }

    fun setStatusListener(listener: FilterStatusListener) {
        this.listener = listener
    }

}
