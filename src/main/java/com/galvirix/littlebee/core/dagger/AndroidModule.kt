/*
 * Registers Dagger Android injectors for five activities so each can get members from the
 * application graph. Including ViewModelModule makes the view-model factory and its map reachable
 * from these activity subcomponents.
 */
package com.galvirix.littlebee.core.dagger

import com.galvirix.littlebee.module.main.LoginActivity
import com.galvirix.littlebee.module.main.MainActivity
import com.galvirix.littlebee.module.setting.ChangePasswordActivity
import com.galvirix.littlebee.module.setting.ChangeStoreActivity
import com.galvirix.littlebee.module.setting.UserInfoActivity

import dagger.android.ContributesAndroidInjector

@dagger.Module(includes = [ViewModelModule::class])
abstract class AndroidModule {

    /**
     * Each annotated method makes Dagger generate a subcomponent for the activity type it returns.
     */
    @ContributesAndroidInjector
    abstract fun changePasswordActivity(): ChangePasswordActivity
    @ContributesAndroidInjector
    abstract fun changeStoreActivity(): ChangeStoreActivity
    @ContributesAndroidInjector
    abstract fun loginActivity(): LoginActivity
    @ContributesAndroidInjector
    abstract fun mainActivity(): MainActivity
    @ContributesAndroidInjector
    abstract fun userInfoActivity(): UserInfoActivity
}
