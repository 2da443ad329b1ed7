// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel's HiltViewModelFactory, which no reachable
// registry serves: a small working replacement. Creates a ViewModel through the assisted factory
// bound to its class's canonical name, and any other ViewModel through the delegate factory.
package androidx.hilt.lifecycle;

import android.os.Bundle;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;
import java.util.Map;
import javax.inject.Provider;

public final class HiltViewModelFactory extends AbstractSavedStateViewModelFactory {
  private final ViewModelProvider.Factory delegateFactory;
  private final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>
      viewModelFactories;

  public HiltViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs,
      ViewModelProvider.Factory delegateFactory,
      Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
    super(owner, defaultArgs);
    this.delegateFactory = delegateFactory;
    this.viewModelFactories = viewModelFactories;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected <T extends ViewModel> T create(String key, Class<T> modelClass,
      SavedStateHandle handle) {
    Provider<ViewModelAssistedFactory<? extends ViewModel>> factory =
        viewModelFactories.get(modelClass.getCanonicalName());
    if (factory == null) {
      return delegateFactory.create(modelClass);
    }
    return (T) factory.get().create(handle);
  }
}
