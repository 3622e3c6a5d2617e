package network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one API interface of the app's server, created on first use from the shared Retrofit
 * instance that extracted() returns.
 *
 * The server's address is a setting, read once when the shared instance is built: the system
 * property "app.server.url" (for example "http://localhost:8080/", ending in '/').
 */
public abstract class ApiHolder<T> {

    public static final String SERVER_URL_PROPERTY = "app.server.url";

    private static Retrofit retrofit;

    private T api;

    public abstract T createApi();

    public final synchronized T getApi() {
        if (api == null) {
            api = createApi();
        }
        return api;
    }

    public Retrofit extracted() {
        return retrofit();
    }

    public static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            String baseUrl = System.getProperty(SERVER_URL_PROPERTY);
            if (baseUrl == null || baseUrl.isEmpty()) {
                throw new IllegalStateException("No server address: set the system property " + SERVER_URL_PROPERTY);
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new app.logging.AuthInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new ObservableCallAdapterFactory())
                    .build();
        }
        return retrofit;
    }
}
