/*
 * Registers ChangeStoreActivity for dagger-android injection through its own subcomponent, whose
 * factory is keyed by the activity class.
 */
package com.galvirix.littlebee.core.dagger;

import com.galvirix.littlebee.module.setting.ChangeStoreActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = AndroidModule_ChangeStoreActivity.ChangeStoreActivitySubcomponent.class
)
public abstract class AndroidModule_ChangeStoreActivity {
  private AndroidModule_ChangeStoreActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ChangeStoreActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChangeStoreActivitySubcomponent.Factory builder);

  /**
   * The subcomponent is an AndroidInjector for ChangeStoreActivity alone. Its Factory is what the
   * map binding above exposes, and each create call on it builds a new subcomponent.
   */
  @Subcomponent
  public interface ChangeStoreActivitySubcomponent extends AndroidInjector<ChangeStoreActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChangeStoreActivity> {}
  }
}
