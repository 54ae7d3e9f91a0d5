/*
 * Defines a Fragment with no behaviour of its own. onCreateView returns whatever the base Fragment
 * returns, which by default is no view.
 */
package me.unique.map.unique.app.activity.way_group;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentMessaging extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
