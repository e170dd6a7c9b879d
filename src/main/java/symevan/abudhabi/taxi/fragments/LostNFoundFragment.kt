/*
 * Shows a list of lost-and-found complaints loaded through NetworkManager, with search by
 * complaint number, a status filter, pull-to-refresh and a button for registering a new item.
 * onViewCreated wires the views and starts two requests: previous bookings, kept for the add
 * button, and the complaints, cached in complaintList. Search and status filtering both work on
 * that cache, build a subset, swap in a new LostNFoundAdapter and refresh the record count text.
 * Network callbacks return early once the fragment is no longer added, before touching binding. A
 * RESULT_OK arriving in onActivityResult reloads the list.
 */
package symevan.abudhabi.taxi.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.LostNFoundAdapter
import symevan.abudhabi.taxi.databinding.FragmentLostNFoundBinding
import symevan.abudhabi.taxi.listeners.FilterStatusListener
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.models.Complaint
import symevan.abudhabi.taxi.models.StatusDescription
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FragmentUtils

class LostNFoundFragment : BaseFragment(), FilterStatusListener {



    /**
     * Last list from a successful load; stays null until then, and the search listener ignores
     * typing while it is null.
     */
    private var complaintList: ArrayList<Complaint>? = null

    /**
     * Created on the first filter click and reused afterwards.
     */
    private var filterFragment: FilterByStatusFragment? = null

    /**
     * Starts empty and is replaced only when a bookings response carries a bookings list, so a
     * failed request leaves the add button on its no-bookings path.
     */
    private var previousBookings = ArrayList<Booking>()

    private var _binding: FragmentLostNFoundBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentLostNFoundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventTrackingUtils.logEvent("view_lost_found")

        binding.closeLostFoundImage.setOnClickListener {
            DeviceUtils.hideKeyboard(activity as AppCompatActivity, binding.lostSearchInput)
            onBackPress()
        }

        // Started before the add button is wired, but the response can arrive after a click; until
        // then the button opens the register screen directly.
        getPreviousBooking()

        binding.addLostFab.setOnClickListener {
            DeviceUtils.hideKeyboard(activity as AppCompatActivity?, binding.lostSearchInput)

            // With bookings available the user first picks a ride in a dialog; otherwise the
            // register screen opens with no ride chosen.
            if (previousBookings.isNotEmpty()) {
                val dialog = SelectRideDialogFragment.newInstance(previousBookings, false)
                activity?.supportFragmentManager?.let { dialog.show(it, SelectRideDialogFragment::class.java.name) }

            } else {
                val registerLostNFoundFragment = RegisterLostNFoundFragment()
                // Looks this fragment up by its class name tag and sets it as the register
                // screen's target with request code -1, so results sent back to the target reach
                // onActivityResult below.
                val lostNFoundFragment: Fragment? = activity?.supportFragmentManager?.findFragmentByTag(LostNFoundFragment().javaClass.name)
                registerLostNFoundFragment.setTargetFragment(lostNFoundFragment, -1)
                FragmentUtils.addFragmentToContainer(activity as AppCompatActivity, R.id.holder_container, registerLostNFoundFragment, FragmentUtils.ANIMATION.SHOW)
            }
        }

        binding.stateBinding.contentList.layoutManager = LinearLayoutManager(context)
        binding.stateBinding.contentList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        binding.lostSearchInput.setOnQueryTextListener(object : android.widget.SearchView.OnQueryTextListener, SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Both branches filter, so clearing the query restores the full cached list.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (complaintList != null) {
                    if (newText!!.isNotEmpty()) {
                        filterSearchResults(newText)
                    } else {
                        filterSearchResults("")
                    }
                }
                return true
            }
        })

        binding.stateBinding.swipeContainer.setOnRefreshListener {
            getLostFoundList()
        }
        // Loads once on open; the swipe listener above repeats the same request.
        getLostFoundList()

        val config = ConfigManager.getInstance().config
        val lostFoundStatuses = config.lost_found_statuses

        binding.filterImage.setOnClickListener {

            DeviceUtils.hideKeyboard(activity as AppCompatActivity, binding.lostSearchInput)

            // Opens only when online and the config lists statuses; otherwise a click just hides
            // the keyboard.
            if (DeviceUtils.isConnected(requireContext()) && lostFoundStatuses != null) {
                // Later clicks show the existing instance instead of adding a second one.
                if (filterFragment == null) {
                    filterFragment = FilterByStatusFragment.newInstance(lostFoundStatuses as ArrayList<StatusDescription>)
                    filterFragment?.setStatusListener(this)
                    FragmentUtils.addFragmentToContainer(activity as AppCompatActivity, R.id.holder_container, filterFragment!!)
                } else {
                    FragmentUtils.showFragment(activity as AppCompatActivity, filterFragment!!)
                }
            }
        }
    }

    private fun getPreviousBooking() {
        NetworkManager.getInstance().getPreviousBookings(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {

                if (!isAdded) return

                if (symeVanResponse.data?.bookings != null) {

                    // Replaces the list only when the response has bookings; a response without
                    // them keeps the previous list.
                    previousBookings = symeVanResponse.data?.bookings as ArrayList<Booking>
                }
            }

            override fun onFailure(networkError: Boolean) {

                if (!isAdded) return
            }
        })
    }

    /**
     * The query is lowercased and matched as a substring of the complaint number's text, so the
     * query "12" keeps complaints 120 and 312, and an empty query keeps every complaint.
     */
    private fun filterSearchResults(searchQuery: String?) {
        val newComplaintList = ArrayList<Complaint>()
        complaintList.orEmpty().forEach { complaint ->
            if (complaint.complaintNo?.toString()?.contains(searchQuery?.lowercase(Locale.ENGLISH).toString())!!) {
                newComplaintList.add(complaint)
            }
            binding.stateBinding.contentList.adapter = LostNFoundAdapter(context, newComplaintList)
            setRecords(newComplaintList)
        }
    }

    /**
     * Shows the loading state, then on success caches the complaints, rebuilds the adapter and
     * record count, and chooses the empty or content view; both outcomes stop the swipe spinner.
     */
    private fun getLostFoundList() {
        binding.stateBinding.stateful.showLoading()
        NetworkManager.getInstance().getLostNFoundStatus(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (!isAdded) return
                complaintList = symeVanResponse.data?.complaints as ArrayList<Complaint>?
                binding.stateBinding.contentList.adapter = LostNFoundAdapter(context, complaintList)
                setRecords(complaintList)

                // An empty result also hides the search box, since there is nothing to search.
                if (symeVanResponse.data?.complaints?.isEmpty()!!) {
                    binding.stateBinding.stateful.showEmpty(R.string.noComplaints_txt, R.drawable.ic_smile)
                    binding.lostSearchInput.visibility = View.GONE

                } else {
                    binding.stateBinding.stateful.showContent()
                    binding.lostSearchInput.visibility = View.VISIBLE
                }
                binding.stateBinding.swipeContainer.isRefreshing = false
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return
                // Content is shown first so that a failure which is not a network error leaves the
                // previous list visible; a network error replaces it with the offline view.
                binding.stateBinding.stateful.showContent()
                if (networkError) {
                    binding.stateBinding.stateful.showOffline(getString(R.string.noInternetConnection_txt), getString(R.string.checkIInternet_msg))
                }
                binding.stateBinding.swipeContainer.isRefreshing = false
            }
        })
    }

    private fun setRecords(list: ArrayList<Complaint>?) {
        if (list != null) {
            // Only sizes above one use the plural string: 3 gives records_txt with "3", while 1
            // and 0 both use record_txt.
            if (list.size > 1) {
                binding.lostRecordsText.text = getString(R.string.records_txt, list.size.toString())
            } else {
                binding.lostRecordsText.text = getString(R.string.record_txt, list.size.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!isAdded) return

        // Any other result code leaves the current list as it is.
        if (resultCode == Activity.RESULT_OK) {
            getLostFoundList()
        }
    }

    /**
     * Called by the filter screen with the checked statuses; a complaint is kept when its statusId
     * equals any checked id, ignoring case.
     */
    override fun onStatusChecked(filterOptions: ArrayList<StatusDescription>) {
        if (filterOptions.isNotEmpty()) {
            val newList = ArrayList<Complaint>()
            // A list that failed to load filters to an empty list.
            complaintList.orEmpty().forEach { complaint ->
                filterOptions.forEach { status ->
                    if (complaint.statusId?.equals(status.id, true)!!) {
                        newList.add(complaint)
                    }
                }
            }
            binding.stateBinding.contentList.adapter = LostNFoundAdapter(context, newList)
            setRecords(newList)
        } else {
            // With nothing checked the full cached list is restored, and any text in the search
            // box is not reapplied.
            filterSearchResults("")
        }
    }
}
