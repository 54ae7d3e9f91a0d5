package me.unique.map.unique.app.activity.common;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.unique.map.unique.R;

/**
 * The register tab of ActivitySchoolMaker.
 */
public class FragmentRegisterSchool extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_school, container, false);
    }
}
