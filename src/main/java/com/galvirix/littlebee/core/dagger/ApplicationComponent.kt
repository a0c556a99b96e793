/*
 * Defines the singleton root graph built from the Android injection, application and activity
 * modules. The application instance enters through the builder, and the inject methods fill fields
 * of BeeApplication and ApiRequestInterceptor.
 */
package com.galvirix.littlebee.core.dagger

import com.galvirix.littlebee.core.BeeApplication
import com.galvirix.littlebee.service.apiservice.interceptors.ApiRequestInterceptor

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

import javax.inject.Singleton

@Singleton
@Component(modules = [(AndroidInjectionModule::class), (ApplicationModule::class), (AndroidModule::class)])
interface ApplicationComponent : AndroidInjector<BeeApplication> {

    override fun inject(instance: BeeApplication)

    // Add inject() method for containers that support injection into that type.
    fun inject(apiRequestInterceptor: ApiRequestInterceptor)

    @Component.Builder
    interface Builder {

        // BindsInstance puts the given BeeApplication into the graph, where
        // ApplicationModule.context needs it; build fails if this was not called first.
        @BindsInstance
        fun application(application: BeeApplication): Builder

        fun build(): ApplicationComponent
    }
}
