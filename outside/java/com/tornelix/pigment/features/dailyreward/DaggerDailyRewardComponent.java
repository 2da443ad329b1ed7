/*
 * Wires the daily reward dialog's dependencies. build() on the Builder checks its inputs, the
 * constructor runs initialize() once to set up the provider chain, and inject() hands a
 * DailyRewardDialog.Deps to the members injector, which sets its reward and coin repositories.
 * SharedPreferences, Config, StringProvider and CoinRepository are read from the AppComponent on
 * each request. The RewardRepository is built by the module and cached, so every Deps injected
 * through one component instance shares it.
 */
package com.tornelix.pigment.features.dailyreward;

import android.content.SharedPreferences;

import com.tornelix.pigment.data.StringProvider;
import com.tornelix.pigment.data.coins.CoinRepository;
import com.tornelix.pigment.data.config.Config;
import com.tornelix.pigment.data.reward.RewardRepository;
import com.tornelix.pigment.injection.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDailyRewardComponent implements DailyRewardComponent {
  private Provider<SharedPreferences> sharedPrefsProvider;

  private Provider<Config> configProvider;

  private Provider<StringProvider> stringProviderProvider;

  /**
   * Wrapped in DoubleCheck, so the module's provideRewardRepo runs at most once per component and
   * later get() calls return the same object.
   */
  private Provider<RewardRepository> rewardRepoProvider;

  private Provider<CoinRepository> coinRepoProvider;

  private MembersInjector<DailyRewardDialog.Deps> depsInjector;

  private DaggerDailyRewardComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // These three providers must be assigned before the reward repository factory is created.
    // create() receives the field values at that moment and would otherwise capture nulls.
    this.sharedPrefsProvider = new SharedPrefsProvider(builder.appComponent);
    this.configProvider = new ConfigProvider(builder.appComponent);
    this.stringProviderProvider = new StringProviderProvider(builder.appComponent);
    this.rewardRepoProvider =
        DoubleCheck.provider(
            DailyRewardComponent_Module_ProvideRewardRepoFactory.create(
                builder.module, sharedPrefsProvider, configProvider, stringProviderProvider));
    this.coinRepoProvider = new CoinRepositoryProvider(builder.appComponent);
    this.depsInjector =
        DailyRewardDialog_Deps_MembersInjector.create(rewardRepoProvider, coinRepoProvider);
  }

  @Override
  public void inject(DailyRewardDialog.Deps dialog) {  
    depsInjector.injectMembers(dialog);
  }

  /**
   * Each of these adapters forwards get() to one AppComponent method on every call, with no
   * caching. A null result becomes a NullPointerException with the message shown.
   */
  private static class CoinRepositoryProvider implements Provider<CoinRepository> {
    private final AppComponent appComponent;

    CoinRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CoinRepository get() {  
      return Preconditions.checkNotNull(appComponent.coinRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class StringProviderProvider implements Provider<StringProvider> {
    private final AppComponent appComponent;

    StringProviderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StringProvider get() {  
      return Preconditions.checkNotNull(appComponent.stringProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigProvider implements Provider<Config> {
    private final AppComponent appComponent;

    ConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Config get() {  
      return Preconditions.checkNotNull(appComponent.config(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SharedPrefsProvider implements Provider<SharedPreferences> {
    private final AppComponent appComponent;

    SharedPrefsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SharedPreferences get() {  
      return Preconditions.checkNotNull(appComponent.sharedPrefs(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private DailyRewardComponent.Module module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is optional and falls back to a default instance. A missing AppComponent fails
     * here with IllegalStateException rather than later inside a provider.
     */
    public DailyRewardComponent build() {
      if (module == null) {
        this.module = new DailyRewardComponent.Module();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDailyRewardComponent(this);
    }

    /**
     * A null argument throws a NullPointerException here; leaving this call out is how the default
     * module gets used.
     */
    public Builder module(DailyRewardComponent.Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
