/*
 * Collects a suggestion or comment with an email address and sends it to the server. The radio
 * buttons decide the type at send time: feedbackType holds the chosen option's label text and
 * feedbackEventType the fixed name logged as the event. The message is validated first and the
 * email second, before the request is made. On success a message with the returned suggestion id
 * is shown and the message field is cleared.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentFeedbackBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils

class FeedbackFragment : BaseFragment() {

    private var _binding : FragmentFeedbackBinding ? = null
    private val binding get() = _binding!!
    /**
     * Holds the visible label of the selected option, so its value depends on the app language.
     */
    var feedbackType : String ? = null
    /**
     * Event name logged with the feedback; it starts as Suggestion and is set again on each
     * submit.
     */
    private var feedbackEventType : String = "Suggestion"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        _binding = FragmentFeedbackBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills the stored email, which the user can still edit.
        binding.emailSuggestionInput.setText(SharedPreferenceManager.instance.userEmail)

        binding.submitSuggestionText.setOnClickListener {
            // The option is read from the radio state when the message is sent.
            if(binding.suggestionsOption.isChecked) {
                feedbackType = binding.suggestionsOption.text.toString()
                feedbackEventType = "Suggestion"
            }
            else {
                feedbackType = binding.commentsOption.text.toString()
                feedbackEventType = "Comment"
            }
            // The email is validated only after the message passes.
            if (validateInput(binding.suggestionInput,binding.suggestionInputLayout)) {
                if(validateEmailInput(binding.emailSuggestionInput,binding.emailSuggestionInputLayout))
                    feedback()
            }
        }

        binding.closeSuggestionImage.setOnClickListener {
            onBackPress()
        }

    }

    private fun feedback() {
        EventTrackingUtils.logFeedback("give_feedback", feedbackEventType)
        showProgress()
        // The email is trimmed before sending; the message is sent as typed.
        NetworkManager.instance.sendSuggestion(feedbackType.toString(), binding.suggestionInput.text.toString(),binding.emailSuggestionInput.text?.trim().toString(),object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if(!isAdded)
                    return
                hideProgress()
                // Compares the option label with the suggestion string to pick the confirmation
                // message; any other label gets the comment message.
                if(feedbackType.equals(getString(R.string.suggestion_txt)) )
                    AlertUtils.showAlert(activity as AppCompatActivity,getString(R.string.suggestionSubmitted_msg,symeVanResponse.data?.suggestionId), getString(R.string.ok_txt),false)
                else
                    AlertUtils.showAlert(activity as AppCompatActivity,getString(R.string.commentSubmitted_msg,symeVanResponse.data?.suggestionId), getString(R.string.ok_txt),false)
                // Only the message is cleared; the email stays for the next submission.
                binding.suggestionInput.text?.clear()
            }

            override fun onFailure(networkError: Boolean) {
                if(!isAdded)
                    return
                hideProgress()
                if(networkError)
                    // Network failures show the offline message instead of the server error
                    // message.
                    AlertUtils.showAlert(activity as AppCompatActivity,getString(R.string.internetOffline_msg), getString(R.string.ok_txt),false)
                else
                    AlertUtils.showAlert(activity as AppCompatActivity,getString(R.string.serverError_msg), getString(R.string.ok_txt),false)
            }
        })
    }
}
