/*
 * Builds an ApiClient from a Retrofit, a CurrentUser and an ApiRequestInterceptor, each resolved
 * from its provider, by passing them to ApplicationModule.apiClient. get fetches the three
 * dependencies in that order on each call. The static apiClient rejects a null result with a
 * NullPointerException carrying a fixed message. create and the constructor only store the module
 * and providers; nothing is resolved until get runs.
 */
package com.galvirix.littlebee.core.dagger;

import com.galvirix.littlebee.core.libs.CurrentUser;
import com.galvirix.littlebee.service.apiservice.ApiClient;
import com.galvirix.littlebee.service.apiservice.interceptors.ApiRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_ApiClientFactory implements Factory<ApiClient> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CurrentUser> currentUserProvider;

  private final Provider<ApiRequestInterceptor> apiRequestInterceptorProvider;

  public ApplicationModule_ApiClientFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider, Provider<CurrentUser> currentUserProvider,
      Provider<ApiRequestInterceptor> apiRequestInterceptorProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.currentUserProvider = currentUserProvider;
    this.apiRequestInterceptorProvider = apiRequestInterceptorProvider;
  }

  @Override
  public ApiClient get() {
    // Each call asks every provider again, so whether instances are shared depends on how those
    // providers scope them.
    return apiClient(module, retrofitProvider.get(), currentUserProvider.get(), apiRequestInterceptorProvider.get());
  }

  public static ApplicationModule_ApiClientFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider, Provider<CurrentUser> currentUserProvider,
      Provider<ApiRequestInterceptor> apiRequestInterceptorProvider) {
    return new ApplicationModule_ApiClientFactory(module, retrofitProvider, currentUserProvider, apiRequestInterceptorProvider);
  }

  public static ApiClient apiClient(ApplicationModule instance, Retrofit retrofit,
      CurrentUser currentUser, ApiRequestInterceptor apiRequestInterceptor) {
    // Preconditions.checkNotNull throws if the module method returns null, because the binding is
    // not declared nullable.
    return Preconditions.checkNotNull(instance.apiClient(retrofit, currentUser, apiRequestInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
