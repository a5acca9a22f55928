/*
 * Builds the home screen and sends each button tap on to the next screen. onCreateView inflates
 * and binds the layout, announces the intro text for screen readers, then wires the listeners.
 * Send opens file selection and receive opens the connection screen, with the role marked in an
 * isSender extra, but only when the file-access check returns true. The add button opens a
 * full-screen dialog of three share targets; each choice stores a clicked flag in default
 * preferences that hides its tag on later openings, then starts the share-mode screen with a
 * shareType. Invite hands a plain-text message to a system chooser.
 */
package com.calvetec.shareme.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.calvetec.shareme.R
import com.calvetec.shareme.activity.ConnectionActivity
import com.calvetec.shareme.activity.SelectFilesActivity
import com.calvetec.shareme.activity.ShareModeAcbActivity
import com.calvetec.shareme.databinding.FragmentHomeScreenAcbBinding
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.SharableFiles

class HomeScreenAcbFragment : Fragment() {

    /**
     * Assigned in onCreateView before any listener is attached; being lateinit, reading it before
     * then throws.
     */
    private lateinit var binding: FragmentHomeScreenAcbBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_home_screen_acb, container, false)
        binding = FragmentHomeScreenAcbBinding.bind(view)

        binding.root.announceForAccessibility(getString(R.string.home_screen_intro))

        // Listeners are wired before the view is returned, so the buttons respond as soon as the
        // screen shows.
        initClickListeners()
        return binding.root
    }

    private fun initClickListeners() {
        // Read once here and captured by every dialog listener below, which read and write the
        // pc_clicked, jio_clicked and ios_clicked flags.
        val sharedpreferences = AppUtils.getDefaultPreferences(requireContext())
        // When the permission check returns false, this tap does nothing more, and the user has to
        // tap again to proceed.
        binding.sendLayoutButton.setOnClickListener { senderView ->
            if (SharableFiles.checkAndAskFilesAccessPermission(
                    requireContext(),
                    requireActivity()
                )
            ) {
                val intent = Intent(requireContext(), SelectFilesActivity::class.java)
                // The receive button sends false under the same key, so the next screen can tell
                // which role it was opened for.
                intent.putExtra("isSender", true)
                startActivity(intent)

                // Disabled for 500 ms so that a quick second tap can't start a second copy of the
                // screen; the main-looper handler turns it back on.
                senderView.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({senderView.isEnabled = true}, 500)
            }
        }
        binding.receiveLayoutButton.setOnClickListener { receiveView ->
            try {
                if (SharableFiles.checkAndAskFilesAccessPermission(
                        requireContext(),
                        requireActivity()
                    )
                ) {
                    val intent = Intent(requireContext(), ConnectionActivity::class.java)
                    intent.putExtra("isSender", false)
                    startActivity(intent)

                    receiveView.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({receiveView.isEnabled = true}, 500)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("TAG", "Could not open the receive screen", e)
            }
        }
        binding.addBtn.setOnClickListener {
            // A new dialog is built on every tap, so the preference flags are read again each time
            // it opens.
            val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            dialog.setContentView(R.layout.layout_sharing_options)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#E2000000")))
            dialog.show()
            val screen: View = dialog.findViewById(R.id.screen)
            val pc: View = dialog.findViewById(R.id.pc)
            val jio: View = dialog.findViewById(R.id.jio)
            val ios: View = dialog.findViewById(R.id.ios)
            // The flags default to false, so every tag shows until its option has been tapped in
            // an earlier dialog.
            if (sharedpreferences.getBoolean("pc_clicked", false)) {
                val iv: ImageView = dialog.findViewById(R.id.pc_tag)
                iv.visibility = View.GONE
            }
            if (sharedpreferences.getBoolean("jio_clicked", false)) {
                val iv: ImageView = dialog.findViewById(R.id.jio_tag)
                iv.visibility = View.GONE
            }
            if (sharedpreferences.getBoolean("ios_clicked", false)) {
                val iv: ImageView = dialog.findViewById(R.id.apple_tag)
                iv.visibility = View.GONE
            }
            // Tapping this view closes the dialog without launching anything.
            screen.setOnClickListener {
                dialog.dismiss()
            }
            pc.setOnClickListener {
                // The flag is saved before the permission check, so the tag is hidden next time
                // even if the check fails and no screen opens.
                sharedpreferences.edit().putBoolean("pc_clicked", true).apply()
                if (SharableFiles.checkAndAskFilesAccessPermission(
                        requireContext(),
                        requireActivity()
                    )
                ) {
                    val intent =
                        Intent(context, ShareModeAcbActivity::class.java)
                    // Each of the three options launches the same activity; only this extra tells
                    // them apart.
                    intent.putExtra("shareType", "myPC")
                    startActivity(intent)
                    // Dismissed only after a launch, so if the check fails the dialog stays open
                    // for another try.
                    dialog.dismiss()
                }
            }
            jio.setOnClickListener {
                sharedpreferences.edit().putBoolean("jio_clicked", true).apply()
                if (SharableFiles.checkAndAskFilesAccessPermission(
                        requireContext(),
                        requireActivity()
                    )
                ) {
                    val intent =
                        Intent(context, ShareModeAcbActivity::class.java)
                    intent.putExtra("shareType", "myJIO")
                    startActivity(intent)
                    dialog.dismiss()
                }
            }
            ios.setOnClickListener {
                sharedpreferences.edit().putBoolean("ios_clicked", true).apply()
                if (SharableFiles.checkAndAskFilesAccessPermission(
                        requireContext(),
                        requireActivity()
                    )
                ) {
                    val intent =
                        Intent(context, ShareModeAcbActivity::class.java)
                    intent.putExtra("shareType", "myIOS")
                    startActivity(intent)
                    dialog.dismiss()
                }
            }
        }

        // The body ends with a store link built from the app's own package name, and the chooser
        // lets the user pick the target app each time.
        binding.inviteLayoutButton.setOnClickListener { inviteView ->
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            val shareBody =
                "Best File Sharing app download now. https://play.google.com/store/apps/details?id=" + requireContext().applicationContext.packageName
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App")
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, "Share via"))

            inviteView.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({inviteView.isEnabled = true}, 500)
        }
    }
}
