/*
 * Builds the app's Retrofit services and exposes the upgrade check on one shared instance. create
 * adds the stored access key to each request and runs calls on the io scheduler through the
 * RxJava2 adapter. It then wraps the service in a dynamic proxy that moves every returned
 * Observable's results to the main thread. baseUrl chooses the backend of the current environment.
 */
package app.game.net.api;

import android.content.Context;

import app.base.core.context.ContextHolder;

import com.app.net.api.ApiService;
import com.common.base.utils.Utils;
import com.garlarix.application.App;

import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public ApiClient api() {
        return this;
    }

    public void checkUpgrade(Observer<Object> observer) {
        ApiService.Holder.instance.checkUpgrade().subscribe(observer);
    }

    /**
     * The backend address of the chosen environment: the "apiUrl_<env>" setting, else the
     * built-in api_url_<env>.
     */
    public static String baseUrl() {
        String env = Utils.getApiEnv();
        Context context = ContextHolder.application;
        // The resource is looked up by name at runtime; for example, the env "test" looks up
        // api_url_test.
        int builtIn = context.getResources().getIdentifier("api_url_" + env, "string",
                context.getPackageName());
        // The default is computed before the preference is read, so the built-in string must exist
        // even when the setting overrides it.
        return Utils.prefs.getString("apiUrl_" + env, context.getString(builtIn));
    }

    /**
     * A Retrofit service whose calls carry the stored access key, run on io and answer on the
     * main thread.
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            // Read on every request, so a key stored after the client was built is still sent;
            // without a key the header is left off.
            if (App.accessKey() != null) {
                request.header("accessKey", App.accessKey());
            }
            return chain.proceed(request.build());
        }).build();
        // The base URL is fixed when the service is created, so a later change of environment
        // needs a new service.
        T api = new Retrofit.Builder().baseUrl(baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build().create(service);
        // Every service method must return an Observable, since the proxy casts each result to one
        // before adding observeOn.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> ((Observable<?>) method.invoke(api, args))
                        .observeOn(AndroidSchedulers.mainThread()));
    }

    public static class Holder {
        public static final ApiClient INSTANCE = new ApiClient();
    }
}
