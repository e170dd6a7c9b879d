/*
 * Shows a list of complaints with text search, filtering by status, pull-to-refresh and a button
 * for adding a complaint. When the view is created it asks NetworkManager for previous bookings
 * and for complaints, and the replies come back through NetworkCallbackListener objects.
 * complaintList keeps the full server list; search and status filtering build new lists from it
 * and replace the list's adapter. Each callback returns early once the fragment is no longer
 * added. When onActivityResult gets RESULT_OK, the list is loaded again.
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
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.ComplaintAdapter
import symevan.abudhabi.taxi.databinding.FragmentComplaintBinding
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

class ComplaintFragment : BaseFragment(), FilterStatusListener {
    /**
     * Only valid between onCreateView and onDestroyView; reading binding outside that window
     * throws because of the !! in the getter.
     */
    private var _binding: FragmentComplaintBinding? = null
    private val binding get() = _binding!!
    /**
     * Starts empty and is replaced only when getPreviousBooking succeeds, so a tap on the add
     * button before that reply arrives goes straight to RegisterComplaint.
     */
    private var previousBookings: ArrayList<Booking> = ArrayList()
    /**
     * Created on the first filter tap; later taps show this same instance instead of adding a new
     * one.
     */
    private var filterFragment : FilterByStatusFragment? = null
    /**
     * Stays null until a load succeeds with a complaints list; while it is null, typing in the
     * search box does nothing.
     */
    private var complaintList : ArrayList<Complaint>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentComplaintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTrackingUtils.logEvent("view_complaints")
        getPreviousBooking()
        binding.closeComplaintImage.setOnClickListener { onBackPress() }
        binding.addComplaintFab.setOnClickListener {
            // Hides the keyboard before another screen or dialog covers the search box.
            DeviceUtils.hideKeyboard(activity as AppCompatActivity?, binding.searchComplaintInput)
            if(previousBookings.isNotEmpty()) {
                // If the activity is gone, the elvis return leaves the click without showing
                // anything.
                SelectRideDialogFragment.newInstance(previousBookings, true).show(activity?.supportFragmentManager ?: return@setOnClickListener, SelectRideDialogFragment::class.java.name)
            } else{
                val registerComplaint = RegisterComplaint()
                // The target is looked up by the ComplaintFragment class name as tag, so this
                // fragment must have been added under that tag for the result to reach
                // onActivityResult; request code is -1.
                registerComplaint.setTargetFragment(activity?.supportFragmentManager?.findFragmentByTag(ComplaintFragment::class.java.name), -1)
                FragmentUtils.addFragmentToContainer(activity as AppCompatActivity, R.id.holder_container, registerComplaint, FragmentUtils.ANIMATION.SHOW)
            }
        }
        binding.stateBinding.contentList.layoutManager = LinearLayoutManager(context)

        binding.searchComplaintInput.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if(complaintList!=null) {
                    // Clearing the text passes "", and every complaint with non-null details or
                    // number contains "", so the full list comes back.
                    if(newText?.length!! > 0) {
                        filterSearchResults(newText)
                    } else {
                        filterSearchResults("")
                    }
                }
                return true
            }
        })
        binding.stateBinding.swipeContainer.setOnRefreshListener {
            getComplaints()
        }
        getComplaints()
        // Read once when the view is created; the filter button does nothing while offline or when
        // this list is null.
        val statusList = ConfigManager.getInstance().config.complaint_statuses
        binding.filterImage.setOnClickListener {
            if (DeviceUtils.isConnected(requireContext())) {
                statusList?.let {
                    if (filterFragment == null) {
                        filterFragment = FilterByStatusFragment.newInstance(it as ArrayList<StatusDescription>)
                        filterFragment?.setStatusListener(this)
                        FragmentUtils.addFragmentToContainer(activity as AppCompatActivity, R.id.holder_container, filterFragment!!)
                    } else {
                        FragmentUtils.showFragment(activity as AppCompatActivity, filterFragment!!)
                    }
                }
            }
        }
    }

    private fun getPreviousBooking(){
        NetworkManager.getInstance().getPreviousBookings(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                // Keeps a late reply from touching a fragment that has already been removed.
                if (!isAdded) return
                symeVanResponse.data?.bookings?.let {
                    previousBookings = symeVanResponse.data?.bookings as ArrayList<Booking>
                }
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return
                //No action needed
            }
        })
    }

    /**
     * Matches the lowercased query against lowercased details first, then against the complaint
     * number as text; for example, query "12" matches number 3120 even if its details lack "12".
     */
    private fun filterSearchResults(searchQuery: String?) {
        val filteredList = ArrayList<Complaint>()
        for (complaint in complaintList.orEmpty()) {
            //filtering complaint data
            if (complaint.complaintDetails?.lowercase(Locale.ENGLISH)?.contains(searchQuery?.lowercase(Locale.ENGLISH).toString()) == true) {
                filteredList.add(complaint)
            }else if (complaint.complaintNo?.toString()?.contains(searchQuery?.lowercase(Locale.ENGLISH).toString()) == true) {
                filteredList.add(complaint)
            }
            binding.stateBinding.contentList.adapter = ComplaintAdapter(context, filteredList)
            setRecords(filteredList)
        }
    }

    private fun getComplaints(){
        // The loading state is later replaced by showContent, showEmpty or showOffline in one of
        // the callbacks.
        binding.stateBinding.stateful.showLoading()
        NetworkManager.getInstance().getComplaints(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (!isAdded) return
                // A missing complaints field leaves complaintList null, which turns search off
                // until the next successful load.
                complaintList = symeVanResponse.data?.complaints as ArrayList<Complaint>?
                binding.stateBinding.contentList.adapter = ComplaintAdapter(context, complaintList)
                setRecords(complaintList)
                // With no complaints the empty state is shown and the search box is hidden, since
                // there is nothing to search.
                if (symeVanResponse.data?.complaints?.isEmpty() == true) {
                    binding.stateBinding.stateful.showEmpty(symevan.abudhabi.taxi.R.string.noComplaints_txt, symevan.abudhabi.taxi.R.drawable.ic_smile)
                    binding.searchComplaintInput.visibility = View.GONE
                } else {
                    binding.stateBinding.stateful.showContent()
                    binding.searchComplaintInput.visibility = View.VISIBLE
                }
                // Stops the pull-to-refresh spinner; the failure path does the same, so the
                // spinner ends either way.
                binding.stateBinding.swipeContainer.isRefreshing = false
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return
                // Content is shown first, so a failure that is not a network error leaves the
                // previous list on screen; a network error switches to the offline view.
                binding.stateBinding.stateful.showContent()
                if (networkError) {
                    binding.stateBinding.stateful.showOffline(
                        getString(R.string.noInternetConnection_txt),
                        getString(R.string.checkIInternet_msg)
                    )
                }
                binding.stateBinding.swipeContainer.isRefreshing = false
            }

        })
    }
    
    /**
     * Uses the plural string only above one; 3 complaints gives records_txt with "3", while 1 or 0
     * use record_txt.
     */
    private fun setRecords(complaintList: ArrayList<Complaint>?) {
        if ((complaintList != null) && (complaintList.size > 1)) {
            binding.complaintRecordsText.text =
                getString(symevan.abudhabi.taxi.R.string.records_txt, complaintList.size.toString())
        } else {
            binding.complaintRecordsText.text = getString(symevan.abudhabi.taxi.R.string.record_txt, "${complaintList?.size}")
        }
    }

    /**
     * Keeps each complaint whose statusId equals a chosen status id, ignoring case; the search
     * text is not applied here. An empty selection brings back the whole list through
     * filterSearchResults("").
     */
    override fun onStatusChecked(filterOptions : ArrayList<StatusDescription>) {
        if(filterOptions.isNotEmpty()) {
            val filteredList = ArrayList<Complaint>()
            for (complaint in complaintList.orEmpty()) {
                for (status in filterOptions) {
                    if (complaint.statusId?.equals(status.id, ignoreCase = true) == true) {
                        filteredList.add(complaint)
                    }
                }
            }
            binding.stateBinding.contentList.adapter = ComplaintAdapter(context, filteredList)
            setRecords(filteredList)
        }else{
            filterSearchResults("")
        }

    }

    /**
     * Any RESULT_OK reloads the list; requestCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!isAdded) return
        if(resultCode == Activity.RESULT_OK) {
            getComplaints()
        }
    }
}
