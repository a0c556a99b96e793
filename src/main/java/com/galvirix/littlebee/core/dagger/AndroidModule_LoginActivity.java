/*
 * Hooks LoginActivity into dagger-android by binding its subcomponent factory into the class-keyed
 * map of AndroidInjector factories.
 */
package com.galvirix.littlebee.core.dagger;

import com.galvirix.littlebee.module.main.LoginActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = AndroidModule_LoginActivity.LoginActivitySubcomponent.class
)
public abstract class AndroidModule_LoginActivity {
  private AndroidModule_LoginActivity() {}

  /**
   * The factory is bound as a wildcard AndroidInjector.Factory so it can sit in one map with the
   * factories of the other activities.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginActivity> {}
  }
}
