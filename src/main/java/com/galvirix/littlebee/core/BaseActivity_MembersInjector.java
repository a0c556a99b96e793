package com.galvirix.littlebee.core;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Sets BaseActivity's injected field on an activity that the framework created. Subclass
 * injectors call the static method for this base-class member before setting their own.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    return new BaseActivity_MembersInjector(supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }

  public static void injectSupportFragmentInjector(BaseActivity instance,
      DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
    // Writes the field directly, so the field must stay non-private.
    instance.supportFragmentInjector = supportFragmentInjector;
  }
}
