/*
 * Builds and holds the app's object graph. Builder takes the BeeApplication, and the constructor
 * calls initialize once to wire every provider in dependency order. inject(BeeApplication) then
 * gives the application dispatching injectors that share one map from five activity classes to
 * subcomponent factories. Each activity subcomponent reads shared instances such as CurrentUser
 * and ViewModelFactory straight from this outer component's fields. Most providers are wrapped in
 * DoubleCheck, so they yield one instance per component, while the two view model providers build
 * a new object on every lookup.
 */
package com.galvirix.littlebee.core.dagger;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.galvirix.littlebee.core.BaseActivity_MembersInjector;
import com.galvirix.littlebee.core.BeeApplication;
import com.galvirix.littlebee.core.libs.CurrentUser;
import com.galvirix.littlebee.core.libs.json.JSON;
import com.galvirix.littlebee.module.main.LoginActivity;
import com.galvirix.littlebee.module.main.LoginActivity_MembersInjector;
import com.galvirix.littlebee.module.main.LoginViewModel;
import com.galvirix.littlebee.module.main.LoginViewModel_ViewModel_Factory;
import com.galvirix.littlebee.module.main.MainActivity;
import com.galvirix.littlebee.module.main.MainViewModel;
import com.galvirix.littlebee.module.main.MainViewModel_Factory;
import com.galvirix.littlebee.module.setting.ChangePasswordActivity;
import com.galvirix.littlebee.module.setting.ChangePasswordActivity_MembersInjector;
import com.galvirix.littlebee.module.setting.ChangeStoreActivity;
import com.galvirix.littlebee.module.setting.UserInfoActivity;
import com.galvirix.littlebee.module.setting.UserInfoActivity_MembersInjector;
import com.galvirix.littlebee.service.apiservice.ApiClient;
import com.galvirix.littlebee.service.apiservice.interceptors.ApiRequestInterceptor;
import com.google.common.collect.ImmutableMap;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Every field below is assigned only inside initialize and never reassigned, so any access before
 * the constructor finishes would see null.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<BeeApplication> applicationProvider;

  /**
   * These five factory providers are plain anonymous classes without DoubleCheck, so each get()
   * returns a new, stateless factory object.
   */
  private Provider<AndroidModule_MainActivity.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_LoginActivity.LoginActivitySubcomponent.Factory>
      loginActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_UserInfoActivity.UserInfoActivitySubcomponent.Factory>
      userInfoActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory>
      changePasswordActivitySubcomponentFactoryProvider;

  private Provider<AndroidModule_ChangeStoreActivity.ChangeStoreActivitySubcomponent.Factory>
      changeStoreActivitySubcomponentFactoryProvider;

  /**
   * Memoized through DoubleCheck: the first get() asks ApplicationModule for a Context built from
   * the application, and later calls return that same object.
   */
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<JSON> jsonProvider;

  /**
   * One shared CurrentUser reaches the request interceptor, the ApiClient, UserInfoActivity and
   * ChangePasswordActivity, so state held on it is seen by all of them.
   */
  private Provider<CurrentUser> currentUserProvider;

  private Provider<ApiRequestInterceptor> apiRequestInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiClient> apiClientProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<LoginViewModel.ViewModel> viewModelProvider;

  /**
   * Maps each view model class to its unscoped provider; ViewModelFactory is built from this map.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Memoized, so every LoginActivity receives the same ViewModelFactory instance.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Private; the only way to construct the component is Builder.build, which guarantees a non-null
   * application.
   */
  private DaggerApplicationComponent(
      ApplicationModule applicationModuleParam, BeeApplication applicationParam) {
    initialize(applicationModuleParam, applicationParam);
  }

  /**
   * Entry point for creating the component; callers must set the application before calling
   * build().
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new ImmutableMap on each call from the five activity-factory providers. The raw
   * (Provider) casts widen each typed factory provider to the map's wildcard value type. Each key
   * must stay distinct, because ImmutableMap.of rejects duplicate keys with an
   * IllegalArgumentException.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
        MainActivity.class,
        (Provider) mainActivitySubcomponentFactoryProvider,
        LoginActivity.class,
        (Provider) loginActivitySubcomponentFactoryProvider,
        UserInfoActivity.class,
        (Provider) userInfoActivitySubcomponentFactoryProvider,
        ChangePasswordActivity.class,
        (Provider) changePasswordActivitySubcomponentFactoryProvider,
        ChangeStoreActivity.class,
        (Provider) changeStoreActivitySubcomponentFactoryProvider);
  }

  /**
   * Every dispatcher getter in this group passes the same class-keyed activity map plus an empty
   * string-keyed map, and each call creates a new DispatchingAndroidInjector.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Receives the same activity-keyed map as the other getters, so its class-keyed map holds only
   * the five activity classes.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  private DispatchingAndroidInjector<ContentProvider>
      getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Dispatcher for androidx fragments; LoginActivity, UserInfoActivity, ChangePasswordActivity and
   * ChangeStoreActivity each receive a new one through BaseActivity_MembersInjector.
   */
  private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Order matters here: each factory captures references to the Provider objects passed to it, so
   * a provider must be assigned before any provider that depends on it. For example,
   * sharedPreferencesProvider reads contextProvider, which in turn reads applicationProvider. The
   * five activity factory providers come first because they capture no other provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final ApplicationModule applicationModuleParam, final BeeApplication applicationParam) {
    this.mainActivitySubcomponentFactoryProvider =
        new Provider<AndroidModule_MainActivity.MainActivitySubcomponent.Factory>() {
          @Override
          public AndroidModule_MainActivity.MainActivitySubcomponent.Factory get() {
            return new MainActivitySubcomponentFactory();
          }
        };
    this.loginActivitySubcomponentFactoryProvider =
        new Provider<AndroidModule_LoginActivity.LoginActivitySubcomponent.Factory>() {
          @Override
          public AndroidModule_LoginActivity.LoginActivitySubcomponent.Factory get() {
            return new LoginActivitySubcomponentFactory();
          }
        };
    this.userInfoActivitySubcomponentFactoryProvider =
        new Provider<AndroidModule_UserInfoActivity.UserInfoActivitySubcomponent.Factory>() {
          @Override
          public AndroidModule_UserInfoActivity.UserInfoActivitySubcomponent.Factory get() {
            return new UserInfoActivitySubcomponentFactory();
          }
        };
    this.changePasswordActivitySubcomponentFactoryProvider =
        new Provider<
            AndroidModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory>() {
          @Override
          public AndroidModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory
              get() {
            return new ChangePasswordActivitySubcomponentFactory();
          }
        };
    this.changeStoreActivitySubcomponentFactoryProvider =
        new Provider<AndroidModule_ChangeStoreActivity.ChangeStoreActivitySubcomponent.Factory>() {
          @Override
          public AndroidModule_ChangeStoreActivity.ChangeStoreActivitySubcomponent.Factory get() {
            return new ChangeStoreActivitySubcomponentFactory();
          }
        };
    // InstanceFactory returns the exact BeeApplication passed to the builder on every get(), so it
    // needs no DoubleCheck.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.contextProvider =
        DoubleCheck.provider(
            ApplicationModule_ContextFactory.create(
                applicationModuleParam, applicationProvider));
    // Chain example: the first sharedPreferencesProvider.get() triggers contextProvider.get(),
    // which triggers applicationProvider.get(); all three results are cached or fixed afterwards.
    this.sharedPreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_SharedPreferencesFactory.create(
                applicationModuleParam, contextProvider));
    // The single Moshi instance is shared by the JSON helper and by Retrofit.
    this.moshiProvider =
        DoubleCheck.provider(ApplicationModule_MoshiFactory.create(applicationModuleParam));
    this.jsonProvider =
        DoubleCheck.provider(
            ApplicationModule_JsonFactory.create(applicationModuleParam, moshiProvider));
    // CurrentUser is built from the memoized SharedPreferences and JSON, so it must be assigned
    // after both of them.
    this.currentUserProvider =
        DoubleCheck.provider(
            ApplicationModule_CurrentUserFactory.create(
                applicationModuleParam, sharedPreferencesProvider, jsonProvider));
    // Because the interceptor is memoized, the instance installed in OkHttpClient is the same one
    // later handed to ApiClient.
    this.apiRequestInterceptorProvider =
        DoubleCheck.provider(
            ApplicationModule_ApiRequestInterceptorFactory.create(
                applicationModuleParam, currentUserProvider));
    // The HTTP stack builds in the order interceptor, OkHttpClient, Retrofit (which also takes
    // Moshi), and finally ApiClient; each step is memoized.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ApplicationModule_OkHttpClientFactory.create(
                applicationModuleParam, apiRequestInterceptorProvider));
    this.retrofitProvider =
        DoubleCheck.provider(
            ApplicationModule_RetrofitFactory.create(
                applicationModuleParam, okHttpClientProvider, moshiProvider));
    // ApiClient takes Retrofit, CurrentUser and the same interceptor; it is memoized and shared by
    // both view models.
    this.apiClientProvider =
        DoubleCheck.provider(
            ApplicationModule_ApiClientFactory.create(
                applicationModuleParam, retrofitProvider, currentUserProvider, apiRequestInterceptorProvider));
    // This provider is not wrapped in DoubleCheck, so each lookup creates a new MainViewModel. The
    // ApiClient it receives is still the shared instance.
    this.mainViewModelProvider =
        MainViewModel_Factory.create(
            apiClientProvider);
    // Also unscoped, like mainViewModelProvider, so each lookup builds a new
    // LoginViewModel.ViewModel around the shared ApiClient.
    this.viewModelProvider = LoginViewModel_ViewModel_Factory.create(apiClientProvider);
    // The size hint of 2 matches the two put calls. Adding a view model means adding a put here
    // and sizing the hint to match.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(LoginViewModel.ViewModel.class, (Provider) viewModelProvider)
            .build();
    // Captures the map provider, which was assigned just above, so this statement must stay last.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Wires the application's dispatchers; it must run before any activity asks the application to
   * inject it.
   */
  @Override
  public void inject(BeeApplication application) {
    injectBeeApplication(application);
  }

  /**
   * Empty body: the interceptor gets its CurrentUser through the module's provider method, so
   * nothing is injected here.
   */
  @Override
  public void inject(ApiRequestInterceptor interceptor) {}

  /**
   * Each call below builds a new dispatcher from the shared activity map. injectSetInjected runs
   * after the five framework dispatchers are set and before the support fragment dispatcher is
   * set.
   */
  private BeeApplication injectBeeApplication(BeeApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector
        .injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment2());
    return instance;
  }

  /**
   * Holds the one required input. application(null) fails immediately with checkNotNull, and
   * build() without an application fails in checkBuilderRequirement.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private BeeApplication application;

    @Override
    public Builder application(BeeApplication application) {
      this.application = Preconditions.<BeeApplication>checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(application, BeeApplication.class);
      // Each build creates a new ApplicationModule, so two components never share memoized
      // instances.
      return new DaggerApplicationComponent(new ApplicationModule(), application);
    }
  }

  /**
   * Rejects a null activity and then creates a subcomponent that does not keep the activity.
   */
  private final class MainActivitySubcomponentFactory
      implements AndroidModule_MainActivity.MainActivitySubcomponent.Factory {
    @Override
    public AndroidModule_MainActivity.MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  private final class LoginActivitySubcomponentFactory
      implements AndroidModule_LoginActivity.LoginActivitySubcomponent.Factory {
    @Override
    public AndroidModule_LoginActivity.LoginActivitySubcomponent create(LoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LoginActivitySubcomponentImpl(activity);
    }
  }

  private final class UserInfoActivitySubcomponentFactory
      implements AndroidModule_UserInfoActivity.UserInfoActivitySubcomponent.Factory {
    @Override
    public AndroidModule_UserInfoActivity.UserInfoActivitySubcomponent create(UserInfoActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UserInfoActivitySubcomponentImpl(activity);
    }
  }

  private final class ChangePasswordActivitySubcomponentFactory
      implements AndroidModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent create(ChangePasswordActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ChangePasswordActivitySubcomponentImpl(activity);
    }
  }

  private final class ChangeStoreActivitySubcomponentFactory
      implements AndroidModule_ChangeStoreActivity.ChangeStoreActivitySubcomponent.Factory {
    @Override
    public AndroidModule_ChangeStoreActivity.ChangeStoreActivitySubcomponent create(ChangeStoreActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ChangeStoreActivitySubcomponentImpl(activity);
    }
  }

  /**
   * MainActivity receives no members: both the constructor and inject are empty.
   */
  private final class MainActivitySubcomponentImpl
      implements AndroidModule_MainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity activity) {}

    @Override
    public void inject(MainActivity activity) {}
  }

  private final class LoginActivitySubcomponentImpl
      implements AndroidModule_LoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity activity) {}

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Supplies the support fragment dispatcher and the component-wide ViewModelFactory, which is
     * created on the first call and reused afterwards.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment2());
      LoginActivity_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class UserInfoActivitySubcomponentImpl
      implements AndroidModule_UserInfoActivity.UserInfoActivitySubcomponent {
    private UserInfoActivitySubcomponentImpl(UserInfoActivity activity) {}

    @Override
    public void inject(UserInfoActivity activity) {
      injectUserInfoActivity(activity);
    }

    /**
     * Supplies the support fragment dispatcher and the shared CurrentUser, the same instance the
     * API layer uses.
     */
    private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment2());
      UserInfoActivity_MembersInjector.injectCurrentUser(instance, currentUserProvider.get());
      return instance;
    }
  }

  private final class ChangePasswordActivitySubcomponentImpl
      implements AndroidModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent {
    private ChangePasswordActivitySubcomponentImpl(ChangePasswordActivity activity) {}

    @Override
    public void inject(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }

    /**
     * Same wiring as UserInfoActivity: a new fragment dispatcher plus the shared CurrentUser.
     */
    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment2());
      ChangePasswordActivity_MembersInjector.injectCurrentUser(
          instance, currentUserProvider.get());
      return instance;
    }
  }

  private final class ChangeStoreActivitySubcomponentImpl
      implements AndroidModule_ChangeStoreActivity.ChangeStoreActivitySubcomponent {
    private ChangeStoreActivitySubcomponentImpl(ChangeStoreActivity activity) {}

    @Override
    public void inject(ChangeStoreActivity activity) {
      injectChangeStoreActivity(activity);
    }

    /**
     * Only the support fragment dispatcher is injected; this activity receives no ViewModelFactory
     * and no CurrentUser here.
     */
    private ChangeStoreActivity injectChangeStoreActivity(ChangeStoreActivity instance) {
      BaseActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment2());
      return instance;
    }
  }
}
