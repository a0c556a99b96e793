/*
 * Wraps a Moshi instance into the app's JSON helper. get resolves Moshi from its provider, and the
 * static json passes it to ApplicationModule.json.
 */
package com.galvirix.littlebee.core.dagger;

import com.galvirix.littlebee.core.libs.json.JSON;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_JsonFactory implements Factory<JSON> {
  private final ApplicationModule module;

  private final Provider<Moshi> moshiProvider;

  public ApplicationModule_JsonFactory(ApplicationModule module, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public JSON get() {
    // Moshi is requested anew from the provider on each get.
    return json(module, moshiProvider.get());
  }

  public static ApplicationModule_JsonFactory create(ApplicationModule module,
      Provider<Moshi> moshiProvider) {
    return new ApplicationModule_JsonFactory(module, moshiProvider);
  }

  public static JSON json(ApplicationModule instance, Moshi moshi) {
    // A null from ApplicationModule.json becomes a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNull(instance.json(moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
