/*
 * Injects the InstallReferrerReceiver subclass from the application's singleton component the
 * first time a broadcast arrives, using double-checked locking on a volatile flag.
 */
package com.tornelix.pigment.analytics;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_InstallReferrerReceiver extends BroadcastReceiver {
  public final Object injectedLock = new Object();
  public volatile boolean injected = false;

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {final Application application = (Application) context.getApplicationContext();
          // Fails fast if the application exposes no Hilt component, since otherwise the cast
          // below would throw a less clear ClassCastException.
          if (!(application instanceof GeneratedComponentManager)) {
            throw new IllegalArgumentException(String.format(
                "Hilt BroadcastReceiver must be attached to an @AndroidEntryPoint"
                    + " Application. Found: %s",
                application.getClass()));
          }
          InstallReferrerReceiver_GeneratedInjector injector =
                  ((InstallReferrerReceiver_GeneratedInjector)
                          ((GeneratedComponentManager) application).generatedComponent());
          injector.injectInstallReferrerReceiver((InstallReferrerReceiver) this);
          // Set only after injection succeeds, so a failed attempt is retried on the next
          // broadcast.
          injected = true;
        }
      }
    }
  }
}
