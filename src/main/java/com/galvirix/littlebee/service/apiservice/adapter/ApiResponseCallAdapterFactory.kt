package com.galvirix.littlebee.service.apiservice.adapter

import com.galvirix.littlebee.service.apiservice.ApiResponse
import com.galvirix.littlebee.service.apiservice.ApiSuccessResponse
import com.squareup.moshi.Types
import io.reactivex.Scheduler
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Adapts `Single<ApiResponse<T>>` service methods: the body is read as ApiSuccessResponse<T>, a
 * non-2xx reply or a failed call becomes an ApiErrorResponse, so the Single itself never fails.
 * Other return types are left to the next factory.
 */
class ApiResponseCallAdapterFactory private constructor(private val scheduler: Scheduler?) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Single::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != ApiResponse::class.java || responseType !is ParameterizedType) return null
        val dataType = getParameterUpperBound(0, responseType)
        return ApiResponseCallAdapter<Any>(Types.newParameterizedType(ApiSuccessResponse::class.java, dataType), scheduler)
    }

    private class ApiResponseCallAdapter<T>(
        private val bodyType: Type,
        private val scheduler: Scheduler?
    ) : CallAdapter<ApiSuccessResponse<T>, Single<ApiResponse<T>>> {

        override fun responseType(): Type = bodyType

        /**
         * Each subscription runs its own copy of the call; without a scheduler it runs on the
         * subscribing thread.
         */
        override fun adapt(call: Call<ApiSuccessResponse<T>>): Single<ApiResponse<T>> {
            val single = Single.fromCallable { ApiResponse.create(call.clone().execute()) }
                .onErrorReturn { ApiResponse.create<T>(it) }
            return if (scheduler == null) single else single.subscribeOn(scheduler)
        }
    }

    companion object {
        @JvmStatic
        fun create(scheduler: Scheduler?): ApiResponseCallAdapterFactory = ApiResponseCallAdapterFactory(scheduler)
    }
}
