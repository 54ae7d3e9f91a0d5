package me.unique.map.unique.app.activity.common;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.unique.map.unique.R;

/**
 * Start page of ActivitySchoolMaker, which builds it with itself and returns to it on back.
 */
public class FragmentSchoolHome extends Fragment {

    private final ActivitySchoolMaker activity;

    public FragmentSchoolHome(ActivitySchoolMaker activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_home, container, false);
    }
}
