/*
 * Supplies a Glide request builder that turns a PigmentProject into a BitmapDrawable. The builder
 * reads the project as an InputStream and decodes it to an Svg first. Each get() passes the
 * current Application to AppModule.svgBitmapLoader, and no builder is cached here.
 */
package com.tornelix.pigment.injection;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.GenericRequestBuilder;
import com.tornelix.pigment.data.project.PigmentProject;
import com.tornelix.pigment.svg.Svg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.InputStream;

import javax.inject.Provider;

public final class AppModule_SvgBitmapLoaderFactory
    implements Factory<GenericRequestBuilder<PigmentProject, InputStream, Svg, BitmapDrawable>> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_SvgBitmapLoaderFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The return type fixes the pipeline stages in order: PigmentProject model, InputStream data,
   * Svg resource and BitmapDrawable output.
   */
  @Override
  public GenericRequestBuilder<PigmentProject, InputStream, Svg, BitmapDrawable> get() {
    // A null builder from the module fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.svgBitmapLoader(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GenericRequestBuilder<PigmentProject, InputStream, Svg, BitmapDrawable>>
      create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_SvgBitmapLoaderFactory(module, applicationProvider);
  }
}
