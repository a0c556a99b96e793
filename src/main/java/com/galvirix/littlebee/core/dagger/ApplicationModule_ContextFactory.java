/*
 * Turns the BeeApplication into the Context binding by resolving the application from its provider
 * and calling ApplicationModule.context on it.
 */
package com.galvirix.littlebee.core.dagger;

import android.content.Context;

import com.galvirix.littlebee.core.BeeApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  private final Provider<BeeApplication> applicationProvider;

  public ApplicationModule_ContextFactory(ApplicationModule module,
      Provider<BeeApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The application is resolved anew on each call; this factory keeps no Context of its own.
    return context(module, applicationProvider.get());
  }

  public static ApplicationModule_ContextFactory create(ApplicationModule module,
      Provider<BeeApplication> applicationProvider) {
    return new ApplicationModule_ContextFactory(module, applicationProvider);
  }

  public static Context context(ApplicationModule instance, BeeApplication application) {
    // Throws rather than returning null if the module's context method yields null. Callers that
    // already hold the application can use this static form and skip the provider.
    return Preconditions.checkNotNull(instance.context(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
