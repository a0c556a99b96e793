/*
 * Supplies Moshi straight from ApplicationModule.moshi. That method takes no inputs, so this
 * factory holds only the module and has no providers.
 */
package com.galvirix.littlebee.core.dagger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_MoshiFactory implements Factory<Moshi> {
  private final ApplicationModule module;

  public ApplicationModule_MoshiFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return moshi(module);
  }

  public static ApplicationModule_MoshiFactory create(ApplicationModule module) {
    return new ApplicationModule_MoshiFactory(module);
  }

  public static Moshi moshi(ApplicationModule instance) {
    // Throws with the fixed message if the module returns null.
    return Preconditions.checkNotNull(instance.moshi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
