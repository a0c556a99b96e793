/*
 * Lets dagger-android inject ChangePasswordActivity. The module installs a subcomponent for the
 * activity and binds that subcomponent's factory into the map of injector factories keyed by
 * activity class.
 */
package com.galvirix.littlebee.core.dagger;

import com.galvirix.littlebee.module.setting.ChangePasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = AndroidModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent.class
)
public abstract class AndroidModule_ChangePasswordActivity {
  private AndroidModule_ChangePasswordActivity() {}

  /**
   * A dispatching injector finds this ClassKey entry when ChangePasswordActivity asks to be
   * injected. Without the entry, it has no factory for that activity.
   */
  @Binds
  @IntoMap
  @ClassKey(ChangePasswordActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChangePasswordActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ChangePasswordActivitySubcomponent extends AndroidInjector<ChangePasswordActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChangePasswordActivity> {}
  }
}
