/*
 * Dagger member injector for UserInfoActivity. create and the constructor only store the two
 * providers. Values are pulled from them at the moment injectMembers runs, not when the injector
 * is built. The base activity's fragment injector is set through BaseActivity_MembersInjector, and
 * currentUser is assigned here.
 */
package com.galvirix.littlebee.module.setting;

import androidx.fragment.app.Fragment;

import com.galvirix.littlebee.core.BaseActivity_MembersInjector;
import com.galvirix.littlebee.core.libs.CurrentUser;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects UserInfoActivity: the base-class fragment injector first, then its own CurrentUser.
 */
public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<CurrentUser> currentUserProvider;

  public UserInfoActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<CurrentUser> currentUserProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.currentUserProvider = currentUserProvider;
  }

  /**
   * Static factory that just forwards to the constructor.
   */
  public static MembersInjector<UserInfoActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<CurrentUser> currentUserProvider) {
    return new UserInfoActivity_MembersInjector(supportFragmentInjectorProvider, currentUserProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    // Each injection calls get() afresh, so whether the activity sees a shared or a new instance
    // depends on the provider's scope.
    BaseActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    injectCurrentUser(instance, currentUserProvider.get());
  }

  /**
   * Public and static, so it can set currentUser on an existing instance without any provider.
   */
  public static void injectCurrentUser(UserInfoActivity instance, CurrentUser currentUser) {
    // Writes the field directly, so the field must stay non-private.
    instance.currentUser = currentUser;
  }
}
