/*
 * Opens SharedPreferences from a Context. get resolves the Context, which
 * ApplicationModule_ContextFactory derives from BeeApplication, and the static sharedPreferences
 * passes it to ApplicationModule.sharedPreferences. The preferences then feed
 * ApplicationModule_CurrentUserFactory.
 */
package com.galvirix.littlebee.core.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_SharedPreferencesFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return sharedPreferences(module, contextProvider.get());
  }

  public static ApplicationModule_SharedPreferencesFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences sharedPreferences(ApplicationModule instance, Context context) {
    // Any null from the module is rejected here with a NullPointerException rather than passed on
    // to callers.
    return Preconditions.checkNotNull(instance.sharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
