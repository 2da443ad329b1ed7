package com.tornelix.pigment.projects

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.library.projects.ProjectFragment
import com.tornelix.pigment.startAppProcess
import java.io.File
import java.time.Duration
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyProjectsTest {

  private lateinit var home: HomeActivity

  @Before
  fun startProcess() {
    startAppProcess()
    home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    home.findViewById<View>(R.id.navigation_projects).performClick()
  }

  @Test
  fun blankPageOpensANewProjectInTheEditor() {
    val projectId = tapBlankPage()
    assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "projects/$projectId/page.svg").exists())
    awaitList(2)
  }

  @Test
  fun tappingAProjectOpensItInTheEditor() {
    val projectId = tapBlankPage()
    awaitList(2).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    assertEquals(projectId, awaitEditor())
  }

  @Test
  fun duplicateCopiesTheSelectedProject() {
    tapBlankPage()
    selectProjectAndTap(R.id.duplicate)
    awaitList(3)
  }

  @Test
  fun deleteRemovesTheSelectedProjectAfterConfirming() {
    val projectId = tapBlankPage()
    selectProjectAndTap(R.id.delete)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    awaitList(1)
    assertTrue(!File(RuntimeEnvironment.getApplication().filesDir, "projects/$projectId").exists())
  }

  @Test
  fun shareSendsTheProjectFileThroughTheProjectProvider() {
    tapBlankPage()
    selectProjectAndTap(R.id.share)
    val share = awaitStarted()
    assertEquals(Intent.ACTION_SEND, share.action)
    val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
    assertEquals("com.tornelix.pigment.projects", uri.authority)
    val names = ZipInputStream(home.contentResolver.openInputStream(uri)).use { zip ->
      generateSequence { zip.nextEntry?.name }.toList()
    }
    assertTrue(names.toString(), names.containsAll(listOf("fileinfo.dictionary", "page.svg")))
  }

  private fun tapBlankPage(): String {
    awaitList(1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    return awaitEditor()
  }

  private fun selectProjectAndTap(itemId: Int) {
    awaitList(2).findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
    shadowOf(Looper.getMainLooper()).idle()
    // the item shows in the action mode's bar or its overflow menu
    val bar = allViews(home.window.decorView).filterIsInstance<ActionMenuView>().first { it.menu.findItem(itemId) != null }
    bar.menu.performIdentifierAction(itemId, 0)
  }

  private fun allViews(v: View): List<View> =
      listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

  private fun projectList(): RecyclerView =
      home.supportFragmentManager.fragments.filterIsInstance<ProjectFragment>().single().binding.list

  private fun awaitList(count: Int): RecyclerView {
    repeat(200) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      val list = projectList()
      if (list.adapter?.itemCount == count && list.findViewHolderForAdapterPosition(count - 1) != null) return list
      Thread.sleep(20)
    }
    throw AssertionError("the project list never showed $count rows")
  }

  private fun awaitEditor(): String {
    val editor = awaitStarted()
    assertEquals(EditActivity::class.java.name, editor.component?.className)
    assertEquals(Intent.ACTION_EDIT, editor.action)
    return editor.getStringExtra("project_id")!!
  }

  private fun awaitStarted(): Intent {
    repeat(200) {
      shadowOf(home).nextStartedActivity?.let { return it }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      Thread.sleep(20)
    }
    throw AssertionError("no activity started")
  }
}
