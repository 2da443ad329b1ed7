/*
 * Serves as the application base class. It builds the singleton Dagger component lazily through
 * ApplicationComponentManager, with this application as its context module, and it injects the
 * PigmentApp subclass at the start of onCreate.
 */
package com.tornelix.pigment;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PigmentApp extends Application  implements GeneratedComponentManager  {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return DaggerPigmentApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(new ApplicationContextModule(Hilt_PigmentApp.this))
            .build();
      }
    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        PigmentApp_GeneratedInjector injector =
                ((PigmentApp_GeneratedInjector) generatedComponent());
        // Injection runs before super.onCreate(), so injected fields are set before any code after
        // that call reads them. The cast requires this object to be a PigmentApp.
        injector.injectPigmentApp((PigmentApp) this);
        super.onCreate();
    }
}
