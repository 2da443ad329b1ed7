/*
 * Robolectric tests of the Projects tab of Home, run in native graphics mode so that bitmaps hold
 * real pixels. Before each test the app process starts fresh and the first-launch page picker is
 * skipped. The test then builds HomeActivity under a controller from the very intent the picker
 * started, so tests can pause and resume it. Each test first taps the blank row to make a project.
 * Robolectric only records the editor's intent, so the test carries on in Home, whose list then
 * holds the blank row plus that project at position 1. The row, selection and share helpers all
 * rely on awaitRows, which polls until the list has exactly the wanted number of rows and its last
 * row is laid out.
 */
package com.tornelix.pigment.projects

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.awaitStartedActivity
import com.tornelix.pigment.billing.launchApp
import com.tornelix.pigment.billing.start
import com.tornelix.pigment.waitUntil
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.library.projects.ProjectFragment
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerActivity
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
import java.io.File
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The Projects tab of Home: the blank page comes first, then the projects, newest first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyProjectsTest {

  private lateinit var controller: ActivityController<HomeActivity>
  /**
   * Read through the controller each time, so it gives the same activity after a pause and resume.
   */
  private val home get() = controller.get()
  private val projectsDir get() = File(RuntimeEnvironment.getApplication().filesDir, "projects")

  @Before
  fun startAtProjects() {
    startAppProcess()
    // first launch: Splash, the page picker (skipped), Home
    val picker = start(PagePickerActivity::class.java, launchApp())
    picker.findViewById<View>(R.id.skip).performClick()
    // Built from the intent the picker started, so Home gets whatever that intent carries; setup()
    // takes the activity through create, start and resume.
    controller = Robolectric.buildActivity(HomeActivity::class.java, awaitStartedActivity(picker)).setup()
    // Switches to the Projects tab, where row 0 is the blank page.
    home.findViewById<View>(R.id.navigation_projects).performClick()
  }

  @Test
  fun theBlankPageOpensANewProjectInTheEditor() {
    // Tapping the blank row creates a project before the editor opens, so its folder must already
    // hold the page.
    val projectId = tapRow(0)
    assertTrue(File(projectsDir, "$projectId/page.svg").exists())
    // Before the editor has written a thumbnail, the project's tile shows its page.
    val tile = awaitRows(2).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.image)
    // Polls because the tile's image is set after the row is bound.
    waitUntil("the new project's tile shows its page") { tile.drawable != null }
  }

  @Test
  fun tappingAProjectOpensItInTheEditor() {
    val projectId = tapRow(0)
    // Row 1 is the project just made, and reopening it must reuse its id rather than create
    // another project.
    assertEquals(projectId, tapRow(1))
  }

  @Test
  fun duplicateCopiesTheSelectedProject() {
    val projectId = tapRow(0)
    selectProjectAndChoose(R.id.duplicate)
    // Three rows: the blank page, the original and its copy.
    awaitRows(3)
    // The copy's folder is the original id with "-2" appended; for example, "abc" is copied to
    // "abc-2".
    assertTrue(File(projectsDir, "$projectId-2/page.svg").exists())
  }

  @Test
  fun deleteRemovesTheSelectedProjectOnceConfirmed() {
    val projectId = tapRow(0)
    selectProjectAndChoose(R.id.delete)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // Only the blank row is left once the confirmed delete has gone through.
    awaitRows(1)
    assertFalse(File(projectsDir, projectId).exists())
  }

  @Test
  fun shareSendsTheProjectFileThroughTheProjectFileProvider() {
    tapRow(0)
    selectProjectAndChoose(R.id.share)
    // The share intent is recorded like the editor's, and its stream must come from the app's
    // project provider.
    val share = awaitStartedActivity(home)
    assertEquals(Intent.ACTION_SEND, share.action)
    val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
    assertEquals("com.tornelix.pigment.projects", uri.authority)
    // what the receiving app reads: the project as a zip
    val names = ZipInputStream(home.contentResolver.openInputStream(uri)).use { zip ->
      generateSequence { zip.nextEntry?.name }.toList()
    }
    // Passing names as the message shows the entries found if the check fails; generateSequence
    // stops at the first null nextEntry, which is the end of the zip.
    assertTrue(names.toString(), names.containsAll(listOf("fileinfo.dictionary", "page.svg")))
  }

  @Test
  fun aProjectWhoseInfoFileIsDamagedStillListsAndOpens() {
    val projectId = tapRow(0)
    val info = File(projectsDir, "$projectId/fileinfo.dictionary")
    // Overwrites the info file with text that is not JSON, to check that the list copes.
    info.writeText("not json")
    // back from the editor: the list reloads and the info file is written anew
    controller.pause().resume()
    // Polls until the file holds JSON again with this project's _id, written without spaces as the
    // check expects.
    waitUntil("the info file is rebuilt") { info.readText().contains("\"_id\":\"$projectId\"") }
    assertEquals(projectId, tapRow(1))
  }

  /** Taps the row and returns the project id of the editor it opens. */
  private fun tapRow(position: Int): String {
    // awaitRows waits for exactly position + 1 rows, so tapRow can only tap the list's last row;
    // with one project, tapRow(1) taps that project.
    touch(awaitRows(position + 1).findViewHolderForAdapterPosition(position)!!.itemView)
    val editor = awaitStartedActivity(home)
    assertEquals(EditActivity::class.java.name, editor.component?.className)
    assertEquals(Intent.ACTION_EDIT, editor.action)
    return editor.getStringExtra("project_id")!!
  }

  /** Long-presses the first project and picks the item from the selection bar (or its overflow). */
  private fun selectProjectAndChoose(itemId: Int) {
    // Row 1 is the newest project, the first one after the blank page; a long press selects it.
    awaitRows(2).findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
    // Searches the whole window for the menu view that holds the item, whether it sits in the bar
    // or in its overflow; first() throws NoSuchElementException if no menu view holds it.
    val bar = allViews(home.window.decorView).filterIsInstance<ActionMenuView>().first { it.menu.findItem(itemId) != null }
    // Runs the item as if the user had chosen it, with no flags.
    bar.menu.performIdentifierAction(itemId, 0)
  }

  /**
   * Depth-first list of a view and all of its descendants, each parent before its children.
   */
  private fun allViews(v: View): List<View> =
      listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

  private fun awaitRows(count: Int): RecyclerView {
    var list: RecyclerView? = null
    waitUntil("the projects list shows $count rows") {
      // Read again on each poll, since the fragment may be attached later; singleOrNull gives null
      // while there are no ProjectFragments or more than one.
      list = home.supportFragmentManager.fragments.filterIsInstance<ProjectFragment>().singleOrNull()?.binding?.list
      // Both the count and a laid-out holder for the last row are needed, because the adapter can
      // report rows before they are bound.
      list?.adapter?.itemCount == count && list?.findViewHolderForAdapterPosition(count - 1) != null
    }
    return list!!
  }
}
