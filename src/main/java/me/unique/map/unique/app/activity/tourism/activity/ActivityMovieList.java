/*
 * Builds a movie data chain of REST service, file cache, store factory, repository and use-case
 * factory, then hands it to a presenter with this activity as its view. The LoadData callbacks
 * manage a loading dialog and log results. Whether and when these callbacks fire depends on the
 * presenter once setView has been called.
 */
package me.unique.map.unique.app.activity.tourism.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.activity.tourism.base.LoadData;
import me.unique.map.unique.app.activity.tourism.base.PresenterGetMovieList;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.data.RepositoryMovieImpl;
import me.unique.map.unique.data.cache.FileManager;
import me.unique.map.unique.data.cache.MovieCacheImpl;
import me.unique.map.unique.data.factory.DataStoreFactory;
import me.unique.map.unique.data.net.RestApiServiceImpl;
import me.unique.map.unique.domain.interactor.base.UseCaseFactory;
import me.unique.map.unique.domain.model.MovieModel;

public class ActivityMovieList extends BaseActivity implements LoadData<List<MovieModel>> {
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_list);
        test();
    }

    public void test(){
        // Each layer wraps the previous one, and DataStoreFactory is given both the network
        // service and the file-backed cache.
        RestApiServiceImpl restApiService = new RestApiServiceImpl();
        MovieCacheImpl movieCache = new MovieCacheImpl(ActivityMovieList.this, new FileManager());
        DataStoreFactory dataStoreFactory = new DataStoreFactory(restApiService, movieCache);
        RepositoryMovieImpl repositoryMovie = new RepositoryMovieImpl(dataStoreFactory);
        UseCaseFactory useCaseFactory = new UseCaseFactory(repositoryMovie);
        PresenterGetMovieList getMovieList = new PresenterGetMovieList(useCaseFactory);
        // Registers this activity as the target of the presenter's LoadData callbacks.
        getMovieList.setView(ActivityMovieList.this);

    }

    @Override
    public void showLoading() {
        // The dialog is kept so hideLoading can close it. A second showLoading replaces the
        // reference and leaves the first dialog open.
        loadingDialog = Common.showLoadingDialog(ActivityMovieList.this);
        Common.log("show loading");
    }

    @Override
    public void hideLoading() {
        // Shows an empty short toast and dismisses the dialog from showLoading.
        Toast.makeText(ActivityMovieList.this, "", Toast.LENGTH_SHORT).show();
        // The guard covers hideLoading arriving before showLoading, and a dialog that is already
        // closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Common.log("hide loading");
    }

    @Override
    public void showError() {
        Common.log("show error");
    }

    @Override
    public void getData(List<MovieModel> tourismPlaces) {
        // Assumes a non-null list, since size() is called directly.
        Common.log("get data successful : " + tourismPlaces.size());
    }

    @Override
    public void onError(String error) {
        Common.log("get data error");
    }
}
