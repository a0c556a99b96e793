/*
 * Builds MainViewModel instances. get() draws an ApiClient from the held provider on each call,
 * and newInstance builds one from a client given directly.
 */
package com.galvirix.littlebee.module.main;

import com.galvirix.littlebee.service.apiservice.ApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<ApiClient> clientProvider;

  public MainViewModel_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public MainViewModel get() {
    // A new MainViewModel is created on every call; this class keeps no instance.
    return new MainViewModel(clientProvider.get());
  }

  public static MainViewModel_Factory create(Provider<ApiClient> clientProvider) {
    return new MainViewModel_Factory(clientProvider);
  }

  public static MainViewModel newInstance(ApiClient client) {
    return new MainViewModel(client);
  }
}
