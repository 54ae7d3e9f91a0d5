package me.unique.map.unique.data.net;

import app.api.ServerSetting;
import me.unique.map.unique.data.Constants;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the movie / tourism demo on Constants.URL.BASE_URL (through
 * ServerSetting, so the unique.server setting points it at this machine).
 */
public class Api {
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ServerSetting.url(Constants.URL.BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
