/*
 * Fetches the driver's responsibilities from the network and shows them in a RecyclerView, grouped
 * under their section headings. onCreateView inflates the view binding, onViewCreated sets up the
 * top bar and the list and then starts the request, and the asynchronous callback builds the
 * groups and attaches the adapter. The binding exists only between onCreateView and onDestroyView,
 * so both callbacks return early once the fragment is no longer added.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.ResponsibilityAdapter
import symevan.abudhabi.taxi.databinding.FragmentResponsibilitiesBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.Responsibilities
import symevan.abudhabi.taxi.models.Rights
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils

class ResponsibilitiesFragment : BaseFragment() {

    private var responsibilitiesList: ArrayList<Responsibilities>? = null
    private var _binding: FragmentResponsibilitiesBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentResponsibilitiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventTrackingUtils.logEvent("view_responsibilities")

        binding.topBinding.headingText.text = getString(R.string.rightsNResponsibilities_txt)
        binding.topBinding.topBarMenuImage.setImageResource(R.drawable.ic_back)

        binding.topBinding.topBarMenuImage.setOnClickListener {
            onBackPress()
        }

        (binding.responsibilitiesList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.responsibilitiesList.layoutManager = LinearLayoutManager(context)
        binding.responsibilitiesList.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        // The list's size does not depend on its adapter contents, which lets RecyclerView skip a
        // relayout when items change.
        binding.responsibilitiesList.setHasFixedSize(true)

        getResponsibilities()
    }

    private fun getResponsibilities() {
        showProgress()

        NetworkManager.getInstance().getResponsibilities(object: NetworkCallbackListener {
            override fun onFailure(networkError: Boolean) {
                // A late reply after the fragment is detached would have no activity or resources
                // for getString and showAlert, so it is ignored.
                if (isAdded.not()) return
                hideProgress()
                // A true networkError shows the network message; any other failure shows the
                // server error message.
                if (networkError)
                    AlertUtils.showAlert((activity as AppCompatActivity), getString(R.string.networkError_msg), getString(R.string.ok_txt), false)
                else
                    AlertUtils.showAlert((activity as AppCompatActivity), getString(R.string.serverError_msg), getString(R.string.ok_txt), false)

            }

            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (isAdded.not()) return
                hideProgress()

                // If data or responsibilities is null, the list stays null, the let block below is
                // skipped and no adapter is set.
                responsibilitiesList = symeVanResponse.data?.responsibilities as ArrayList<Responsibilities>?

                // Group the responsibilities by their section, keeping the order of first appearance
                val sectionList = ArrayList<String>()
                responsibilitiesList?.let { list ->
                    for (eachResponsibility in list) {
                        // Builds the distinct sections in order of first appearance, for example
                        // sections A, B, A give [A, B].
                        if (sectionList.contains(eachResponsibility.section).not()) {
                            // Each item's section must be non-null, since this !! throws on a null
                            // one.
                            sectionList.add(eachResponsibility.section!!)
                        }
                    }

                    val rightsList = ArrayList<Rights>()
                    // Scans the whole list once per section, so items (A,x), (B,y), (A,z) become
                    // Rights(A,[x,z]) and Rights(B,[y]).
                    for (eachResponsibilitySectionHead in sectionList) {
                        val responsibilityList =
                            ArrayList<Responsibilities>()
                        list.forEach {
                            if (it.section.equals(eachResponsibilitySectionHead)) {
                                responsibilityList.add(it)
                            }
                        }
                        rightsList.add(Rights(eachResponsibilitySectionHead, responsibilityList))
                    }

                    // context!! relies on the isAdded check at the top of this callback.
                    val responsibilityAdapter = ResponsibilityAdapter(
                        context!!,
                        rightsList
                    )
                    binding.responsibilitiesList.adapter = responsibilityAdapter
                }
            }

        })
    }
}
