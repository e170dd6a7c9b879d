/*
 * Shows the FAQ list fetched from the server, with a search box that filters questions.
 * onViewCreated sets up the top bar and the list, starts the fetch and wires the search view. The
 * fetched list is kept in faqList, and each filter builds a new adapter from it. When the LOGIN
 * argument set by newInstance is true, the title area gets a different background colour.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.FAQsAdapter
import symevan.abudhabi.taxi.databinding.FragmentFaqsBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.Faq
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import java.util.Locale

/**
 * Argument key shared by newInstance and onCreate for the from-login flag; as a public top-level
 * constant it is visible to the whole module.
 */
const val LOGIN = "LOGIN"
class FAQsFragment : BaseFragment() {

    private var _binding: FragmentFaqsBinding ? = null
    private val binding get() = _binding!!
    private var faqList : ArrayList<Faq> ? = null
    /**
     * Stays false unless the arguments set it.
     */
    private var isFromLogin : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFromLogin = it.getBoolean(LOGIN)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FragmentFaqsBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topBarBinding.headingText.text = getString(R.string.faqs_txt)
        binding.topBarBinding.topBarMenuImage.setImageResource(R.drawable.ic_back)
        binding.topBarBinding.topBarMenuImage.setOnClickListener {
            onBackPress()
        }

        if(isFromLogin)
            binding.faqTitleContainer.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.primaryColor3))

        (binding.faqList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.faqList.layoutManager = LinearLayoutManager(context)
        binding.faqList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.faqList.setHasFixedSize(true)

        getFaqs()

        binding.faqSearchViewInput.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing before the fetch finishes does nothing, because faqList is still null.
                if (faqList != null) {
                    // Queries of two characters or fewer reset to the full list, because an empty
                    // query is contained in every question; so "ab" shows everything and "abc"
                    // filters.
                    if (newText!!.length > 2)
                        filterSearchResults(newText)
                    else
                        filterSearchResults("")
                }

                return true
            }

        })
    }

    /**
     * Keeps questions whose lowercase form contains the lowercase query; English locale rules keep
     * the casing independent of the device language. A null question or query throws.
     */
    private fun filterSearchResults(searchQuery : String?) {
        val list : ArrayList<Faq> = ArrayList()

        for(faq in faqList!!){
            if(faq.question!!.lowercase(Locale.ENGLISH).contains(searchQuery!!.lowercase(Locale.ENGLISH)))
                list.add(faq)

            val adapter = FAQsAdapter(context,list)
            binding.faqList.adapter = adapter
        }

    }

    private fun getFaqs() {
        showProgress()
        NetworkManager.instance.getFAQs(object : NetworkCallbackListener{
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if(!isAdded)
                    return
                hideProgress()
                // Cast to the list kept for searching; a missing list leaves faqList null, so
                // search does nothing.
                faqList = symeVanResponse.data?.faqs as ArrayList<Faq>?
                val adapter = FAQsAdapter(context,faqList)
                binding.faqList.adapter = adapter
            }

            override fun onFailure(networkError: Boolean) {
                if(!isAdded)
                    return
                hideProgress()
                if(networkError)
                    // Network failures and server failures show different messages.
                    AlertUtils.showAlert(activity as AppCompatActivity,getString(R.string.networkError_msg), getString(R.string.ok_txt),false)
                else
                    AlertUtils.showAlert(activity as AppCompatActivity,getString(R.string.serverError_msg), getString(R.string.ok_txt),false)
            }

        })
    }

    companion object {
        /**
         * Lets Java callers write FAQsFragment.newInstance directly.
         */
        @JvmStatic
        fun newInstance(isFromLogin: Boolean) =
                FAQsFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(LOGIN, isFromLogin)
                    }
                }
    }
}
