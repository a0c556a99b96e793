/*
 * Registers UserInfoActivity with dagger-android. It declares an injector subcomponent for the
 * activity and adds the subcomponent's factory to the map of factories keyed by class.
 */
package com.galvirix.littlebee.core.dagger;

import com.galvirix.littlebee.module.setting.UserInfoActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = AndroidModule_UserInfoActivity.UserInfoActivitySubcomponent.class
)
public abstract class AndroidModule_UserInfoActivity {
  private AndroidModule_UserInfoActivity() {}

  /**
   * Binds only aliases the Factory to the map's value type. No code runs here, so the method stays
   * abstract.
   */
  @Binds
  @IntoMap
  @ClassKey(UserInfoActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserInfoActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface UserInfoActivitySubcomponent extends AndroidInjector<UserInfoActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserInfoActivity> {}
  }
}
