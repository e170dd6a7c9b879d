/*
 * Builds lists of Android runtime permissions and requests the ones not yet granted, for an
 * activity or a fragment. checkForPermissions returns true at once when everything is granted.
 * Otherwise it starts a system request and returns false, and the answer arrives later in the
 * caller's onRequestPermissionsResult with the given request code. Each list getter builds a new
 * ArrayList on every call, so callers may change what they get.
 */
package symevan.abudhabi.taxi.managers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionManager {
    const val REQUEST_CODE_LOCATION_PERMISSION_1 = 1001
    const val REQUEST_CODE_CAMERA_PERMISSION = 101
    const val REQUEST_CODE_CAMERA_STORAGE_PERMISSION = 102
    const val REQUEST_CODE_STORAGE_PERMISSION_1 = 1021
    const val REQUEST_CODE_STORAGE_PERMISSION_2 = 1022

    @get:JvmName("locationPermissions")
    val locationPermissionList: ArrayList<String>
        get() {
            val permissionList = ArrayList<String>()
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            return permissionList
        }

    fun getLocationPermissionList() = locationPermissionList

    /**
     * Same contents as getStoragePermissionList, exposed to Java as storagePermissions.
     */
    @get:JvmName("storagePermissions")
    val storagePermissionList: ArrayList<String>
        get() = getStoragePermissionList()

    fun getStoragePermissionList(): ArrayList<String> {
        val permissionList = ArrayList<String>()
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return permissionList
    }

    val cameraPermissionList: ArrayList<String>
        get() {
            val permissionList = ArrayList<String>()
            permissionList.add(Manifest.permission.CAMERA)
            return permissionList
        }

    val cameraStoragePermissionList: ArrayList<String>
        get() {
            val permissionList = ArrayList<String>()
            permissionList.add(Manifest.permission.CAMERA)
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            return permissionList
        }


    /**
     * Keeps only the permissions that are not granted; the context must be non-null.
     */
    private fun checkForPermission(
        permissionList: ArrayList<String>,
        context: Context?
    ): ArrayList<String> {
        val permissionRequestList = ArrayList<String>()
        for (permissionName in permissionList) {
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    permissionName
                ) != PackageManager.PERMISSION_GRANTED
            ) permissionRequestList.add(permissionName)
        }
        return permissionRequestList
    }

    fun checkForPermissions(appCompatActivity: AppCompatActivity?, fragment: Fragment?, requiredPermissions: ArrayList<String>, permissionCode: Int): Boolean {
        var requiredPermissionList = requiredPermissions
        // When both are given, the activity is used for the check. With neither, the list is used
        // unfiltered.
        if ((appCompatActivity != null)) requiredPermissionList = checkForPermission(requiredPermissionList, appCompatActivity) else {
            if ((fragment != null)) requiredPermissionList = checkForPermission(requiredPermissionList, fragment.context)
        }
        // Example: for cameraStoragePermissionList with CAMERA granted and READ_EXTERNAL_STORAGE
        // not granted, one entry is left, so only that permission is requested and false is
        // returned.
        if (requiredPermissionList.size > 0) {
            askForPermission(requiredPermissionList, appCompatActivity, fragment, permissionCode)
            return false
        }
        return true
    }

    private fun askForPermission(requiredPermission: ArrayList<String>, appCompatActivity: AppCompatActivity?, fragment: Fragment?, permissionCode: Int) {
        // Here the fragment wins when both are given, so the result goes to the fragment's
        // onRequestPermissionsResult. With no fragment, the activity must be non-null.
        if ((fragment == null)) ActivityCompat.requestPermissions(appCompatActivity!!, requiredPermission.toTypedArray(), permissionCode) else fragment.requestPermissions(requiredPermission.toTypedArray(), permissionCode)
    }
}
