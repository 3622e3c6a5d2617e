/*
 * Adapts Retrofit calls to reactive.Observable. The factory claims only Observable return types
 * and reads the body type from the type argument. The adapter runs a blocking execute inside the
 * emitter.
 */
package network;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import reactive.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets the API interfaces return reactive.Observable: each subscription runs the call once, on the
 * subscribing thread, and emits the body, or fails with HttpException on an HTTP error status.
 */
public final class ObservableCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to try its other call adapter factories for this return
        // type.
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized");
        }
        // For Observable<User> this gives User, the type the Gson converter deserializes the body
        // into.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Observable<Object> adapt(Call<Object> call) {
                return Observable.create(emitter -> {
                    // A Call can be executed only once. Cloning it gives each subscription its own
                    // fresh request.
                    Response<Object> response = call.clone().execute();
                    // A successful status with a null body, such as 204, also fails with
                    // HttpException.
                    if (response.isSuccessful() && response.body() != null) {
                        emitter.onNext(response.body());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new HttpException(response));
                    }
                });
            }
        };
    }
}
