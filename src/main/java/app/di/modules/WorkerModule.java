package app.di.modules;

import app.network.PushTokenManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the one Retrofit client every REST service binding is created from. Each request gets
 * the signed-in user's token and the API key as query parameters, as the program's other REST calls
 * do. Replies use snake_case keys; models without @SerializedName are read through that naming.
 */
public final class WorkerModule {
   private WorkerModule() {
   }

   public static Retrofit provideWorker(AppModule appModule) {
      OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
         Request request = chain.request();
         HttpUrl url = request.url().newBuilder()
               .addQueryParameter("token", PushTokenManager.getInstance().getToken())
               .addQueryParameter("api_key", AppModule.API_KEY)
               .build();
         return chain.proceed(request.newBuilder().url(url).build());
      }).build();
      return new Retrofit.Builder()
            .baseUrl(appModule.restUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                  .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
            .build();
   }
}
