/*
 * Builds a network-only tourism data chain and attaches this activity to PresenterGetTourismList
 * as its LoadData view. The loading and error callbacks only show toast messages, while getData
 * and onError ignore what they receive. Nothing is shown in the layout from the loaded places.
 */
package me.unique.map.unique.app.activity.tourism.activity;

import android.os.Bundle;

import java.util.List;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.activity.tourism.base.LoadData;
import me.unique.map.unique.app.activity.tourism.base.PresenterGetTourismList;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.data.RepositoryTourismImpl;
import me.unique.map.unique.data.factory.DataStoreNet;
import me.unique.map.unique.data.net.RestApiServiceImpl;
import me.unique.map.unique.domain.interactor.base.UseCaseFactory;
import me.unique.map.unique.domain.model.TourismPlace;

public class ActivityTourismList extends BaseActivity implements LoadData<List<TourismPlace>> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_list);
        // DataStoreNet gets only the REST service, with null for its second argument, unlike the
        // movie screen's cached factory.
        RepositoryTourismImpl repositoryTourism = new RepositoryTourismImpl(new DataStoreNet(new RestApiServiceImpl(), null));
        UseCaseFactory useCaseFactory = new UseCaseFactory(repositoryTourism);
        PresenterGetTourismList getTourismList = new PresenterGetTourismList(useCaseFactory);
        // From here the presenter drives the callbacks below.
        getTourismList.setView(ActivityTourismList.this);
    }


    @Override
    public void showLoading() {
        // The log_toast overload that takes this activity as its context, unlike G.log_toast.
        Common.log_toast(ActivityTourismList.this, "show loading");
    }

    @Override
    public void hideLoading() {
        Common.log_toast(ActivityTourismList.this, "hide loading");
    }

    @Override
    public void showError() {
        Common.log_toast(ActivityTourismList.this,"show error" );
    }

    @Override
    public void getData(List<TourismPlace> tourismPlaces) {

    }

    @Override
    public void onError(String error) {

    }
}
