/*
 * Opens UploadMedia only once storage and camera permissions are granted. Tapping the allow-access
 * text asks Dexter for all three at once. If all are granted, the activity starts UploadMedia and
 * finishes. If any is permanently denied, a dialog offers the app's system settings page. check()
 * applies the same rule without asking, reading the current grant states.
 */
package zalroria.com.view.upload

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import zalroria.com.R

class UploadPermissionActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_permission)


        findViewById<TextView>(R.id.tv_allow_access).setOnClickListener {

            Dexter.withActivity(this).withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
                .withListener(object : MultiplePermissionsListener {
                    // The two conditions are checked separately. For example, if only the camera
                    // is denied, and not permanently, neither branch runs, and the user can tap
                    // again to be asked once more.
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                           startActivity(Intent(this@UploadPermissionActivity, UploadMedia::class.java))
                            finish()
                        }
                        if (report.isAnyPermissionPermanentlyDenied) {
                            showSettingsDialog()
                        }
                    }


                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // No rationale is shown. Continuing straight away lets the system prompt
                        // appear again.
                        token.continuePermissionRequest()
                    }
                }).withErrorListener(object : PermissionRequestErrorListener {
                    override fun onError(error: DexterError) {
                        // Any Dexter error shows only this short toast, and the user stays on this
                        // screen.
                        Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT)
                            .show()
                    }
                })
                .onSameThread()
                .check()

        }


    }


    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    internal fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppAlertDialog)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        // The dialog closes first, then the settings page opens.
        builder.setPositiveButton("GOTO SETTINGS") { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        builder.show()

    }

    // navigating user to app settings
    private fun openSettings() {
        // The package URI targets this app's own details page, where the user can grant the denied
        // permissions by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, 101)
    }

    /**
     * Each result is compared with PERMISSION_DENIED, so all three must be granted. If any one is
     * missing, nothing happens and the user stays here.
     */
    fun check() {
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != (PackageManager.PERMISSION_DENIED)

            &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != (PackageManager.PERMISSION_DENIED)
            &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != (PackageManager.PERMISSION_DENIED)
        ) {
            val intent = Intent(this, UploadMedia::class.java)
            startActivity(intent)
            finish()
        }
    }

}
