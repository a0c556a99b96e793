/*
 * Supplies an ApiRequestInterceptor built from the current user. get resolves a CurrentUser from
 * its provider and passes it, with the module, to the static apiRequestInterceptor, which calls
 * ApplicationModule.apiRequestInterceptor.
 */
package com.galvirix.littlebee.core.dagger;

import com.galvirix.littlebee.core.libs.CurrentUser;
import com.galvirix.littlebee.service.apiservice.interceptors.ApiRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ApiRequestInterceptorFactory implements Factory<ApiRequestInterceptor> {
  private final ApplicationModule module;

  private final Provider<CurrentUser> currentUserProvider;

  public ApplicationModule_ApiRequestInterceptorFactory(ApplicationModule module,
      Provider<CurrentUser> currentUserProvider) {
    this.module = module;
    this.currentUserProvider = currentUserProvider;
  }

  @Override
  public ApiRequestInterceptor get() {
    // The CurrentUser is fetched on every call rather than held, so each interceptor gets whatever
    // the provider yields at that moment.
    return apiRequestInterceptor(module, currentUserProvider.get());
  }

  public static ApplicationModule_ApiRequestInterceptorFactory create(ApplicationModule module,
      Provider<CurrentUser> currentUserProvider) {
    return new ApplicationModule_ApiRequestInterceptorFactory(module, currentUserProvider);
  }

  public static ApiRequestInterceptor apiRequestInterceptor(ApplicationModule instance,
      CurrentUser currentUser) {
    // A null from the module method ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.apiRequestInterceptor(currentUser), "Cannot return null from a non-@Nullable @Provides method");
  }
}
