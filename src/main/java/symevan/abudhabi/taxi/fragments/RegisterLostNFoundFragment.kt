/*
 * Runs a lost-item report form: it loads item categories from the server into a spinner,
 * optionally prefills trip details from a Booking passed in the arguments, and collects pick-up
 * and drop-off times from dialog fragments whose results return through onActivityResult under
 * request codes 12 and 15. Up to three images are picked through AttachmentManager and drawn into
 * the slots of a photos container, with each slot's view tag holding the bitmap that is later
 * uploaded. On submit the fields are validated and the report is sent. The returned complaint ID
 * then drives a chain of single-image uploads in submitImages, one slot after another, ending in a
 * success alert. That alert hands RESULT_OK back to the target fragment and closes the form. State
 * shared across these steps is pickUpTime and dropOffTime in seconds, attachmentList, and the slot
 * tags.
 */
package symevan.abudhabi.taxi.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.mirza.attachmentmanager.managers.AttachmentManager
import com.mirza.attachmentmanager.managers.HideOption
import com.mirza.attachmentmanager.models.AttachmentDetail

import java.io.ByteArrayOutputStream

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.CategoryAdapter
import symevan.abudhabi.taxi.databinding.FragmentRegisterLostNFoundBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.PermissionManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.models.ComplainRequest
import symevan.abudhabi.taxi.models.ImageResponse
import symevan.abudhabi.taxi.models.LostFoundCategory
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.networks.NetworkCallback
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.LogUtils
import symevan.abudhabi.taxi.utils.QueryUtils
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * Argument key under which newInstance stores the Booking and onCreate reads it back.
 */
private const val BOOKING = "booking"
/**
 * Request codes given to the time dialogs through setTargetFragment; onActivityResult tells the
 * two results apart by them, and treats any other code as an attachment result.
 */
private const val PICK_UP_TIME = 12
private const val DROP_OFF_TIME = 15

/**
 * Needs to be created through newInstance for the booking prefill; without arguments the form
 * starts empty.
 */
class RegisterLostNFoundFragment : BaseFragment() {
    private var booking: Booking? = null

    /**
     * Pick-up time in seconds, since dialog results are compared with currentTimeMillis / 1000; 0
     * means none chosen yet, which also decides how the drop-off dialog is opened.
     */
    private var pickUpTime: Long = 0

    /**
     * Drop-off time in the same seconds unit, sent unchanged with the report.
     */
    private var dropOffTime: Long = 0

    /**
     * Built in onViewCreated; the picker's results come back through the else branch of
     * onActivityResult.
     */
    private var attachmentManager: AttachmentManager? = null

    /**
     * The spinner position is used as an index into this list, so its order has to match the
     * adapter entries that precede the hint.
     */
    private var categoriesLostNFound: List<LostFoundCategory>? = null

    // At most three attached images
    private var attachmentList: ArrayList<AttachmentDetail>? =
        ArrayList(3)

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * the network callbacks check isAdded (and _binding) before touching views.
     */
    private var _binding: FragmentRegisterLostNFoundBinding? = null
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when no Booking was put in the arguments, in which case the prefill block in
        // onViewCreated is skipped.
        booking = arguments?.getSerializable(BOOKING) as Booking?

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRegisterLostNFoundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; any later use of binding throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picker allows multiple selection in a bottom sheet with the document option hidden;
        // because it is bound to this fragment, its results arrive in this fragment's
        // onActivityResult.
        attachmentManager = AttachmentManager.AttachmentBuilder(requireContext() as AppCompatActivity)
            .fragment(this)
            .setUiTitle("Choose File")
            .allowMultiple(true)
            .asBottomSheet(true)
            .hide(HideOption.DOCUMENT)
            .build()
        // Asynchronous; the spinner has no adapter until the answer arrives, which the first check
        // in the submit handler allows for.
        getCategories()
        binding.closeRegLostImage.setOnClickListener {
            onBackPress()
        }
        binding.submitLostText.setOnClickListener {
            // The trailing hint, or no selection at all when the categories failed to load, is no
            // category.
            if (binding.categoriesList.selectedItemPosition !in 0 until binding.categoriesList.count) {
                Toast.makeText(
                    context,
                    getString(R.string.selectLostItem_txt),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // Fields are checked in on-screen order and the first failing one stops the submit;
            // permitNoInput is not among them and is sent as typed.
            if (!validateInput(binding.pickUpLocationInput)) {
                return@setOnClickListener
            }
            if (!validateInput(binding.pickUpTimeInput)) {
                return@setOnClickListener
            }
            if (!validateInput(binding.dropOffLocationInput)) {
                return@setOnClickListener
            }
            if (!validateInput(binding.dropOffTimeInput)) {
                return@setOnClickListener
            }
            if (!validateInput(binding.taxiNoInput)) {
                return@setOnClickListener
            }
            if (!validateInput(binding.taxiFareInput)) {
                return@setOnClickListener
            }
            if (!validateInput(binding.remarksInput)) {
                return@setOnClickListener
            }

            if (binding.categoriesList.selectedItemPosition >= binding.categoriesList.adapter.count) {
                return@setOnClickListener
            }
            registerForLostNFound()
        }
        binding.pickUpTimeInput.setOnClickListener {
            // The dialog gets this fragment as target, so its chosen date comes back through
            // onActivityResult under PICK_UP_TIME.
            val dialog = RescheduleDialogFragment.newInstance(
                context?.getString(R.string.pickUpInfo_txt)!!, true
            )
            // 12: pick-up date request code
            dialog.setTargetFragment(this, PICK_UP_TIME)
            dialog.show(requireActivity().supportFragmentManager, RescheduleDialogFragment.toString())
        }
        binding.dropOffTimeInput.setOnClickListener {
            val dialog: RescheduleDialogFragment
            // Once a pick-up time is held it is handed to the drop-off dialog; otherwise the
            // dialog opens the same way as the pick-up one.
            dialog = if (pickUpTime > 0) {
                RescheduleDialogFragment.newInstance(
                    context?.getString(R.string.dropOffInfo_txt).toString(), pickUpTime)
            } else {
                RescheduleDialogFragment.newInstance(
                    context?.getString(R.string.dropOffInfo_txt).toString(), true
                )
            }
            // 15: drop-off date request code
            dialog.setTargetFragment(this, DROP_OFF_TIME)
            dialog.show(requireActivity().supportFragmentManager, RescheduleDialogFragment.toString())
        }

        binding.attachBinding.addAttachmentImage.setOnClickListener {
            // Because && short-circuits, storage permission is checked only once camera permission
            // is held; when either check returns false the picker is not opened here, and
            // onRequestPermissionsResult repeats this tap after a camera grant.
            if (PermissionManager.checkForPermissions(
                    null, this, PermissionManager.cameraPermissionList, PermissionManager.REQUEST_CODE_CAMERA_PERMISSION
                ) && PermissionManager.checkForPermissions(
                    null, this, PermissionManager.storagePermissionList,
                    PermissionManager.REQUEST_CODE_STORAGE_PERMISSION_2
                )
            ) {
                // The picker opens only while fewer attachments are held than the photos container
                // has children.
                if (attachmentList!!.size < binding.attachBinding.photosContainer.childCount) {
                    attachmentManager?.openSelection()
                } else {
                    Toast.makeText(
                        activity, getString(R.string.exceedImgsCount_msg), Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        // Prefill from the booking: both times go through !! and toLong, so a booking with either
        // time null throws here. Times are shown with getDateTimeGMT, the taxi number is reduced
        // to its digits and the fare is rounded.
        if (booking != null) {
            pickUpTime = booking!!.pickUpTime!!.toLong()
            dropOffTime = booking!!.dropOffTime!!.toLong()
            binding.pickUpLocationInput.setText(booking!!.pickLocation)
            binding.pickUpTimeInput.setText(UnitUtils.getDateTimeGMT(booking!!.pickUpTime!!.toLong()))
            binding.dropOffLocationInput.setText(booking!!.dropLocation)
            binding.dropOffTimeInput.setText(UnitUtils.getDateTimeGMT(booking!!.dropOffTime!!.toLong()))
            binding.taxiNoInput.setText(QueryUtils.getOnlyDigits(booking!!.taxiNo))
            binding.taxiFareInput.setText(UnitUtils.getRoundOffValue(booking!!.totalFare?.toDouble()))
        }
    }

        /**
         * Fills the spinner from the server; each callback returns early when the fragment is no
         * longer added, since the answer can arrive after the screen has closed.
         */
        private fun getCategories() {
            NetworkManager.getInstance().getLostNFoundCategories(object : NetworkCallbackListener {
                override fun onSuccess(symeVanResponse: SymeVanResponse) {
                    if (!isAdded) {
                        return
                    }
                    // May be null, in which case the spinner shows only the hint entry.
                    categoriesLostNFound = symeVanResponse.data?.categories
                    val list: MutableList<String> = ArrayList()
                    if (categoriesLostNFound != null) {
                        for (category in categoriesLostNFound!!) {
                            // A null itemName becomes the text "null" through toString.
                            list.add(category.itemName.toString())
                        }
                    }
                    // Trailing hint entry, selected by default
                    list.add(getString(R.string.lostItem_txt))
                    // The isAdded check above means a context is attached at this point.
                    binding.categoriesList.adapter = CategoryAdapter(context!!, list)
                    binding.categoriesList.setSelection(list.size - 1)
                }

                // On failure no adapter is set, so the spinner stays empty and the submit
                // handler's position check turns the tap into the select-item toast.
                override fun onFailure(networkError: Boolean) {
                    if (!isAdded) {
                        return
                    }
                    // Without categories nothing can be picked; submit asks for an item.
                    AlertUtils.showAlert(
                        activity as AppCompatActivity,
                        getString(if (networkError) R.string.checkIInternet_msg else R.string.serverError_msg), getString(R.string.ok_txt), false
                    )
                }
            })
        }

        /**
         * Returns before any progress bar is shown when DeviceUtils reports no connection;
         * otherwise logs the event, shows progress and sends every form field with the chosen
         * category's itemId.
         */
        private fun registerForLostNFound() {
            if (!DeviceUtils.isConnected(requireContext())) return
            EventTrackingUtils.logEvent("register_lost")
            showHorizontalProgress(getString(R.string.pleaseWait_txt))
            // The spinner position indexes categoriesLostNFound directly, which holds only while
            // the adapter list built in getCategories starts with the categories in the same
            // order. When the category or its itemId is null, no request is sent.
            if (categoriesLostNFound != null && categoriesLostNFound!![binding.categoriesList.selectedItemPosition] != null &&
                categoriesLostNFound!![binding.categoriesList.selectedItemPosition]!!.itemId != null) {
                val itemId: Int =
                    categoriesLostNFound!![binding.categoriesList.selectedItemPosition]!!.itemId!!
                NetworkManager.getInstance().registerForLostNFound(
                    pickUpTime, dropOffTime, binding.pickUpLocationInput.text.toString(),
                    binding.dropOffLocationInput.text.toString(), binding.permitNoInput.text.toString(),
                    binding.taxiNoInput.text.toString(), binding.taxiFareInput.text.toString(),
                    binding.remarksInput.text.toString(), itemId, object : NetworkCallbackListener {
                        override fun onSuccess(symeVanResponse: SymeVanResponse) {
                            if (!isAdded) {
                                return
                            }
                            DeviceUtils.hideKeyboard(activity as AppCompatActivity?, activity?.currentFocus)
                            // A complaint ID means the report was stored; image uploads then start
                            // at slot 0 with the progress bar still up. Without an ID the server's
                            // message is shown, as the text "null" when it is missing.
                            if (symeVanResponse.data?.complaintId != null) {
                                submitImages(0, symeVanResponse.data!!.complaintId!!)
                            } else {
                                hideHorizontalProgress()
                                AlertUtils.showAlert(
                                    activity as AppCompatActivity,
                                    symeVanResponse.data?.message.toString(), getString(R.string.ok_txt), false
                                )
                            }
                        }

                        override fun onFailure(networkError: Boolean) {
                            if (!isAdded) {
                                return
                            }
                            DeviceUtils.hideKeyboard(activity as AppCompatActivity?,
                                activity?.currentFocus
                            )
                            hideHorizontalProgress()
                            // A network error and a server error differ only in the alert text.
                            if (networkError) {
                                AlertUtils.showAlert(
                                    activity as AppCompatActivity,
                                    getString(R.string.checkIInternet_msg), getString(R.string.ok_txt), false
                                )
                            } else {
                                AlertUtils.showAlert(
                                    activity as AppCompatActivity,
                                    getString(R.string.serverError_msg), getString(R.string.ok_txt), false
                                )
                            }
                        }
                    })
            }
        }

        // Uploads the attached images one after another, then shows the success alert
        private fun submitImages(index: Int, complaintID: String) {
            // Visits slots 0 through childCount - 2; for example with 4 children the chain tries
            // indices 0, 1 and 2 and at 3 takes the success branch. The first slot with no bitmap
            // tag also ends the chain, which relies on images being packed from slot 0 as the
            // delete handler keeps them.
            if (binding.attachBinding.photosContainer.childCount - 2 >= index) {
                val photosContainer: LinearLayout = binding.attachBinding.photosContainer
                if (photosContainer.getChildAt(index).tag != null) {
                    var bitmap = photosContainer.getChildAt(index).tag as Bitmap
                    // Each side is cut to a third by integer division, e.g. 3000×2400 becomes
                    // 1000×800, before JPEG encoding at quality 100 and Base64 without line
                    // breaks.
                    bitmap = ImageUtils.getResizedBitmap(
                        bitmap,
                        bitmap.width / 3,
                        bitmap.height / 3
                    )
                    val stream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    val imageBytes: ByteArray = stream.toByteArray()
                    val encodedImageBytes: String = Base64.encodeToString(imageBytes, Base64.NO_WRAP)
                    // Carries the complaint ID, a 1-based image number (index + 1), the stored
                    // mobile number and the encoded image.
                    val complainRequest =
                        ComplainRequest(complaintID, index + 1, SharedPreferenceManager.instance.getMobileNo(), encodedImageBytes)
                    NetworkManager.getInstance().submitLostImage(
                        complainRequest,
                        object : NetworkCallback<ImageResponse?>() {
                            override
                            fun success(response: ImageResponse?) {
                                super.success(response)
                                // The screen may have closed while the image went up; its photos
                                // went with it.
                                if (!isAdded || _binding == null) {
                                    return
                                }
                                // The next upload starts only after this one succeeds, so images
                                // go up in slot order with one request at a time.
                                if (response?.success == true) {
                                    val nextIndex: Int = index + 1
                                    submitImages(nextIndex, complaintID)
                                    LogUtils.log("image ", nextIndex.toString())
                                } else {
                                    // A rejected or empty answer ends the chain with its message.
                                    activity?.runOnUiThread {
                                        hideHorizontalProgress()
                                        AlertUtils.showAlert(
                                            activity as AppCompatActivity,
                                            response?.message ?: getString(R.string.serverError_msg), getString(R.string.ok_txt), false
                                        )
                                    }
                                }
                            }

                            override
                            // A failed upload ends the chain with only the progress bar hidden; no
                            // alert is shown here beyond whatever the base callback does.
                            fun failure(errorMessage: String?, networkError: Boolean) {
                                super.failure(errorMessage, networkError)
                                hideHorizontalProgress()
                            }
                        })
                } else {
                    showSuccessAlert(complaintID)
                }
            } else {
                showSuccessAlert(complaintID)
            }
        }

        /**
         * Shows the registered message with the complaint ID; pressing OK passes RESULT_OK and
         * this fragment's targetRequestCode to the target fragment, when one was set, and then
         * closes the form.
         */
        private fun showSuccessAlert(complaintID: String) {
            if (activity != null) {
                requireActivity().runOnUiThread {
                    hideHorizontalProgress()
                    AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.complaintRegistered_msg, complaintID), getString(R.string.ok_txt)) { dialog: DialogInterface?, which: Int ->
                        if (targetFragment != null) {
                            targetFragment!!.onActivityResult(
                                this.targetRequestCode, Activity.RESULT_OK, activity?.intent
                            )
                        }
                        onBackPress()
                    }
                }
            }
        }

        /**
         * Handles three kinds of result: the two time dialogs by request code, and any other
         * request code as output of the attachment picker.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (!isAdded) {
                return
            }
            when (requestCode) {
                PICK_UP_TIME -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // Example: a time one hour before now is stored and displayed; a time
                        // later than now keeps the previous value and shows the alert.
                        val date = data?.getLongExtra("DATE", 0)!!
                        // DATE is compared against the current time in seconds. Only a time in the
                        // past is accepted and stored.
                        if (date < System.currentTimeMillis() / 1000) {
                            pickUpTime = date
                            // Displayed with getDateTime, while the booking prefill uses the GMT
                            // form.
                            binding.pickUpTimeInput.setText(UnitUtils.getDateTime(pickUpTime))
                            binding.pickUpTimeInput.error = null
                        } else {
                            AlertUtils.showAlert(
                                activity as AppCompatActivity,
                                getString(R.string.timeStampLessThanCurrentTime_msg), getString(R.string.ok_txt), false
                            )
                        }
                    }
                }
                DROP_OFF_TIME -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val date = data?.getLongExtra("DATE", 0)!!
                        // Same past-only rule as the pick-up time; the two times are not compared
                        // with each other here.
                        if (date < System.currentTimeMillis() / 1000) {
                            dropOffTime = date
                            binding.dropOffTimeInput.setText(UnitUtils.getDateTime(dropOffTime))
                            binding.dropOffTimeInput.error = null
                        } else {
                            AlertUtils.showAlert(
                                activity as AppCompatActivity,
                                getString(R.string.timeStampLessThanCurrentTime_msg), getString(R.string.ok_txt), false
                            )
                        }
                    }
                }
                else -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val attachmentDetail =
                            attachmentManager?.manipulateAttachments(requireContext(), requestCode, resultCode, data)
                        if (attachmentDetail != null) {
                            // New attachments are appended after the ones already held.
                            attachmentList!!.addAll(
                                attachmentManager?.manipulateAttachments(
                                    requireContext(),
                                    requestCode, resultCode, data
                                )!!
                            )
                        }

                        // Example: 2 held plus 3 newly picked gives 5, so the first 3 are kept and
                        // the last two new picks are dropped.
                        if (attachmentList!!.size > 3) {
                            attachmentList = ArrayList(attachmentList!!.subList(0, 3))
                        }
                        if (attachmentList!!.size <= 3) {
                            // Every attachment is drawn again into the slot matching its list
                            // position, so earlier slots are reloaded too; an attachment whose
                            // bitmap can't be loaded leaves its slot as it was.
                            for (detail in attachmentList!!) {
                                val bitmap =
                                    detail.uri?.let { ImageUtils.getCapturedImage(it) }
                                if (bitmap != null) {
                                    addImageToLayout(attachmentList!!.indexOf(detail), bitmap)
                                }
                            }
                        }
                        // The add button is disabled and dimmed to half opacity exactly when three
                        // attachments are held.
                        binding.attachBinding.addAttachmentImage.isEnabled = attachmentList!!.size != 3
                        binding.attachBinding.addAttachmentImage.alpha = if ((attachmentList!!.size != 3)) 1f else 0.5f
                    }
                }
            }
        }

        /**
         * Only the camera request is handled: on a grant the attach tap runs again and then checks
         * storage. A storage grant is not handled here, so the user has to tap again.
         */
        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            when (requestCode) {
                PermissionManager.REQUEST_CODE_CAMERA_PERMISSION -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        binding.attachBinding.addAttachmentImage.callOnClick()
                    }
                }
            }
        }
        /**
         * Draws a bitmap into slot index and keeps it as that slot's tag, which is what
         * submitImages uploads and what the delete handler moves; the bitmap has to be non-null.
         * The delete icon is tagged with the slot index.
         */
        private fun addImageToLayout(index: Int, bitmap: Bitmap?) {
            if (!isAdded) {
                return
            }
            val childView: View = binding.attachBinding.photosContainer.getChildAt(index)
            childView.tag = bitmap
            val photoImage =
                childView.findViewById<ImageView>(R.id.photo_image)
            ImageUtils.loadBitmap(bitmap!!, photoImage)
            val deletePhotoImage =
                childView.findViewById<ImageView>(R.id.deletePhoto_image)
            deletePhotoImage.tag = index
            deletePhotoImage.visibility = View.VISIBLE
            // Removes the image and shifts the following images one slot back
            deletePhotoImage.setOnClickListener { view: View ->
                val deletedIndex = view.tag as Int
                // attachmentList and the slots shift together, so list positions keep matching
                // slot indices.
                attachmentList!!.removeAt(deletedIndex)
                val lastIndex: Int = binding.attachBinding.photosContainer.childCount - 1
                if (deletedIndex < lastIndex) {
                    var i = deletedIndex
                    // The comparison uses i before the increment and the body works on slot i - 1,
                    // so slots deletedIndex through lastIndex - 1 are visited. Example with 4
                    // children and images in slots 0 to 2, deleting slot 0: slot 0 is cleared;
                    // slot 1 is cleared and its bitmap redrawn into slot 0; slot 2 is moved into
                    // slot 1 the same way, leaving images in slots 0 and 1.
                    while (i++ < lastIndex) {
                        val slotView = binding
                            .attachBinding.photosContainer.getChildAt(i - 1)
                        val childPhotoImage =
                            slotView.findViewById<ImageView>(R.id.photo_image)
                        childPhotoImage.setImageResource(0)
                        val childDeletePhotoImage = slotView
                            .findViewById<ImageView>(R.id.deletePhoto_image)
                        childDeletePhotoImage.tag = null
                        childDeletePhotoImage.visibility = View.GONE
                        // The lower slot was already cleared in the previous pass, and this slot's
                        // tag is read before it is nulled below; redrawing also tags the delete
                        // icon with its new index.
                        if (i - 1 > deletedIndex && slotView.tag != null) {
                            addImageToLayout(i - 2, slotView.tag as Bitmap)
                        }
                        slotView.tag = null
                        // Any deletion frees a slot, so the add button is enabled again.
                        binding.attachBinding.addAttachmentImage.isEnabled = true
                        binding.attachBinding.addAttachmentImage.alpha = 1f
                    }
                }
            }
        }

        private fun clearAllPhotos() {
            // Resets the image and delete icon of slots 0 through childCount - 2; the slot tags
            // and attachmentList are left as they are.
            val lastIndex: Int = binding.attachBinding.photosContainer.childCount - 1
            if (lastIndex > 0) {
                var i = 0
                while (i++ < lastIndex) {
                    val slotView = binding.attachBinding.photosContainer.getChildAt(i - 1)
                    val childPhotoImage =
                        slotView.findViewById<ImageView>(R.id.photo_image)
                    childPhotoImage.setImageResource(0)
                    val childDeletePhotoImage =
                        slotView.findViewById<ImageView>(R.id.deletePhoto_image)
                    childDeletePhotoImage.tag = null
                    childDeletePhotoImage.visibility = View.GONE
                }
            }
        }

        companion object {
            @JvmStatic
            fun newInstance(booking: Booking): RegisterLostNFoundFragment {
                val fragment = RegisterLostNFoundFragment()
                val args = Bundle()
                args.putSerializable(BOOKING, booking)
                fragment.arguments = args
                return fragment
            }
        }
    }
