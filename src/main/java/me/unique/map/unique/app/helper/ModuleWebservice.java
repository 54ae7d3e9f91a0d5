package me.unique.map.unique.app.helper;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

import me.unique.map.unique.app.model.ListenerModule;

/**
 * GoogleWebservice's builder plus readFromCache: with it set, a request made while offline is
 * answered from the cached copy when there is one (onDisconnect only when there is none).
 */
public class ModuleWebservice extends GoogleWebservice {
    private boolean readFromCache;

    public ModuleWebservice readFromCache(boolean readFromCache) {
        this.readFromCache = readFromCache;
        return this;
    }

    @Override
    public void read(Context context) {
        if (readFromCache && !Connectivity.isConnected(G.context))
            super.enableCache(true);
        super.read(context);
    }

    @Override
    public ModuleWebservice url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public ModuleWebservice inputArguments(ArrayList<NameValuePair> postArguments) {
        super.inputArguments(postArguments);
        return this;
    }

    @Override
    public ModuleWebservice enableCache(boolean cacheEnable) {
        super.enableCache(cacheEnable);
        return this;
    }

    @Override
    public ModuleWebservice listener(ListenerModule listener) {
        super.listener(listener);
        return this;
    }

    @Override
    public ModuleWebservice cacheDir(String cacheDir) {
        super.cacheDir(cacheDir);
        return this;
    }

    @Override
    public ModuleWebservice cacheExpireTime(long cacheExpireTime) {
        super.cacheExpireTime(cacheExpireTime);
        return this;
    }

    @Override
    public ModuleWebservice logEnable(boolean b) {
        super.logEnable(b);
        return this;
    }
}
