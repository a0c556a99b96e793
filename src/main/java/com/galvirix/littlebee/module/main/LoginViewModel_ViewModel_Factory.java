/*
 * Builds LoginViewModel.ViewModel instances from an ApiClient provider. get() pulls a client from
 * the provider on each call, while newInstance takes a client directly.
 */
package com.galvirix.littlebee.module.main;

import com.galvirix.littlebee.service.apiservice.ApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_ViewModel_Factory implements Factory<LoginViewModel.ViewModel> {
  private final Provider<ApiClient> clientProvider;

  public LoginViewModel_ViewModel_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public LoginViewModel.ViewModel get() {
    // Each call constructs a new view model; nothing is cached here.
    return new LoginViewModel.ViewModel(clientProvider.get());
  }

  public static LoginViewModel_ViewModel_Factory create(Provider<ApiClient> clientProvider) {
    return new LoginViewModel_ViewModel_Factory(clientProvider);
  }

  public static LoginViewModel.ViewModel newInstance(ApiClient client) {
    return new LoginViewModel.ViewModel(client);
  }
}
