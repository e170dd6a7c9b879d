/*
 * Collects a complaint about a taxi ride and up to three photos, sends the complaint, then uploads
 * the photos one by one. The booking passed to newInstance pre-fills location, time and taxi
 * number. The submit button validates four fields before addNewComplaint sends the form. When the
 * server returns a complaint id, submitImages walks the photo slots in order and uploads each
 * slot's bitmap under that id. onActivityResult handles both the time picker and the attachment
 * picker, and addImageToLayout shows picked photos. attachmentList, the slot view tags and
 * dateTime are the state these steps share, and binding is only usable between onCreateView and
 * onDestroyView.
 */
package symevan.abudhabi.taxi.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.mirza.attachmentmanager.managers.AttachmentManager
import com.mirza.attachmentmanager.managers.HideOption
import com.mirza.attachmentmanager.models.AttachmentDetail

import java.io.ByteArrayOutputStream

import kotlin.jvm.JvmStatic

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentRegisterComplaintBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.models.ComplainRequest
import symevan.abudhabi.taxi.models.ImageResponse
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.networks.NetworkCallback
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.LogUtils
import symevan.abudhabi.taxi.utils.QueryUtils
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * Argument key under which newInstance stores the booking and onCreate reads it back.
 */
private const val BOOKING = "booking"
/**
 * Request code given to the time dialog, so onActivityResult can tell its result from attachment
 * picker results, which take the else branch.
 */
private const val COMPLAINT_TIME = 123

class RegisterComplaint: BaseFragment(){

    companion object {
        @JvmStatic
        fun newInstance(booking: Booking) =
            RegisterComplaint().apply {
                arguments = Bundle().apply {

                    putSerializable(BOOKING,booking)
                }
            }
    }

    private var _binding: FragmentRegisterComplaintBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that may arrive late
     * check isAdded or _binding first.
     */
    private val binding get() = _binding!!
    private var booking: Booking? = null
    /**
     * Time sent with the complaint; it stays 0 unless a booking pre-fills it or the time dialog
     * returns an accepted value.
     */
    private var dateTime: Long=0
    /**
     * The 3 is only the starting capacity; the three-item cap is applied in onActivityResult.
     */
    var attachmentList = ArrayList<AttachmentDetail>(3)
    private var attachmentManager: AttachmentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the fragment was not built through newInstance, and then nothing is
        // pre-filled.
        booking = arguments?.getSerializable(BOOKING) as Booking?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRegisterComplaintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        attachmentManager = AttachmentManager.AttachmentBuilder(this.requireActivity() as AppCompatActivity)
            .fragment(this)
            .setUiTitle("Choose File")
            .allowMultiple(true)
            .asBottomSheet(true)
            .hide(HideOption.DOCUMENT)
            .build()

        binding.submitComplaintText.setOnClickListener {
            // The checks run in order and stop at the first field that fails, so later fields are
            // not checked until earlier ones pass; the permit number field is not checked here.
            if (!validateInput(binding.complaintLocationInput))
                return@setOnClickListener
            if (!validateInput(binding.complaintTimeInput))
                return@setOnClickListener
            if (!validateInput(binding.addComplaintTaxiNoInput))
                return@setOnClickListener
            if (!validateInput(binding.descriptionInput))
                return@setOnClickListener

            addNewComplaint()
        }

        binding.closeRegComplaintImage.setOnClickListener { onBackPress() }

        binding.complaintTimeInput.setOnClickListener {
            // The boolean is passed to the dialog unchanged; the picked time comes back through
            // onActivityResult with COMPLAINT_TIME.
            val rescheduleDialogFragment = RescheduleDialogFragment.newInstance(context!!.getString(R.string.complaintInfo_txt),true)
            rescheduleDialogFragment.setTargetFragment(this, COMPLAINT_TIME)
            rescheduleDialogFragment.show(requireActivity().supportFragmentManager, RescheduleDialogFragment.toString())
        }

        binding.attachBinding.addAttachmentImage.setOnClickListener {
            // Get the number of selected images
            val imageCount = attachmentList.size
            // Number of views in the photos container
            val maxImages = binding.attachBinding.photosContainer.childCount
            // Picking is allowed while there are fewer attachments than children in the photos
            // container, for example 2 photos with 4 children opens the picker.
            if (imageCount < maxImages) {
                // Launch the image selection dialog
                attachmentManager?.openSelection()
            } else {
                // Show a toast with the error message
                Toast.makeText(activity, getString(R.string.exceedImgsCount_msg), Toast.LENGTH_LONG).show()
            }

        }

        booking?.let {
            binding.complaintLocationInput.setText(booking?.pickLocation)
            // Throws if the booking has no pick-up time, because of the non-null assertion.
            binding.complaintTimeInput.setText(UnitUtils.getDateTimeGMT(booking?.pickUpTime!!.toLong()))
            dateTime = booking?.pickUpTime!!.toLong()
            binding.addComplaintTaxiNoInput.setText(QueryUtils.getOnlyDigits(booking?.taxiNo))
        }

    }

    private fun submitImages(index: Int, complaintID: String) {
        // Uploads stop once index passes childCount - 2. With 4 children, indexes 0, 1 and 2 are
        // sent; at index 3, 2 < 3 ends the chain with the success alert.
        if (binding.attachBinding.photosContainer.childCount - 2 < index) {
            showSuccessAlert(complaintID)
            return
        }

        val photoLayout = binding.attachBinding.photosContainer.getChildAt(index)
        // An empty slot also ends the chain, since photos are always packed from slot 0 upward.
        if (photoLayout.tag == null) {
            showSuccessAlert(complaintID)
            return
        }

        val bitmap: Bitmap = photoLayout.tag as Bitmap
        // Shrinks each side to a third, so a 3000x1500 photo is sent as 1000x500.
        val resizedBitmap = ImageUtils.getResizedBitmap(bitmap, bitmap.width / 3, bitmap.height / 3)

        val byteArrayOutputStream = ByteArrayOutputStream()
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        // NO_WRAP keeps the encoded image on one line with no line breaks.
        val complaintImage = Base64.encodeToString(byteArray, Base64.NO_WRAP)

        val mobile = SharedPreferenceManager.getInstance().mobileNo
        // The sequence number sent is 1-based, so slot 0 goes up as image 1.
        val imageRequest = ComplainRequest(complaintID, index + 1, mobile, complaintImage!!)
        NetworkManager.getInstance().submitComplaintImage(imageRequest, object : NetworkCallback<ImageResponse>() {
            override fun success(response: ImageResponse?) {
                super.success(response)
                // The screen may have closed while the image went up; its photos went with it.
                if (!isAdded || _binding == null) return
                if (response?.success == true) {
                    // Each upload starts only after the previous one succeeded, so images reach
                    // the server in slot order.
                    submitImages(index + 1, complaintID) // Recursively call for the next image
                    LogUtils.log("image ", (index + 1).toString())
                } else {
                    (activity)?.runOnUiThread {
                        hideHorizontalProgress()
                        // A rejected or empty answer ends the chain, so later slots are not sent.
                        AlertUtils.showAlert(
                            activity as AppCompatActivity,
                            response?.message ?: getString(R.string.serverError_msg),
                            getString(R.string.ok_txt),
                            true
                        )
                    }
                }
            }

            // A failed upload ends the chain; this method shows no alert and only hides the
            // progress bar.
            override fun failure(errorMessage: String?, networkError: Boolean) {
                super.failure(errorMessage, networkError)
                (activity)?.runOnUiThread { hideHorizontalProgress() }
            }
        })
    }


    /**
     * Shown once, after the last image or right away when there are no photos, and it ends the
     * screen.
     */
    private fun showSuccessAlert(complaintID: String) {
        if (!isAdded) {
            return
        }

        if (activity != null) {
            activity!!.runOnUiThread {
                hideHorizontalProgress()
                AlertUtils.showAlert(
                    activity as AppCompatActivity,
                     getString(R.string.complaintRegistered_msg, complaintID),
                     getString(R.string.ok_txt)
                ) { _, _ ->
                    if (targetFragment != null) {
                        // Reports RESULT_OK to the fragment that opened this screen, passing along
                        // the activity's intent, before closing.
                        targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, activity?.intent)
                    }
                    onBackPress()
                }
            }

        }
    }

    private fun addNewComplaint() {
       // Logs the event and shows the progress bar before the request; every path below hides the
       // bar again.
       EventTrackingUtils.logEvent("register_complaint")
        showHorizontalProgress(getString(R.string.pleaseWait_txt))

        // Arguments are the chosen time, location, permit number, taxi number, description and a
        // fixed empty value. The permit number is sent as typed, because it is not validated.
        NetworkManager.getInstance().addNewComplaint(
            dateTime, "${binding.complaintLocationInput.text}",
            "${binding.addComplaintPermitNoInput.text}",
            "${binding.addComplaintTaxiNoInput.text}",
            "${binding.descriptionInput.text}",
            "",
            object : NetworkCallbackListener {
                override fun onFailure(networkError: Boolean) {
                    (activity)?.runOnUiThread {
                        hideHorizontalProgress()
                        // networkError picks between the connection message and the generic server
                        // error.
                        if (networkError) {
                            AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.checkIInternet_msg), getString(R.string.ok_txt), false)
                        } else {
                            AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.serverError_msg), getString(R.string.ok_txt), false)
                        }
                    }
                }

                override fun onSuccess(symeVanResponse: SymeVanResponse) {
                    // Photo uploads need the view's slots, so nothing more happens once the
                    // fragment is detached.
                    if (!isAdded) return

                    // A complaint id means the complaint was stored; the progress bar stays
                    // visible while images upload.
                    if (symeVanResponse.data?.complaintId != null) {
                        val complaintId = symeVanResponse.data?.complaintId

                        complaintId?.let {
                            submitImages(0, it)
                        }
                    }else{
                        // Without an id the server's message is shown and no images are sent.
                        hideHorizontalProgress()
                        AlertUtils.showAlert(activity as AppCompatActivity, "${symeVanResponse.data?.message}", getString(R.string.ok_txt), false)

                    }

                }
            }

        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (!isAdded) {
            return
        }
        if (requestCode == COMPLAINT_TIME) {
            if (resultCode == Activity.RESULT_OK) {
                val date = data?.getLongExtra("DATE", 0L)!!
                // DATE is compared in seconds, not milliseconds. Only a time before now is
                // accepted and stored.
                if (date < System.currentTimeMillis() / 1000) {
                    dateTime = date
                    binding.complaintTimeInput.setText(UnitUtils.getDateTime(dateTime))
                    binding.complaintTimeInput.error = null
                } else AlertUtils.showAlert(
                    activity as AppCompatActivity,
                    getString(R.string.timeStampLessThanCurrentTime_msg),
                    getString(R.string.ok_txt),
                    false
                )
            }
        } else {

            if (resultCode == Activity.RESULT_OK) {
                // Any other request code goes to the attachment manager, which turns the result
                // into attachment details.
                val attachmentDetails = attachmentManager?.manipulateAttachments(requireContext(), requestCode, resultCode, data)
                if (attachmentDetails != null) {
                    attachmentList.addAll(attachmentManager?.manipulateAttachments(requireContext(), requestCode, resultCode, data)!!)
                }
                if (attachmentList.size > 3) {
                    // Keeps only the first three attachments, so extra picks are dropped.
                    attachmentList = ArrayList(attachmentList.subList(0, 3))
                }

                if (attachmentList.size <= 3) {
                    // Redraws every attachment into its slot, so slots for earlier photos are
                    // filled again each time new ones are picked.
                    for (attachment in attachmentList) {
                        val uri = attachment.uri
                        val bitmap = uri?.let { ImageUtils.getCapturedImage(it) }
                        if (bitmap != null) {
                            addImageToLayout(attachmentList.indexOf(attachment), bitmap)
                        }
                    }
                }
                // The add button is disabled and dimmed to half opacity when exactly three photos
                // are attached.
                binding.attachBinding.addAttachmentImage.isEnabled =
                    attachmentList.size != 3
                if (attachmentList.size != 3) {
                    binding.attachBinding.addAttachmentImage.alpha = 1.0f
                } else {
                    binding.attachBinding.addAttachmentImage.alpha = 0.5f
                }
            }
        }
    }

    private fun addImageToLayout(index: Int, bitmap: Bitmap) {
        if (!isAdded) {
            return
        }

        val layout = binding.attachBinding.photosContainer.getChildAt(index)
        // The slot's tag holds the bitmap that submitImages later uploads, and the delete icon's
        // tag holds the slot index.
        layout.tag = bitmap
        val photoImage = layout.findViewById<ImageView>(R.id.photo_image)
        ImageUtils.loadBitmap(bitmap, photoImage)
        val deleteImage = layout.findViewById<ImageView>(R.id.deletePhoto_image)
        deleteImage.tag = index
        deleteImage.visibility = View.VISIBLE
        deleteImage.setOnClickListener { v: View ->
            val deletedIndex = v.tag as Int
            attachmentList.removeAt(deletedIndex) // Removing from the list
            // Only the first childCount - 1 slots are walked.
            val count = binding.attachBinding.photosContainer.childCount - 1
            if (deletedIndex < count) {
                var i = deletedIndex
                // Each slot from the deleted one onward is cleared, and each later slot that held
                // a photo is redrawn one slot back. With photos in slots 0 to 2 and slot 0
                // deleted, slots 1 and 2 move to 0 and 1 and slot 2 ends empty.
                do {
                    val slotLayout = binding.attachBinding.photosContainer.getChildAt(i)
                    val slotPhotoImage = slotLayout.findViewById<ImageView>(R.id.photo_image)
                    slotPhotoImage.setImageResource(0)
                    val slotDeleteImage = slotLayout.findViewById<ImageView>(R.id.deletePhoto_image)
                    slotDeleteImage.tag = null
                    slotDeleteImage.visibility = View.GONE
                    // Shift the following photos one slot back
                    if (i > deletedIndex && slotLayout.tag != null) {
                        val innerBitmap = slotLayout.tag as Bitmap
                        addImageToLayout(i - 1, innerBitmap)
                    }
                    slotLayout.tag = null
                    // After any delete there are fewer than three photos, so adding is enabled
                    // again.
                    binding.attachBinding.addAttachmentImage.isEnabled = true
                    binding.attachBinding.addAttachmentImage.alpha = 1.0f
                } while (++i < count)
            }
        }
    }

    private fun clearAllPhotos() {
        // Clears the image and delete icon of the first childCount - 1 slots; with one child or
        // none, count is 0 and nothing runs.
        val count = binding.attachBinding.photosContainer.childCount - 1
        if (count > 0) {
            var i = 0
            do {
                val layout = binding.attachBinding.photosContainer.getChildAt(i)
                layout.findViewById<ImageView>(R.id.photo_image).setImageResource(0)
                val deleteImage = layout.findViewById<ImageView>(R.id.deletePhoto_image)
                deleteImage.tag = null
                deleteImage.visibility = View.GONE

            } while (++i < count)
        }
    }
}
