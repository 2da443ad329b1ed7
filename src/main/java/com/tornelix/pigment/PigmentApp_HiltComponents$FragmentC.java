/*
 * Defines the fragment-scoped Dagger Hilt component type as an empty abstract class whose whole
 * contract comes from the interfaces it implements. Each per-fragment injector interface adds one
 * inject method. That lets a single component object fill the fields of any listed fragment after
 * a cast, as Hilt_InterstitialFragment does with InterstitialFragment_GeneratedInjector. The
 * FragmentEntryPoint interface lets the default ViewModel factory lookup reach this component, and
 * FragmentComponent places it in Hilt's fragment scope.
 */
package com.tornelix.pigment;

import com.tornelix.pigment.ads.InterstitialFragment_GeneratedInjector;
import com.tornelix.pigment.features.about.AboutFragment_GeneratedInjector;
import com.tornelix.pigment.features.about.AboutPigmentFragment_GeneratedInjector;
import com.tornelix.pigment.features.about.overview.OverviewFragment_GeneratedInjector;
import com.tornelix.pigment.features.editor.tools.brushpicker.phone.PhoneBrushListFragment_GeneratedInjector;
import com.tornelix.pigment.features.editor.tools.brushpicker.phone.PhoneBrushPickerFragment_GeneratedInjector;
import com.tornelix.pigment.features.editor.tools.brushpicker.tablet.TabletBrushPickerFragment_GeneratedInjector;
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerFragment_GeneratedInjector;
import com.tornelix.pigment.features.imports.ImportAdjustFragment_GeneratedInjector;
import com.tornelix.pigment.features.imports.ImportCropFragment_GeneratedInjector;
import com.tornelix.pigment.features.imports.selection.ImportDialogFragment_GeneratedInjector;
import com.tornelix.pigment.features.library.favorites.FavoritesFragment_GeneratedInjector;
import com.tornelix.pigment.features.library.featured.FeaturedFragment_GeneratedInjector;
import com.tornelix.pigment.features.library.library.LibraryFragment_GeneratedInjector;
import com.tornelix.pigment.features.library.library.category.CategoryListFragment_GeneratedInjector;
import com.tornelix.pigment.features.library.library.search.LibrarySearchFragment_GeneratedInjector;
import com.tornelix.pigment.features.library.projectcreator.CreateProjectFragment_GeneratedInjector;
import com.tornelix.pigment.features.library.projects.ProjectFragment_GeneratedInjector;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellSampleFragment_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A fragment base class casts the component to its own injector interface, as in
 * Hilt_InterstitialFragment.initializeComponentContext, so that cast succeeds for the injectors
 * listed here. The body stays empty because every method is abstract at this level and must be
 * implemented by a concrete subclass.
 */
public abstract class PigmentApp_HiltComponents$FragmentC implements InterstitialFragment_GeneratedInjector,
    AboutFragment_GeneratedInjector,
    AboutPigmentFragment_GeneratedInjector,
    OverviewFragment_GeneratedInjector,
    PhoneBrushListFragment_GeneratedInjector,
    PhoneBrushPickerFragment_GeneratedInjector,
    TabletBrushPickerFragment_GeneratedInjector,
    PalettePickerFragment_GeneratedInjector,
    ImportAdjustFragment_GeneratedInjector,
    ImportCropFragment_GeneratedInjector,
    ImportDialogFragment_GeneratedInjector,
    FavoritesFragment_GeneratedInjector,
    FeaturedFragment_GeneratedInjector,
    LibraryFragment_GeneratedInjector,
    CategoryListFragment_GeneratedInjector,
    LibrarySearchFragment_GeneratedInjector,
    CreateProjectFragment_GeneratedInjector,
    ProjectFragment_GeneratedInjector,
    BrushUpsellSampleFragment_GeneratedInjector,
    DefaultViewModelFactories.FragmentEntryPoint,
    FragmentComponent,
    GeneratedComponent {
}
