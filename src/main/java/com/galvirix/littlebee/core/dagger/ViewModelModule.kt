/*
 * Binds ViewModelFactory as the ViewModelProvider.Factory and adds the main and login view models
 * to the class-keyed provider map that the factory looks up.
 */
package com.galvirix.littlebee.core.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.galvirix.littlebee.module.main.LoginViewModel
import com.galvirix.littlebee.module.main.MainViewModel

import dagger.Binds
import dagger.multibindings.IntoMap

@dagger.Module
abstract class ViewModelModule {
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(mainViewModel: MainViewModel): ViewModel

    /**
     * The key is the nested LoginViewModel.ViewModel class, so callers must request that class and
     * not LoginViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel.ViewModel::class)
    abstract fun bindLoginViewModel(loginViewModel: LoginViewModel.ViewModel): ViewModel
}
