/*
 * Wires the Deps holders of the two upsell dialogs to objects that AppComponent exposes. The
 * Builder must receive an AppComponent before build is called. initialize then wraps
 * AppComponent's purchaseManager, analyticsManager and coinRepository methods in small Provider
 * classes and feeds them to one members injector for each Deps type. Both injectors share the
 * purchase and analytics providers. Each inject call passes its work to the matching injector,
 * which asks AppComponent again on every injection.
 */
package com.tornelix.pigment.features.upsell;

import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.PurchaseManager;
import com.tornelix.pigment.data.coins.CoinRepository;
import com.tornelix.pigment.injection.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUpsellComponent implements UpsellComponent {
  private Provider<PurchaseManager> purchaseManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private MembersInjector<PremiumUpsellDialog.Deps> depsMembersInjector;

  private Provider<CoinRepository> coinRepositoryProvider;

  private MembersInjector<UnlockDialog.Deps> depsMembersInjector2;

  private DaggerUpsellComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: the purchase and analytics providers are created before the first injector
   * that takes them, and the coin provider before the second. Swapping these steps would pass null
   * fields to create.
   */
  private void initialize(final Builder builder) {
    this.purchaseManagerProvider =
        new com_tornelix_pigment_injection_AppComponent_purchaseManager(builder.appComponent);
    this.analyticsManagerProvider =
        new com_tornelix_pigment_injection_AppComponent_analyticsManager(builder.appComponent);
    this.depsMembersInjector =
        PremiumUpsellDialog_Deps_MembersInjector.create(
            purchaseManagerProvider, analyticsManagerProvider);
    this.coinRepositoryProvider =
        new com_tornelix_pigment_injection_AppComponent_coinRepository(builder.appComponent);
    this.depsMembersInjector2 =
        UnlockDialog_Deps_MembersInjector.create(
            purchaseManagerProvider, analyticsManagerProvider, coinRepositoryProvider);
  }

  @Override
  public void inject(PremiumUpsellDialog.Deps dialog) {
    depsMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(UnlockDialog.Deps dialog) {
    depsMembersInjector2.injectMembers(dialog);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing AppComponent fails here with an IllegalStateException that names the class,
     * instead of failing later as a null inside a provider.
     */
    public UpsellComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpsellComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once, so build only has to catch the case where this method was never
      // called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.purchaseManager to a Provider. The two nested classes below follow the
   * same pattern for analytics and coins, and each turns a null from the component into a
   * NullPointerException.
   */
  private static class com_tornelix_pigment_injection_AppComponent_purchaseManager
      implements Provider<PurchaseManager> {
    private final AppComponent appComponent;

    com_tornelix_pigment_injection_AppComponent_purchaseManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PurchaseManager get() {
      return Preconditions.checkNotNull(
          appComponent.purchaseManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_tornelix_pigment_injection_AppComponent_analyticsManager
      implements Provider<AnalyticsManager> {
    private final AppComponent appComponent;

    com_tornelix_pigment_injection_AppComponent_analyticsManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AnalyticsManager get() {
      return Preconditions.checkNotNull(
          appComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_tornelix_pigment_injection_AppComponent_coinRepository
      implements Provider<CoinRepository> {
    private final AppComponent appComponent;

    com_tornelix_pigment_injection_AppComponent_coinRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CoinRepository get() {
      return Preconditions.checkNotNull(
          appComponent.coinRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
