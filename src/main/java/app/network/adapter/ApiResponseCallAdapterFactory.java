/*
 * Retrofit adapter factory that accepts service methods returning Call<ApiResponse<T>> and builds
 * an ApiCallAdapter for the inner type T. get throws on any non-generic return type and returns
 * null for types that are not Call. Otherwise it hands off to createApiCallAdapter, which unwraps
 * the second type level.
 */
package app.network.adapter;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import sjw.core.monkeysphone.data.network.retrofit.ApiCallAdapter;
import sjw.core.monkeysphone.data.network.retrofit.ApiResponse;

public final class ApiResponseCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(returnType, "returnType");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        Class rawType = CallAdapter.Factory.getRawType(returnType);
        // This runs before the Call check, so a plain non-generic return type fails here even when
        // it is not a Call. The message uses the short name from TypeNames.
        if (!(returnType instanceof ParameterizedType)) {
            String rawName = TypeNames.typeName(returnType);
            throw new IllegalArgumentException("리턴 타입은 반드시 " + rawName + "<Foo> 또는 " + rawName + "<out Foo> 타입이어야만 합니다.");
        }

        ParameterizedType parameterizedType = (ParameterizedType) returnType;
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit moves
        // on to the next registered factory.
        return Intrinsics.areEqual(rawType, Call.class) ? createApiCallAdapter(parameterizedType) : null;
    }

    private final CallAdapter createApiCallAdapter(ParameterizedType returnType) {
        // This is the first type argument of Call, with a wildcard such as ? extends Foo reduced
        // to its upper bound Foo.
        Type wrapperType = CallAdapter.Factory.getParameterUpperBound(0, returnType);
        ApiCallAdapter adapter = null;

        // Example: for Call<ApiResponse<UserDto>>, wrapperType is ApiResponse<UserDto> and
        // responseType below becomes UserDto. For Call<String> nothing matches and null is
        // returned.
        if (Intrinsics.areEqual(CallAdapter.Factory.getRawType(wrapperType), ApiResponse.class)) {
            Intrinsics.checkNotNullExpressionValue(wrapperType, "wrapperType");
            if (wrapperType instanceof ParameterizedType) {
                Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) wrapperType);
                Intrinsics.checkNotNullExpressionValue(responseType, "getParameterUpperBound(0, wrapperType)");
                adapter = new ApiCallAdapter(responseType);
            } else {
                String rawName = TypeNames.typeName(wrapperType);
                throw new IllegalArgumentException("리턴타입은 반드시 " + rawName + "<ResponseBody> 타입이어야만 합니다.");
            }
        }

        return adapter;
    }
}
