/*
 * Caches MovieData objects as JSON strings in the app cache directory, one file per integer id,
 * using FileManager for storage and timestamps. put serializes an object and writes it with the
 * current time, get parses the file only if it exists, and isTimeFinished compares the stored time
 * against a ten-minute limit.
 */
package me.unique.map.unique.data.cache;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

import me.unique.map.unique.data.model.MovieData;

public class MovieCacheImpl implements ModelCache<MovieData> {
    /**
     * Ten minutes in milliseconds (600000 / 1000 / 60 = 10).
     */
    private static final long CACHE_EXPIRATION_TIME = 600000L;

    private final Context context;
    FileManager fileManager;
    String cachePrefix = "list_movie";

    private final Gson gson;

    public MovieCacheImpl(Context context, FileManager fileManager){
        this.fileManager = fileManager;
        this.context = context;
        gson = new Gson();
    }

    @Override
    public Observable<MovieData> get(final int id) {
        return Observable.create(new ObservableOnSubscribe<MovieData>() {
            @Override
            public void subscribe(ObservableEmitter<MovieData> emitter) throws Exception {
                // For an uncached id the observable emits nothing.
                if(isCached(id)){
                    File file = getCacheFile(id);
                    String json = fileManager.readFromFile(file);
                    emitter.onNext(gson.fromJson(json, MovieData.class));
                }
            }
        });
    }

    @Override
    public void put(MovieData object, int id) {
        String json = gson.toJson(object);
        File cacheFile = getCacheFile(id);
        fileManager.saveObjectToCacheWithTime(json, cacheFile);
    }

    @Override
    public boolean isCached(int id) {
        File cacheFile = getCacheFile(id);
        return fileManager.exists(cacheFile);
    }

    @Override
    public boolean isTimeFinished(int id) {
        if(isCached(id)){
            File cacheFile = getCacheFile(id);
            long writeTime = fileManager.readWrittenTime(cacheFile);
            // Example: an entry written at 1,000,000 ms and checked at 1,700,000 ms gives 700,000
            // > 600,000, so it counts as expired; an unreadable timestamp reads as 0 and also
            // counts as expired.
            return System.currentTimeMillis() - writeTime > CACHE_EXPIRATION_TIME;
        }
        return true;
    }

    private File getCacheFile(int id) {
        // For id 5 this gives the file name list_movie:5 inside the context's cache directory.
        String fileString = cachePrefix + ":" + id;
        return new File(context.getCacheDir().getPath() + File.separator + fileString);
    }
}
