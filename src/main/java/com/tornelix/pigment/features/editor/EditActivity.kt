/*
 * Hosts the drawing editor: it builds the layout, connects the tool pane, the palette and brush
 * pickers and the rendering surface to the view model, and loads the project named by the
 * launching intent. Values flow from view-model LiveData into both the tool pane and the surface.
 * User actions in the tool pane go back through the palette and brush repositories. Project
 * loading reports progress in one shared loading dialog, which is reused, retitled and closed on
 * success, on error or when the canvas is ready. Back and the toolbar icon save through the
 * surface before leaving, and onboarding or the tutorial starts only after the renderer reports
 * the canvas.
 */
package com.tornelix.pigment.features.editor

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.tornelix.pigment.R
import com.tornelix.pigment.ads.InterstitialFragment
import com.tornelix.pigment.backend.model.Resource
import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.core.view.ProgressDialog
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.brushes.FillBrush
import com.tornelix.pigment.features.editor.brushes.GradientBrush
import com.tornelix.pigment.features.editor.brushes.PaintBrush
import com.tornelix.pigment.features.editor.databinding.ActivityMainBinding
import com.tornelix.pigment.features.editor.onboarding.OnboardingManager
import com.tornelix.pigment.features.editor.tools.ToolView
import com.tornelix.pigment.features.editor.tools.ToolView.ColorPaneState
import com.tornelix.pigment.features.editor.tools.ToolView.SamplingResult
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerFactory
import com.tornelix.pigment.features.editor.tools.brushpicker.PhoneBrushPickerFactory
import com.tornelix.pigment.features.editor.tools.brushpicker.TabletBrushPickerFactory
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerFactory
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewEvents
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewModel
import com.tornelix.pigment.features.editor.tools.palettes.PhonePalettePickerFactory
import com.tornelix.pigment.features.editor.tools.palettes.TabletPalettePickerFactory
import com.tornelix.pigment.features.editor.tutorial.TutorialView
import com.tornelix.pigment.features.editor.views.ColorSampleView
import com.tornelix.pigment.masker.MaskTextureFactory
import com.tornelix.pigment.navigator.Navigator
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.android.ViewScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider

/**
 * Implements the renderer callbacks so the surface can call onCanvasReady once the tiled canvas
 * exists; undo/redo state and the tutorial are set up only from then on.
 */
class EditActivity : Hilt_EditActivity(), GlRenderer.RendererCallbacks {

    /**
     * Activity-scoped view model whose LiveData drives every observer registered in onCreate.
     */
    val viewModel: EditViewModel by viewModels()
    private val palettePickerViewModel: PalettePickerViewModel by viewModels()

    @Inject
    lateinit var subscriptionRepo: SubscriptionRepository
    @Inject
    lateinit var maskTextureFactory: MaskTextureFactory
    @Inject
    lateinit var onboardingManager: OnboardingManager
    @Inject
    lateinit var intentLoader: ProjectIntentLoader
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var tutorialSteps: Provider<List<TutorialView.Step>>
    @Inject
    lateinit var projectRepository: ProjectRepository
    /**
     * Directory in which doExport creates its temporary JPEG file.
     */
    @Inject
    lateinit var exportDir: File

    /**
     * Set by maybeStartTutorial once the tutorial overlay exists; stays null when the intent did
     * not ask for the tutorial.
     */
    internal var tutorialView: TutorialView? = null

    private lateinit var binding: ActivityMainBinding

    /**
     * Read by onPrepareOptionsMenu to enable the undo and redo items; setUndoEnabled and
     * setRedoEnabled change them and invalidate the menu so the new value is applied.
     */
    internal var hasUndos: Boolean = false
    internal var hasRedos: Boolean = false
    /**
     * True while a save started by saveThen is running; saveThen returns at once while it is set.
     */
    internal var saving: Boolean = false

    /**
     * Progress dialog shared by project loading and export; showLoading retitles it instead of
     * opening a second one, and the dismissals in this class also set it to null so the next
     * showLoading builds a new dialog.
     */
    internal var loading: ProgressDialog? = null
    internal var saveDialog: ProgressDialog? = null
    /**
     * Becomes true after the first non-null selectedBrush value, so the brush chosen at start does
     * not trigger brush onboarding.
     */
    private var firstBrushSelected: Boolean = false

    /**
     * Chosen in onCreate from the layout; must be assigned before any observer that shows or
     * dismisses a picker runs.
     */
    private lateinit var brushPickerFactory: BrushPickerFactory
    internal lateinit var palettePickerFactory: PalettePickerFactory

    /**
     * Adding CLEAR_TOP makes up-navigation return to an existing parent activity and clear the
     * activities above it, instead of starting a new parent on top.
     */
    override fun getParentActivityIntent(): Intent? {
        return super.getParentActivityIntent()?.apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
    }

    /**
     * Shortcuts into the binding; reading them before onCreate assigns binding throws, because
     * binding is lateinit.
     */
    val root: ViewGroup
        get() = binding.rootView
    val surface: EditSurface
        get() = binding.editor
    val toolbar: Toolbar
        get() = binding.toolbar
    internal val tools: ToolView
        get() = binding.toolPane
    private val sampler: ColorSampleView
        get() = binding.sampler

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Phones are locked to portrait, following the sensor for its two directions; tablets keep
        // any orientation.
        if (resources.getBoolean(R.bool.is_phone)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // The surface gets its renderer and its callback target here, before the project loader is
        // observed at the end of onCreate.
        val maskFactory = maskTextureFactory
        surface.setupRenderer(maskFactory)
        surface.setRendererCallbacks(this)

        InterstitialFragment.attach(this)

        if (intent.getBooleanExtra(EXTRA_TUTORIAL, false)) {
            // The tutorial replaces all onboarding pages.
            val editor = onboardingManager.prefs.edit()
            // Marking every onboarding key as seen means neither maybeStartTutorial nor the brush
            // observer shows those pages, in this launch or in later ones.
            editor.putBoolean(onboardingManager.keyFirstPage, true)
            editor.putBoolean(onboardingManager.keyGradient, true)
            editor.putBoolean(onboardingManager.keyBrush, true)
            editor.putBoolean(onboardingManager.keyFill, true)
            editor.apply()
        }

        // Only the tablet layout has a pane drawer.
        if (findViewById<View>(R.id.pane_drawer) == null) {
            brushPickerFactory = PhoneBrushPickerFactory(this)
            palettePickerFactory = PhonePalettePickerFactory(this)
        } else {
            brushPickerFactory = TabletBrushPickerFactory(this)
            palettePickerFactory = TabletPalettePickerFactory(this)
        }

        // Each palette-picker event closes the picker first. Only LaunchSampler then animates the
        // tool pane into its sampler constraints and starts sampling through onSample, which is
        // assigned further down and read only when an event arrives. The subscription is disposed
        // at ON_DESTROY.
        palettePickerViewModel.viewEvents
            .`as`(autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer { event ->
                palettePickerFactory.dismiss()
                if (event is PalettePickerViewEvents.LaunchSampler) {
                    val tools = tools
                    TransitionManager.beginDelayedTransition(tools.container)
                    tools.samplerToolConstraints.applyTo(tools.container)
                    tools.onSample?.invoke(SamplingResult.START)
                }
            })


        toolbar.setNavigationIcon(R.drawable.ic_back_red)
        setSupportActionBar(toolbar)

        // The navigation icon goes through onBackPressed, so leaving from the toolbar also saves
        // first.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The !! relies on setSupportActionBar above having installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // Only a value of true clears the watermark; false or null decodes the asset bitmap again
        // on each change and hands it to the surface.
        subscriptionRepo.subscribed.observe(this, Observer {
            if (it == true) {
                surface.setWatermark(null)
            } else {
                val bmp = assets.open("watermark.png").use { stream ->
                    BitmapFactory.decodeStream(stream)
                }
                surface.setWatermark(bmp)
            }
        })

        // Starts expanded; refreshColorPaneState later replaces this with the saved state once
        // onboarding is done or skipped.
        tools.colorPaneState = ColorPaneState.Expanded

        tools.onPalettesClick = { palettePickerFactory.show() }
        // Left steps one palette back and right one forward. The subscription state is passed as
        // false while it is unknown, and a null result leaves the current palette selected.
        tools.onChangePaletteClick = { left ->
            val offset = if (left) -1 else 1
            val p = viewModel.paletteRepo.nextAvailablePalette(
                offset, viewModel._subscribed.value ?: false)
            p?.let { viewModel.paletteRepo.selectPalette(p) }
        }
        tools.onBrushClick = { viewModel.brushRepo.selectBrush(it, false) }
        // These helper objects take a numeric selector and this activity; one class serves both
        // the opacity and the size slider with different selectors.
        tools.onMoreBrushesClick = EditActivityPickerAction(1, this)
        tools.onShadeChanged = { viewModel.paletteRepo.selectColor(it) }
        tools.onPaletteChanged = { viewModel.paletteRepo.selectPalette(it) }
        tools.onBrushOpacityChanged = EditActivityBrushSlider(0, this)
        tools.onBrushSizeChanged = EditActivityBrushSlider(1, this)
        // The mask type is stored in the brush repository's preferences and posted to its
        // LiveData, which the maskType observer below forwards to the tools and the surface. The
        // cast requires the repository to expose a MutableLiveData.
        tools.onMaskTypeChanged = {
            val brushRepo = viewModel.brushRepo
            brushRepo.prefs.edit().putString(brushRepo.prefMaskType, it.toString()).apply()
            (brushRepo.maskType as MutableLiveData<MaskType>).postValue(it)
        }
        // Same pattern as the mask type: persist, then post, so the transformMode observer below
        // updates the tools and the surface.
        tools.onTransformModeChanged = {
            val brushRepo = viewModel.brushRepo
            brushRepo.prefs.edit().putString(brushRepo.prefTransformMode, it.toString()).apply()
            (brushRepo.transformMode as MutableLiveData<TransformMode>).postValue(it)
        }
        // Stored under the key that refreshColorPaneState reads, where 0 restores Expanded and 1
        // Collapsed.
        tools.onColorPaneStateChanged = {
            viewModel.prefs.edit().putInt("color_pane_state", it.value).apply()
        }
        // Insets reported by the tool pane are passed unchanged to the surface.
        tools.onInsetChange = { l, t, r, b ->
            surface.setInsets(l, t, r, b)
        }

        // COMPLETE and FINISH apply the sampled color; any other result stops sampling without
        // changing the color.
        tools.onSample = { action ->
            when (action) {
                SamplingResult.START -> sampler.sampling = true
                SamplingResult.COMPLETE, SamplingResult.FINISH -> {
                    // Selecting through the palette repository lets the selectedColor observer
                    // below update both the tool pane and the surface.
                    viewModel.paletteRepo.selectColor(sampler.color)
                    sampler.sampling = false
                }
                else -> sampler.sampling = false
            }
        }

        // Each color used on the canvas goes into the repository's recent colors and into the
        // project's list. Remove-then-add moves a color already in the list to its end instead of
        // adding it twice, and it runs under project.lock. Null colors and a missing project are
        // skipped. Disposed at ON_DESTROY, since it is subscribed in onCreate.
        surface.colorUsedSubject
            .`as`(autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(Consumer { color ->
                color?.let { colorInt ->
                    viewModel.paletteRepo.addRecentColor(colorInt)
                    viewModel.project?.let { project ->
                        synchronized(project.lock) {
                            project.intRecentColors.remove(colorInt)
                            project.intRecentColors.add(colorInt)
                        }
                    }
                }
            })

        // A save requested from the tool pane uses an empty completion and neither shows the save
        // dialog nor checks the saving flag, unlike saveThen.
        tools.saveActionSubject
            .`as`(autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(Consumer {
                surface.save { }
            })

        // Undo and redo actions from the tool pane go to one helper observer class, told apart by
        // its numeric selector.
        tools.undo.observe(this, EditActivityUndoRedoActionObserver(0, this))
        tools.redo.observe(this, EditActivityUndoRedoActionObserver(1, this))

        // Opens the brush picker with the emitted value each time the view model asks for it.
        viewModel.showBrushPicker.observe(this, Observer {
            brushPickerFactory.show(it)
        })

        // Each non-null brush is given to both panes and the surface, and the picker is closed.
        // From the second selection on, a gradient, paint or fill brush shows its onboarding page
        // once, after marking its key. Paint is phone-only and fill is tablet-only, which mirrors
        // maybeStartTutorial: on first run tablets see the brush page and phones the fill page.
        viewModel.selectedBrush.observe(this, Observer { brush ->
            brush ?: return@Observer
            tools.colorPane.brush = brush
            tools.brushPane.brush = brush
            surface.selectBrush(brush)
            brushPickerFactory.dismiss()
            if (firstBrushSelected) {
                val onboarding = onboardingManager
                when {
                    brush is GradientBrush -> {
                        if (!onboarding.prefs.getBoolean(onboarding.keyGradient, false)) {
                            onboarding.prefs.edit().putBoolean(onboarding.keyGradient, true).apply()
                            onboarding.showOnboarding(this@EditActivity,
                                listOf(OnboardingManager.Page.GRADIENT), false)
                        }
                    }
                    brush is PaintBrush -> {
                        if (!onboarding.isTablet && !onboarding.prefs.getBoolean(onboarding.keyBrush, false)) {
                            onboarding.prefs.edit().putBoolean(onboarding.keyBrush, true).apply()
                            onboarding.showOnboarding(this@EditActivity,
                                listOf(OnboardingManager.Page.BRUSH), false)
                        }
                    }
                    brush is FillBrush -> {
                        if (onboarding.isTablet && !onboarding.prefs.getBoolean(onboarding.keyFill, false)) {
                            onboarding.prefs.edit().putBoolean(onboarding.keyFill, true).apply()
                            onboarding.showOnboarding(this@EditActivity,
                                listOf(OnboardingManager.Page.FILL), false)
                        }
                    }
                }
            } else {
                // squelches onboarding when the brush first becomes selected
                firstBrushSelected = true
            }
        })
        // Null values are ignored here and in the observers below, which leaves the previous state
        // in place.
        viewModel.recentBrushes.observe(this, Observer {
            tools.visibleBrushes = it ?: return@Observer
        })
        viewModel.palettes.observe(this, Observer {
            tools.setPalettes(it ?: return@Observer)
        })
        // Marks the palette in the color pane and closes the palette picker.
        viewModel.selectedPalette.observe(this, Observer {
            it ?: return@Observer
            tools.colorPane.palettesView.selectPalette(it)
            palettePickerFactory.dismiss()
        })
        // Any selected color closes the palette picker and reaches both the tool pane and the
        // surface. The same path serves the picker, the sampler and a project's saved recent
        // colors.
        viewModel.selectedColor.observe(this, Observer {
            it ?: return@Observer
            palettePickerFactory.dismiss()
            tools.setColor(it)
            surface.setColor(it)
        })
        // Each non-null type reaches the tool pane and the surface.
        viewModel.maskType.observe(this, Observer { maskType ->
            maskType ?: return@Observer
            tools.setMaskType(maskType)
            surface.maskType = maskType
            // The mask is cleared only for a change that arrives while the activity is resumed.
            // The first value, delivered while the activity is still starting, does not wipe the
            // mask.
            if (this@EditActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                surface.clearMask()
            }
        })
        viewModel.transformMode.observe(this, Observer { mode ->
            mode ?: return@Observer
            tools.setTransformMode(mode)
            surface.transformMode = mode
        })

        // The loader reports Resource states. The observer below handles them until Success or
        // Error and then removes itself, so later emissions are ignored.
        val projectLoader = intentLoader.loadProject(intent)
        val projectObserver = object : Observer<Resource<PigmentProject>> {
            override fun onChanged(resource: Resource<PigmentProject>) {
                when (resource) {
                    is Resource.Loading -> {
                        // Message codes 0, 1 and 2 pick the loading, validating and downloading
                        // texts; any other code leaves the dialog as it is.
                        when (resource.message) {
                            0 -> {
                                showLoading(R.string.message_loading_project)
                            }
                            1 -> {
                                showLoading(R.string.message_validating_project)
                            }
                            2 -> {
                                showLoading(R.string.message_downloading_page)
                            }
                        }
                    }
                    is Resource.Success -> {
                        // Stored in the view model before the surface receives it, so the
                        // recent-color subscription can write into this project.
                        val project = resource.data
                        viewModel.project = project

                        viewModel.paletteRepo._selectedPaletteId.postValue(project.fileInfo.paletteName)
                        val recentColorsJson = project.fileInfo.recentColors
                        // Saved recent colors replace the repository's list: it is cleared,
                        // refilled in reverse order, and the first saved color is selected.
                        // Example: saved [A, B, C] are added as C, B, A, then A becomes the
                        // current color. Without saved colors the repository keeps its current
                        // list.
                        if (recentColorsJson != null) {
                            val internalRecentColors = viewModel.paletteRepo.internalRecentColors
                            internalRecentColors.recentColors.clear()
                            internalRecentColors.postValue(internalRecentColors.recentColors)
                            recentColorsJson.reversed().forEach { viewModel.paletteRepo.addRecentColor(it) }
                            recentColorsJson.firstOrNull()?.let { viewModel.paletteRepo.selectColor(it) }

                        }
                        // The surface takes the project only after the palette and color state
                        // above has been posted.
                        surface.setProject(project)

                        // Pages whose id starts with a copyright asset's name get that image as overlay.
                        assets.list("copyrights")?.forEach { file ->
                            val id = file.removeSuffix(".png")
                            // Example: an asset named abc.png matches page ids abc and abc12.
                            // Every matching asset is decoded and passed to setCopyright.
                            if (project.pageId.startsWith(id)) {
                                val copy = assets.open("copyrights/$file").use { BitmapFactory.decodeStream(it) }
                                surface.setCopyright(copy)
                            }
                        }

                        // Projects that disable masking show a notice, and the tool pane's mask
                        // control is turned off and its type set to NONE.
                        if (project.disableMasking) {
                            val view: View = tools
                            val s = view.resources.getText(R.string.msg_masking_disabled)
                            Snackbar.make(view, s, Snackbar.LENGTH_LONG).show()
                            tools.setMaskEnabled(false)
                            tools.setMaskType(MaskType.NONE)
                        }

                        // Closed here as well, although maybeStartTutorial also closes it when the
                        // canvas becomes ready.
                        loading?.dismiss()
                        loading = null

                        // Removing the observer inside onChanged stops further states from being
                        // handled after success.
                        projectLoader.removeObserver(this)
                    }
                    is Resource.Error -> {
                        Timber.e(resource.throwable, "Failed to load project")
                        loading?.dismiss()
                        loading = null
                        projectLoader.removeObserver(this)

                        // An unknown intent type gets its own message and any other failure gets a
                        // generic one. Pressing OK finishes the activity, so the editor never
                        // stays open without a project.
                        val msg = if (resource.throwable is ProjectIntentLoader.UnknownTypeException) {
                            R.string.error_loading_external_unknown
                        } else {
                            R.string.error_loading_external_project
                        }

                        AlertDialog.Builder(this@EditActivity)
                            .setTitle(R.string.error_title)
                            .setMessage(msg)
                            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                            .show()
                    }
                }
            }
        }
        // Tied to this activity's lifecycle, so states are delivered only while it is started.
        projectLoader.observe(this, projectObserver)
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu run again with the new flag.
     */
    private fun setUndoEnabled(enabled: Boolean) {
        hasUndos = enabled
        invalidateOptionsMenu()
    }

    private fun setRedoEnabled(enabled: Boolean) {
        hasRedos = enabled
        invalidateOptionsMenu()
    }

    /**
     * findItem with ?. skips items that the inflated menu does not contain.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.undo)?.isEnabled = hasUndos
        menu.findItem(R.id.redo)?.isEnabled = hasRedos
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.undo -> {
                surface.undo()
                true
            }
            R.id.redo -> {
                surface.redo()
                true
            }
            R.id.export -> {
                doExport()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows a cancelable exporting dialog, stores it as loading and asks the surface to write a
     * JPEG to a new temp file in exportDir, with the result going to the listener.
     */
    fun doExport() {
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.alertDialogTheme, typedValue, true)
        val dialog = ProgressDialog(this, typedValue.resourceId)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null)
        view.findViewById<TextView>(R.id.message)?.setText(R.string.message_exporting)
        dialog.setView(view)
        dialog.setCancelable(true)
        dialog.show()
        loading = dialog
        try {
            // Temp names start with pigment and end with .jpg, and each call creates a new file,
            // so earlier exports are not overwritten.
            val file = File.createTempFile("pigment", ".jpg", exportDir)
            surface.export(file, EditActivityExportListener(this))
        } catch (e: IOException) {
            e.printStackTrace()
            dialog.dismiss()
            // Clears loading only if it still points at this dialog, so a different dialog stored
            // in the meantime is kept.
            if (loading === dialog) loading = null
            AlertDialog.Builder(this)
                .setTitle(R.string.error_title)
                .setMessage(e.localizedMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * RESULT_CONTINUE from the interstitial removes the watermark, resumes the surface and exports
     * again; any other result for that request does nothing. The onboarding result restores the
     * saved color pane state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_SAVE_INTERSTITIAL -> {
                when (resultCode) {
                    RESULT_CONTINUE -> {
                        // No watermark!
                        surface.setWatermark(null)
                        surface.onResume()
                        doExport()
                    }
                }
            }
            REQUEST_ONBOARDING -> {
                refreshColorPaneState()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The surface is paused before the activity, and on resume it restarts only after
     * super.onResume.
     */
    override fun onPause() {
        surface.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        surface.onResume()
    }

    /**
     * super runs only if the activity is still resumed when the save ends, so a save that finishes
     * after the user has left does not pop the activity.
     */
    override fun onBackPressed() {
        saveThen {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                super.onBackPressed()
            }
        }
    }

    /**
     * The saving flag makes repeat calls do nothing while a save is running; it is cleared when the
     * save finishes, just before then runs.
     */
    private fun saveThen(then: () -> Unit) {
        if (saving) {
            return
        }
        saving = true

        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.alertDialogTheme, typedValue, true)
        val dialog = ProgressDialog(this, typedValue.resourceId)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null)
        view.findViewById<TextView>(R.id.message)?.setText(R.string.saving_message)
        dialog.setView(view)
        // Cannot be cancelled, so the user cannot dismiss it while the save is still running.
        dialog.setCancelable(false)
        saveDialog = dialog
        // Only show the dialog if saving takes a while.
        saveDialog!!.showRunnable?.let { saveDialog!!.handler.postDelayed(it, 500) }

        // The helper receives this activity and then, and runs them once the surface reports that
        // the save is done.
        surface.requestSave(EditActivitySaveThen(this, then))
    }

    /**
     * The pressure settings are read from the surface and saved before the surface is destroyed.
     */
    override fun onDestroy() {
        val context = surface.context
        context.savePressurizer(surface.pressurizer)
        surface.destroy()
        super.onDestroy()
    }


    /**
     * An open dialog only gets its message changed, so successive Loading states update one
     * dialog; otherwise a new cancelable dialog is built and stored.
     */
    private fun showLoading(message: Int) {
        val progressDialog = loading
        if (progressDialog != null) {
            progressDialog.findViewById<TextView>(R.id.message)?.setText(message)
            return
        }
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.alertDialogTheme, typedValue, true)
        val dialog = ProgressDialog(this, typedValue.resourceId)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null)
        view.findViewById<TextView>(R.id.message)?.setText(message)
        dialog.setView(view)
        dialog.setCancelable(true)
        dialog.show()
        loading = dialog
    }

    /**
     * When the canvas has no undo or redo LiveData, a new one holding false is observed instead,
     * so both observers still get a value.
     */
    override fun onCanvasReady() {
        (surface.renderer.tiledCanvas?.hasUndos ?: MutableLiveData<Boolean>().apply { value = false })
            .observe(this, EditActivityUndoRedoObserver(0, this))
        (surface.renderer.tiledCanvas?.hasRedos ?: MutableLiveData<Boolean>().apply { value = false })
            .observe(this, EditActivityUndoRedoObserver(1, this))

        maybeStartTutorial()
    }

    /**
     * Called from onCanvasReady: closes any loading dialog, then either runs first-time onboarding
     * or sets up the tutorial overlay, depending on EXTRA_TUTORIAL.
     */
    private fun maybeStartTutorial() {
        var needsOnboarding = false

        loading?.dismiss()
        loading = null

        if (!intent.getBooleanExtra(EXTRA_TUTORIAL, false)) {
            // On the first run without the tutorial, the first-page key is marked along with the
            // page shown: tablets get BRUSH then TRANSFORM, phones FILL then TRANSFORM.
            needsOnboarding = !onboardingManager.prefs.getBoolean(onboardingManager.keyFirstPage, false)
            if (needsOnboarding) {
                val editor = onboardingManager.prefs.edit()
                editor.putBoolean(onboardingManager.keyFirstPage, true)
                val pages = if (onboardingManager.isTablet) {
                    editor.putBoolean(onboardingManager.keyBrush, true)
                    listOf(OnboardingManager.Page.BRUSH, OnboardingManager.Page.TRANSFORM)
                } else {
                    editor.putBoolean(onboardingManager.keyFill, true)
                    listOf(OnboardingManager.Page.FILL, OnboardingManager.Page.TRANSFORM)
                }
                editor.apply()
                onboardingManager.showOnboarding(this, pages, true)
            }

            // Restored here only when no onboarding is shown; otherwise onActivityResult restores
            // it for REQUEST_ONBOARDING.
            if (!needsOnboarding) refreshColorPaneState()
        }

        if (intent.getBooleanExtra(EXTRA_TUTORIAL, false)) {
            // Found by its tag, so a second call reuses the overlay; only a newly created one is
            // wired to the surface and the view model.
            val view = root.findViewWithTag<TutorialView>("tutorial") ?: TutorialView(this).apply {
                tag = "tutorial"
                // Added first: the subscription below is scoped to the view, which must be attached.
                root.addView(this)

                // Set up the color picked interaction.
                surface.colorUsedSubject
                    .`as`(autoDisposable(ViewScopeProvider.from(this)))
                    .subscribe(EditActivityColoredConsumer(this))

                // Set up the brush selected steps.
                var firstBrushSelected = false
                // Local flag, separate from the field: the tutorial ignores the brush delivered
                // when this observer is attached and counts only later changes.
                val changeBrushObserver = Observer<Brush> {
                    if (firstBrushSelected) onEvent(TutorialView.CompletionEvent.ChangedBrush) else firstBrushSelected = true
                }
                viewModel.selectedBrush.observe(this@EditActivity, changeBrushObserver)
                surface.onCanvasTransformed = EditActivityCanvasTransformedEvent(this)
                onCompleteListener = EditActivityTutorialDismiss(this, changeBrushObserver, this@EditActivity)

                tools.colorPaneState = ColorPaneState.Expanded
            }
            // Steps are set on every call, for both a new and a reused overlay.
            tutorialView = view
            view.pager.setSteps(tutorialSteps.get())
        }
    }

    /**
     * Example: a stored 1 gives Collapsed, and a missing key reads -1 and gives Unknown.
     */
    fun refreshColorPaneState() {
        tools.colorPaneState = (
            when (viewModel.prefs.getInt("color_pane_state", -1)) {
                0 -> ColorPaneState.Expanded
                1 -> ColorPaneState.Collapsed
                else -> ColorPaneState.Unknown
            }
        )
    }

    companion object {
        const val RESULT_CONTINUE = 18
        private const val REQUEST_SAVE_INTERSTITIAL = 1
        // Request code used when returning from the onboarding screens.
        private const val REQUEST_ONBOARDING = 9012
        /**
         * Boolean intent extra read in onCreate and in maybeStartTutorial; when true, onboarding
         * is skipped and the tutorial overlay is shown.
         */
        const val EXTRA_TUTORIAL = "tutorial"
    }
}
