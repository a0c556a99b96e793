/*
 * Wraps Gson for Retrofit. Request bodies go through the stock Gson converter unchanged. Each
 * response body is read once into a string and parsed twice: first as ApiEmptyResponse to check
 * its status, then with the adapter for the requested type. A reply that is not a success ends
 * with ApiException before the typed parse, so subscribers see it as an error rather than as data.
 */
package com.galvirix.littlebee.service.apiservice.adapter;

import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.ApiException;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson 转换，另加一条规则：返回的 code 不是成功值时，抛出带 code、msg 和整段返回 JSON 的
 * ApiException，由订阅方的 error 处理（BaseActivity 处理 44444、60000、30009 等）。
 */
public final class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory gsonConverterFactory;

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.gsonConverterFactory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once, when Retrofit asks for this type's converter, and is then
        // reused for every response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> {
            try {
                // Reading the body into a string lets the same JSON be parsed twice; the body
                // stream itself can be read only once.
                String json = value.string();
                ApiEmptyResponse response = gson.fromJson(json, ApiEmptyResponse.class);
                // A null result, such as from an empty body, is not treated as a failure and goes
                // on to the typed parse.
                if (response != null && !response.isSuccess()) {
                    throw new ApiException(response.getCode(), response.getMessage(), json);
                }
                return adapter.fromJson(json);
            } finally {
                // Closing in finally releases the body even when ApiException or a parse error is
                // thrown.
                value.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
