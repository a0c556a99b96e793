/*
 * Supplies the singleton storage and networking objects as a chain: preferences and JSON feed the
 * current user, which feeds the request interceptor, then the OkHttp client, Retrofit and finally
 * the API client. The interceptor and the API client need each other, so the interceptor is built
 * first and is handed the API client in apiClient after that client is constructed.
 */
package com.galvirix.littlebee.core.dagger

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.galvirix.littlebee.BuildConfig
import com.galvirix.littlebee.core.BeeApplication
import com.galvirix.littlebee.core.BeeCurrentUser
import com.galvirix.littlebee.core.libs.AppSchedulers
import com.galvirix.littlebee.core.libs.CurrentUser
import com.galvirix.littlebee.core.libs.json.JSON
import com.galvirix.littlebee.core.libs.json.MoshiJson
import com.galvirix.littlebee.service.apiservice.ApiClient
import com.galvirix.littlebee.service.apiservice.ApiClientImpl
import com.galvirix.littlebee.service.apiservice.ApiService
import com.galvirix.littlebee.service.apiservice.adapter.ApiResponseCallAdapterFactory
import com.galvirix.littlebee.service.apiservice.interceptors.ApiRequestInterceptor
import com.galvirix.littlebee.util.AppUtilHelper
import com.squareup.moshi.Moshi

import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@dagger.Module
class ApplicationModule {

    @Provides
    @Singleton
    fun context(application: BeeApplication): Context {
        return application.applicationContext
    }

    @Provides
    @Singleton
    fun moshi(): Moshi {
        return Moshi.Builder().build()
    }

    @Provides
    @Singleton
    fun json(moshi: Moshi): JSON {
        return MoshiJson(moshi)
    }

    @Provides
    @Singleton
    fun apiRequestInterceptor(currentUser: CurrentUser): ApiRequestInterceptor {
        return ApiRequestInterceptor(currentUser)
    }

    @Provides
    @Singleton
    fun okHttpClient(apiRequestInterceptor: ApiRequestInterceptor): OkHttpClient {
        // The same interceptor serves as the authenticator, which OkHttp asks on 401 responses,
        // and as an application interceptor run once per call.
        val builder = OkHttpClient.Builder()
            .authenticator(apiRequestInterceptor)
            .addInterceptor(apiRequestInterceptor)
        // Logging is added only in debug builds, as a network interceptor, so it sees each request
        // actually sent, including redirects and retries.
        if (BuildConfig.DEBUG) {
            val okLogging = HttpLoggingInterceptor(OkHttpLogger)
            okLogging.level = if (BuildConfig.DEBUG) {
                HttpLoggingInterceptor.Level.BASIC
            } else {
                HttpLoggingInterceptor.Level.BASIC
            }
            builder.addNetworkInterceptor(okLogging)
        }

        return builder.build()
    }

    @Provides
    @Singleton
    fun retrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        // Call adapter order matters: Retrofit uses the first factory that accepts a return type,
        // so ApiResponseCallAdapterFactory is tried before the RxJava2 one. It gets no scheduler
        // in debug builds and the network scheduler otherwise.
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppUtilHelper.getBaseUrl())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(
                    ApiResponseCallAdapterFactory.create(if (BuildConfig.DEBUG) null else AppSchedulers.network()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(AppSchedulers.network()))
                .build()
    }

    @Provides
    @Singleton
    fun currentUser(sharedPreferences: SharedPreferences, json: JSON): CurrentUser {
        return BeeCurrentUser(sharedPreferences, json)
    }

    @Provides
    @Singleton
    fun apiClient(retrofit: Retrofit, currentUser: CurrentUser, apiRequestInterceptor: ApiRequestInterceptor): ApiClient {
        // Retrofit builds the ApiService implementation from its annotated interface.
        val apiService = retrofit.create(ApiService::class.java)
        val apiClient = ApiClientImpl(apiService, currentUser)
        // Closes the dependency cycle: the interceptor was created without an API client and
        // receives this one here.
        apiRequestInterceptor.apiClient(apiClient)
        return apiClient
    }

    @Provides
    @Singleton
    fun sharedPreferences(context: Context): SharedPreferences {
        // Uses the app's default preferences file, which is passed on to BeeCurrentUser.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
