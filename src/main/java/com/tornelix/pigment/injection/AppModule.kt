/*
 * Builds the app-wide dependencies from the Application: storage directories, Glide request
 * builders, Rx schedulers, preferences and the string, asset, calendar, URI and rate-limit
 * helpers. Most methods are independent factories, but projectImageLoader combines two of the
 * others, taking the RequestManager from glide and the SVG builder from svgBitmapLoader. The two
 * directory methods delete files on disk each time they run, so callers should get those
 * directories before writing into them, not after.
 */
package com.tornelix.pigment.injection

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.support.v4.content.ContextCompat

import com.bumptech.glide.GenericRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.StreamEncoder
import com.bumptech.glide.load.resource.file.FileToStreamDecoder
import com.tornelix.pigment.R
import com.tornelix.pigment.data.AndroidStringProvider
import com.tornelix.pigment.data.StringProvider
import com.tornelix.pigment.data.UriLoader
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.loader.GlideProjectImageLoader
import com.tornelix.pigment.loader.ProjectImageLoader
import com.tornelix.pigment.svg.Svg
import com.tornelix.pigment.svg.SvgDecoder
import com.tornelix.pigment.svg.SvgDrawableTranscoder
import com.tornelix.pigment.svg.SvgSoftwareLayerSetter
import com.tornelix.pigment.system.AndroidAssetProvider
import com.tornelix.pigment.system.AndroidCalendarProvider
import com.tornelix.pigment.core.system.AssetProvider
import com.tornelix.pigment.core.system.CalendarProvider
import com.tornelix.pigment.util.RateLimiter
import com.tornelix.pigment.util.TimedRateLimiter

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

class AppModule {

  fun assetProvider(app: Application): AssetProvider = AndroidAssetProvider(app)

  /**
   * Prefers the first external files directory and falls back to internal storage when there is
   * none or the first entry is null. The exports subfolder is emptied on every call, so anything
   * exported earlier is gone once this runs again.
   */
  fun exportDir(application: Application): File {
    val externalDir = ContextCompat.getExternalFilesDirs(application, null).firstOrNull()
      ?: application.filesDir
    val dir = File(externalDir, "exports")
    dir.mkdirs()
    dir.listFiles().forEach {
      it.deleteRecursively()
    }
    return dir
  }

  fun glide(application: Application): RequestManager = Glide.with(application)

  fun imageFileDir(application: Application): File {
    var dir = File(application.cacheDir, "images")
   // mkdirs returns false both when it fails and when the folder already exists, so isDirectory
   // tells an existing cache folder, which keeps its contents, from a real failure; only the
   // fallback folder under filesDir is cleared.
   if (!dir.mkdirs() && !dir.isDirectory) {
      // If we couldn't make the directory and it's not a directory, use the files dir
      dir = File(application.filesDir, "images")
     dir.mkdirs()
     dir.listFiles().forEach {
       it.deleteRecursively()
     }
    }
    return dir
  }

  fun isTablet(application: Application): Boolean =
    application.resources.getBoolean(R.bool.is_tablet)

  fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()

  fun projectImageLoader(
    glide: RequestManager,
    svgLoader: GenericRequestBuilder<PigmentProject, InputStream, Svg, BitmapDrawable>
  ): ProjectImageLoader = GlideProjectImageLoader(glide, svgLoader)

  fun provideCacheDir(app: Application): File = app.cacheDir

  fun provideCalendarProvider(): CalendarProvider = AndroidCalendarProvider()

  /**
   * Configured with a ten-minute interval.
   */
  fun provideRateLimiter(): RateLimiter = TimedRateLimiter(10, TimeUnit.MINUTES)

  fun provideUriLoader(app: Application): UriLoader {
    return object : UriLoader {
      /**
       * The returned stream belongs to the caller, who must close it.
       */
      override fun load(uri: Uri): InputStream {
        return app.contentResolver.openInputStream(uri)
      }
    }
  }

  fun sharedPrefs(application: Application): SharedPreferences =
    application.getSharedPreferences("pigment", Context.MODE_PRIVATE)

  /**
   * Wraps a function reference to AndroidStringProvider.string, so lookups resolve against the
   * application's resources.
   */
  fun stringProvider(application: Application): StringProvider =
    StringProvider(AndroidStringProvider(application)::string)

  fun workScheduler(): Scheduler = Schedulers.io()

  /**
   * Glide pipeline for SVG pages: a stream loader turns a PigmentProject into an InputStream,
   * SvgDecoder parses it into an Svg, and SvgDrawableTranscoder renders that to a BitmapDrawable.
   * With DiskCacheStrategy.NONE nothing is written to the disk cache, so each load decodes from
   * the source stream.
   */
  fun svgBitmapLoader(application: Application): GenericRequestBuilder<PigmentProject, InputStream, Svg, BitmapDrawable> {
    return Glide.with(application)
      .using(Glide.buildStreamModelLoader(PigmentProject::class.java, application), InputStream::class.java)
      .from(PigmentProject::class.java)
      .`as`(Svg::class.java)
      .transcode(SvgDrawableTranscoder(), BitmapDrawable::class.java)
      .sourceEncoder(StreamEncoder())
      .decoder(SvgDecoder())
      .cacheDecoder(FileToStreamDecoder<Svg>(SvgDecoder()))
      .listener(SvgSoftwareLayerSetter())
      .diskCacheStrategy(DiskCacheStrategy.NONE)
  }

}
