/*
 * Builds the OkHttpClient around the ApiRequestInterceptor. get resolves the interceptor from its
 * provider, and the static okHttpClient passes it to ApplicationModule.okHttpClient.
 * ApplicationModule_ApiRequestInterceptorFactory makes the interceptor from CurrentUser, so the
 * chain runs from CurrentUser to interceptor to client.
 */
package com.galvirix.littlebee.core.dagger;

import com.galvirix.littlebee.service.apiservice.interceptors.ApiRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  private final Provider<ApiRequestInterceptor> apiRequestInterceptorProvider;

  public ApplicationModule_OkHttpClientFactory(ApplicationModule module,
      Provider<ApiRequestInterceptor> apiRequestInterceptorProvider) {
    this.module = module;
    this.apiRequestInterceptorProvider = apiRequestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClient(module, apiRequestInterceptorProvider.get());
  }

  public static ApplicationModule_OkHttpClientFactory create(ApplicationModule module,
      Provider<ApiRequestInterceptor> apiRequestInterceptorProvider) {
    return new ApplicationModule_OkHttpClientFactory(module, apiRequestInterceptorProvider);
  }

  public static OkHttpClient okHttpClient(ApplicationModule instance,
      ApiRequestInterceptor apiRequestInterceptor) {
    // A null client from the module method raises a NullPointerException here, so callers of get
    // never receive null.
    return Preconditions.checkNotNull(instance.okHttpClient(apiRequestInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
