/*
 * Builds a ProjectImageLoader on each get() from two upstream providers. The first is a Glide
 * RequestManager, and the second is a request builder that reads a PigmentProject as an
 * InputStream, decodes it to an Svg and yields a BitmapDrawable. Neither provider is called until
 * get() runs, and this class stores neither result.
 */
package com.tornelix.pigment.injection;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.tornelix.pigment.data.project.PigmentProject;
import com.tornelix.pigment.loader.ProjectImageLoader;
import com.tornelix.pigment.svg.Svg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.InputStream;

import javax.inject.Provider;

public final class AppModule_ProjectImageLoaderFactory implements Factory<ProjectImageLoader> {
  private final AppModule module;

  private final Provider<RequestManager> glideProvider;

  /**
   * The four type arguments are, in order, the model (PigmentProject), the raw data (InputStream),
   * the decoded resource (Svg) and the transcoded output (BitmapDrawable).
   */
  private final Provider<GenericRequestBuilder<PigmentProject, InputStream, Svg, BitmapDrawable>>
      svgLoaderProvider;

  public AppModule_ProjectImageLoaderFactory(
      AppModule module,
      Provider<RequestManager> glideProvider,
      Provider<GenericRequestBuilder<PigmentProject, InputStream, Svg, BitmapDrawable>>
          svgLoaderProvider) {
    this.module = module;
    this.glideProvider = glideProvider;
    this.svgLoaderProvider = svgLoaderProvider;
  }

  @Override
  public ProjectImageLoader get() {
    // Java evaluates the arguments left to right, so glideProvider.get() runs before
    // svgLoaderProvider.get(). A null loader from the module then fails with this message.
    return Preconditions.checkNotNull(
        module.projectImageLoader(glideProvider.get(), svgLoaderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProjectImageLoader> create(
      AppModule module,
      Provider<RequestManager> glideProvider,
      Provider<GenericRequestBuilder<PigmentProject, InputStream, Svg, BitmapDrawable>>
          svgLoaderProvider) {
    return new AppModule_ProjectImageLoaderFactory(module, glideProvider, svgLoaderProvider);
  }
}
