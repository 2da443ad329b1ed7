/*
 * Builds the about screen: it sets up the toolbar back action, shows the HTML description with its
 * in-app "what's new" link rerouted to WhatsNewDialog, shows the app version, and sets up the
 * social, rating and long-press copy handlers. onAttach saves the window's status bar color into
 * statusBarColor and swaps in a dark one. onDetach puts the saved color back, so those two calls
 * must stay paired.
 */
package com.tornelix.pigment.features.about

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.tornelix.pigment.R
import com.tornelix.pigment.core.view.viewBinding
import com.tornelix.pigment.features.about.databinding.ViewAboutPigmentBinding
import com.tornelix.pigment.features.whatsnew.WhatsNewDialog
import com.tornelix.pigment.navigator.Navigator

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AboutPigmentFragment : Hilt_AboutPigmentFragment(R.layout.view_about_pigment) {

  /**
   * Status bar color from before onAttach changed it; it stays null if no activity was present
   * then, and onDetach then restores nothing.
   */
  var statusBarColor: Int? = null

  val binding by viewBinding(ViewAboutPigmentBinding::bind)

  @Inject
  lateinit var navigator: Navigator

  /**
   * All view wiring happens here, after the view exists, so binding is readable; the lint
   * suppression covers the ANDROID_ID read in the rate long-press.
   */
  @SuppressLint("HardwareIds")
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    binding.toolbar.setNavigationOnClickListener {
      activity?.onBackPressed()
    }

    ViewCompat.setTransitionName(binding.card, "card")

    val description = binding.description
    // Without LinkMovementMethod, taps on the description never reach any URLSpan.onClick, so no
    // link would respond.
    description.movementMethod = LinkMovementMethod.getInstance()

    val html = Html.fromHtml(getString(R.string.about_pigment_description))
    val spannable = SpannableStringBuilder(html)
    // Collects every URLSpan across the whole parsed text, from index 0 to its length.
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

    // Only spans whose url equals exactly the what's-new deep link are replaced; any other link
    // keeps the default URLSpan behaviour of firing an ACTION_VIEW intent.
    val deepLinkSpans = ArrayList<URLSpan>()
    for (span in spans) {
      if (span.url == "pigment://whats_new") {
        deepLinkSpans.add(span)
      }
    }

    // For every deep link span
    for (span in deepLinkSpans) {
      val url = span.url

      // Create a subclass of URL span that will handle it
      val newSpan =
        object : URLSpan(url) {
          override fun onClick(widget: View) {
            val context = requireActivity()
            // Show the what's new screen even if it was already seen
            val intent = Intent(context, WhatsNewDialog::class.java)
            intent.putExtra("force", true)
            context.startActivity(intent)
          }
        }

      // Replace the old url span with the new one
      spannable.setSpan(newSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), spannable.getSpanFlags(span))
      // The replacement is added first because getSpanStart, getSpanEnd and getSpanFlags are read
      // from the old span; once removed, those would return -1 and 0.
      spannable.removeSpan(span)
    }

    // The edited builder is what gets shown; the original Html.fromHtml result is left as it was.
    description.text = spannable

    val context = requireContext()
    val info =
      context.packageManager.getPackageInfo(requireContext().packageName, 0)
    // Formats the version string with versionName and versionCode, for example name 2.3 and code
    // 45 both filled into R.string.version.
    binding.version.text = getString(R.string.version, info.versionName, info.versionCode)

    binding.version.setOnLongClickListener {
      // Fetches the Firebase instance ID asynchronously; the listener runs on the main thread and
      // copies the token only on success with a non-null token, otherwise it does nothing.
      FirebaseInstanceId.getInstance(FirebaseApp.getInstance())
        .instanceId
        .addOnCompleteListener(TaskExecutors.MAIN_THREAD) { task ->
          if (task.isSuccessful) {
            val token = task.result?.token
            if (token != null) {
              val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
              val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
              val clip = ClipData.newPlainText("Pigment Instance ID Token", token)
              clipboard.setPrimaryClip(clip)
              vibrator.vibrate(40)
            }
          }
        }
      // Returns true to consume the long press right away, before the token task has finished.
      true
    }
    binding.twitter
      .setOnClickListener { activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.twitter.com/pigment_app"))) }
    binding.instagram
      .setOnClickListener { activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/pigment_app/"))) }

    binding.rate.setOnClickListener {
      // Tries the store app's market URI first; NO_HISTORY keeps the store activity off the back
      // stack.
      val uri = Uri.parse("market://details?id=" + activity?.packageName)
      val goToMarket = Intent(Intent.ACTION_VIEW, uri)
      goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
      try {
        activity?.startActivity(goToMarket)
      } catch (e: ActivityNotFoundException) {
        activity?.startActivity(
          Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=" + activity?.packageName)))
      }
    }

    binding.rate.setOnLongClickListener {
      // Copies the device's ANDROID_ID under the label "Device ID", vibrates for 40 ms and
      // consumes the long press.
      val deviceId = Settings.Secure.getString(
        requireContext().contentResolver, Settings.Secure.ANDROID_ID)

      val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
      val clip = ClipData.newPlainText("Device ID", deviceId)
      clipboard.setPrimaryClip(clip)
      vibrator.vibrate(40)

      true
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    activity?.let {
      // Saves the current color before overwriting it, so onDetach can restore it.
      statusBarColor = it.window.statusBarColor
      it.window?.statusBarColor =
        ContextCompat.getColor(
          it, R.color.about_item_about_dark)
    }
  }

  override fun onDetach() {
    // Restores the color before super.onDetach, while the activity is still reachable.
    statusBarColor?.let {
      activity?.window?.statusBarColor = it
    }
    super.onDetach()
  }
}
