package com.lorlezo.lib_common.help

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat

/**
 * Runs an action once its runtime permissions are granted. Granted permissions run it at once;
 * otherwise the system asks the user, and the action runs only if all are allowed. The activity
 * must be a FragmentActivity, as a fragment without a view receives the answer.
 */
object PermissionManager {
    private const val REQUEST_CODE = 0x501
    private const val FRAGMENT_TAG = "lib_common_permission"
    private val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val CALENDAR = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    fun camera(activity: Activity, onGranted: () -> Unit) {
        request(activity, arrayOf(Manifest.permission.CAMERA), onGranted)
    }

    fun storage(activity: Activity, onGranted: () -> Unit) {
        request(activity, STORAGE, onGranted)
    }

    fun storageAndcalendar(activity: Activity, onGranted: () -> Unit) {
        request(activity, STORAGE + CALENDAR, onGranted)
    }

    private fun request(activity: Activity, permissions: Array<String>, onGranted: () -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        val fragment = PermissionFragment()
        fragment.onGranted = onGranted
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitNowAllowingStateLoss()
        fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
    }

    class PermissionFragment : Fragment() {
        var onGranted: (() -> Unit)? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            if (requestCode == REQUEST_CODE && grantResults.isNotEmpty()
                    && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                onGranted?.invoke()
            }
        }
    }
}
