/*
 * Produces CurrentUser from SharedPreferences and the JSON helper. get pulls one of each from its
 * provider, then the static currentUser hands them to ApplicationModule.currentUser and refuses a
 * null result.
 */
package com.galvirix.littlebee.core.dagger;

import android.content.SharedPreferences;

import com.galvirix.littlebee.core.libs.CurrentUser;
import com.galvirix.littlebee.core.libs.json.JSON;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_CurrentUserFactory implements Factory<CurrentUser> {
  private final ApplicationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<JSON> jsonProvider;

  public ApplicationModule_CurrentUserFactory(ApplicationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<JSON> jsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public CurrentUser get() {
    // Preferences are resolved before JSON. Both are fetched on each call, so this factory keeps
    // no instance.
    return currentUser(module, sharedPreferencesProvider.get(), jsonProvider.get());
  }

  public static ApplicationModule_CurrentUserFactory create(ApplicationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<JSON> jsonProvider) {
    return new ApplicationModule_CurrentUserFactory(module, sharedPreferencesProvider, jsonProvider);
  }

  public static CurrentUser currentUser(ApplicationModule instance,
      SharedPreferences sharedPreferences, JSON json) {
    // checkNotNull throws a NullPointerException with the fixed message if the module returns
    // null.
    return Preconditions.checkNotNull(instance.currentUser(sharedPreferences, json), "Cannot return null from a non-@Nullable @Provides method");
  }
}
