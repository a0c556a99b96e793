/*
 * Gives MainActivity its own injector subcomponent and publishes that subcomponent's factory under
 * the MainActivity class key, where a dispatching injector looks it up.
 */
package com.galvirix.littlebee.core.dagger;

import com.galvirix.littlebee.module.main.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = AndroidModule_MainActivity.MainActivitySubcomponent.class
)
public abstract class AndroidModule_MainActivity {
  private AndroidModule_MainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    /**
     * Only the factory form is declared, so the subcomponent is built by calling create with the
     * MainActivity instance rather than through a builder.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
