/*
 * Assembles Retrofit from an OkHttpClient and Moshi. get resolves the client first and Moshi
 * second, then the static retrofit passes both to ApplicationModule.retrofit.
 * ApplicationModule_ApiClientFactory feeds the result into apiClient, placing this step between
 * the HTTP client and the API client.
 */
package com.galvirix.littlebee.core.dagger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApplicationModule_RetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public ApplicationModule_RetrofitFactory(ApplicationModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(module, okHttpClientProvider.get(), moshiProvider.get());
  }

  public static ApplicationModule_RetrofitFactory create(ApplicationModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new ApplicationModule_RetrofitFactory(module, okHttpClientProvider, moshiProvider);
  }

  public static Retrofit retrofit(ApplicationModule instance, OkHttpClient okHttpClient, Moshi moshi) {
    // Fails with a NullPointerException carrying the fixed message when the module returns null,
    // because the binding is not marked nullable.
    return Preconditions.checkNotNull(instance.retrofit(okHttpClient, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
