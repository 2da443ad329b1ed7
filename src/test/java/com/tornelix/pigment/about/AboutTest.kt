/*
 * Robolectric tests of the About screen reached the way a user would. The setup marks onboarding
 * done, launches Home and opens About from the toolbar's Info item. The tests then open each row
 * by title, scrolling the list to reach it, and check what follows. The Overview row runs the
 * tutorial pager. Premium shows the subscription FAQ. Tips, Help, the social link and Rate fire
 * view intents. A long press on Rate copies the device id, and the description's link forces
 * What's new. Outside intents are read from the shadow's queue of started activities, not
 * launched.
 */
package com.tornelix.pigment.about

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tornelix.pigment.R
import com.tornelix.pigment.features.about.AboutActivity
import com.tornelix.pigment.features.about.tutorial.TutorialView
import com.tornelix.pigment.features.upsell.widget.SubscriptionFaqView
import com.tornelix.pigment.features.whatsnew.WhatsNewDialog
import com.tornelix.pigment.startAppProcess
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {

  private lateinit var about: AboutActivity

  @Before
  fun openAboutFromTheHomeMenu() {
    startAppProcess()
    onboardingDone()
    val home = launchHome()
    // Home may show a launch screen first; the user comes back to Home and taps Info.
    while (shadowOf(home).nextStartedActivity != null) Unit
    // Runs the toolbar's menu handler for Info as a tap on the item would.
    home.binding.toolbar.menu.performIdentifierAction(R.id.info, 0)
    val intent = shadowOf(home).nextStartedActivity
    assertEquals(AboutActivity::class.java.name, intent.component?.className)
    about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
    idleMain()
  }

  /** The rows' titles and views, scrolling the list down as the user would to see each one. */
  private fun rows(): List<Pair<String, View>> {
    val list = about.findViewById<RecyclerView>(R.id.list)
    // RecyclerView binds only rows in view, so each position is scrolled to and laid out before
    // its holder is looked up; an unbound row makes the !! throw.
    return (0 until list.adapter!!.itemCount).map { position ->
      list.scrollToPosition(position)
      // A short slice of virtual time lets the layout pass after scrolling run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
      val row = list.findViewHolderForAdapterPosition(position)!!.itemView
      row.findViewById<TextView>(R.id.title).text.toString() to row
    }
  }

  private fun openRow(title: String) {
    // first() throws when no row has that title, failing the test with a clear exception.
    rows().first { it.first == title }.second.findViewById<View>(R.id.card_content).performClick()
    idleMain()
  }

  @Test
  fun overviewPlaysTheTutorialVideosAndDoneReturnsToTheList() {
    // The six row titles in the order shown.
    assertEquals(listOf("Overview", "Tips", "Premium", "Community", "Help", "About"), rows().map { it.first })

    openRow("Overview")
    val pager = about.findViewById<ViewPager>(R.id.pager)
    val next = about.findViewById<TextView>(R.id.next)
    // Lists the titles of the pager pages whose video is visible; only the current page should be
    // playing.
    fun playing() = (0 until pager.childCount).map { pager.getChildAt(it) as TutorialView }
        .filter { it.video.visibility == View.VISIBLE }.map { it.title.text.toString() }
    assertEquals(listOf(about.getString(R.string.tutorial_fill_title)), playing())
    assertEquals(about.getString(R.string.button_next), next.text)

    // Four taps move from page 0 to page 4, where the button turns to done.
    repeat(4) { next.performClick(); idleMain() }
    assertEquals(4, pager.currentItem)
    assertEquals(about.getString(R.string.button_done), next.text)
    next.performClick()
    idleMain()
    // Six rows again means Done closed the tutorial and the list is back.
    assertEquals(6, rows().size)
  }

  @Test
  fun premiumFaqTipsAndHelpLinks() {
    openRow("Premium")
    // The FAQ view is found by a depth-first search from the content root, since it has no fixed
    // id to look up.
    val faq = about.findViewById<View>(android.R.id.content).let { findFaq(it) }
    assertNotNull(faq)
    // OK hides the FAQ, after which the full list of six rows must show again.
    faq!!.okButton.performClick()
    idleMain()
    assertEquals(6, rows().size)

    openRow("Tips")
    // Tips and Help only fire view intents to the web pages, read here without starting anything.
    assertEquals("http://pixiteapps.com/blog/category/pigment/", shadowOf(about).nextStartedActivity.dataString)
    openRow("Help")
    assertEquals("http://support.pixiteapps.com/pigmentandroid", shadowOf(about).nextStartedActivity.dataString)
  }

  @Test
  fun aboutPigmentShowsTheVersionSocialLinksRateAndWhatsNew() {
    openRow("About")
    assertEquals("Version 1.0 (1)", about.findViewById<TextView>(R.id.version).text)

    about.findViewById<View>(R.id.twitter).performClick()
    assertEquals("https://www.twitter.com/pigment_app", shadowOf(about).nextStartedActivity.dataString)

    about.findViewById<View>(R.id.rate).performClick()
    val rate = shadowOf(about).nextStartedActivity
    assertEquals("market://details?id=com.tornelix.pigment", rate.dataString)
    // The store intent has to carry FLAG_ACTIVITY_NO_HISTORY, so the store page is not kept in the
    // back stack.
    assertTrue(rate.flags and Intent.FLAG_ACTIVITY_NO_HISTORY != 0)

    // A long press on Rate copies the device id for support.
    about.findViewById<View>(R.id.rate).performLongClick()
    val clipboard = about.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The copied text is the ANDROID_ID that startAppProcess stored.
    assertEquals("0123456789abcdef", clipboard.primaryClip!!.getItemAt(0).text)

    // The "what is new" link in the description opens What's new even when it was seen.
    val description = about.findViewById<TextView>(R.id.description).text as Spanned
    // single() asserts the description holds exactly one clickable span, which is clicked
    // directly.
    description.getSpans(0, description.length, ClickableSpan::class.java).single().onClick(about.findViewById(R.id.description))
    val whatsNew = shadowOf(about).nextStartedActivity
    assertEquals(WhatsNewDialog::class.java.name, whatsNew.component?.className)
    // The force extra is what makes What's new open even after it was seen.
    assertTrue(whatsNew.getBooleanExtra("force", false))
  }

  /**
   * Returns the first SubscriptionFaqView in child order, searching each subtree fully before the
   * next sibling; null when the tree has none.
   */
  private fun findFaq(view: View): SubscriptionFaqView? = when (view) {
    is SubscriptionFaqView -> view
    is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findFaq(view.getChildAt(it)) }.firstOrNull()
    else -> null
  }
}
