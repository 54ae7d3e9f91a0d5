/*
 * Hosts several fragments in one frame and switches between them with hide/show transactions,
 * driven by the tab layouts interductionLayout, nosaziLayout and registerLayout. setFragmentlyt
 * fills the fragments list, opens fragmentHome first and highlights interductionLayout.
 * showFragment hides every added fragment in that list, then shows or adds the target and records
 * it in currentFragment. Back from any fragment other than fragmentHome returns to fragmentHome
 * instead of leaving the activity.
 */
package me.unique.map.unique.app.activity.common;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.unique.map.unique.R;

public class ActivitySchoolMaker extends BaseActivity {
	/**
	 * A fragment that showFragment can display must be in this list, or it stays visible when
	 * another one is shown.
	 */
	private ArrayList<Fragment> fragments;
	/**
	 * The fragment last passed to showFragment; onBackPressed compares it with fragmentHome.
	 */
	private Fragment currentFragment;
	public Fragment fragmentMain = new FragmentInterductionSchool("main_inter");
	public Fragment fragmentSec = new FragmentInterductionSchool("sec_inter");
	public Fragment fragmentThr = new FragmentInterductionSchool("thr_inter");

	public Fragment fragmentRegiter = new FragmentRegisterSchool();
	public Fragment fragmentHome = new FragmentSchoolHome(this);

	private LinearLayout registerLayout, interductionLayout, nosaziLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are fields built with this activity, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_school_maker);
		trackAct(14);
		registerLayout = (LinearLayout) findViewById(R.id.lyt_school_register);
		interductionLayout = (LinearLayout) findViewById(R.id.lyt_school_interduction);
		nosaziLayout = (LinearLayout) findViewById(R.id.lyt_school_inter_nosazi);
		// This call must come after the three layouts are found, because setselectection reads
		// their children.
		setFragmentlyt();

		// event
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked view is cast to LinearLayout, which holds because only the three tab
				// layouts use this listener.
				setselectection((LinearLayout) v);
				if (v == interductionLayout) {
					showFragment(fragmentMain);
				} else if (v == nosaziLayout) {
					showFragment(fragmentSec);
				} else if (v == registerLayout) {
					showFragment(fragmentRegiter);
				}
			}

		};
		interductionLayout.setOnClickListener(listener);
		nosaziLayout.setOnClickListener(listener);
		registerLayout.setOnClickListener(listener);

		// back event
		findViewById(R.id.lyt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void setFragmentlyt() {
		fragments = new ArrayList<>();
		fragments.add(fragmentMain);
		fragments.add(fragmentSec);
		fragments.add(fragmentRegiter);
		fragments.add(fragmentHome);
		fragments.add(fragmentThr);
		showFragment(fragmentHome);
		setselectection(interductionLayout);

	}

	public void showFragment(Fragment f) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : fragments) {
			// Fragments not yet added cannot be hidden, so they are skipped.
			if (fragment != null && fragment.isAdded())
				transaction.hide(fragment);
		}
		if (f.isAdded())
			transaction.show(f);
		else
			transaction.add(R.id.frame_fragment, f, f.getClass().getName());

		// commit schedules the transaction, which is applied later on the main thread.
		transaction.commit();
		currentFragment = f;
	}

	@Override
	public void onBackPressed() {
		// currentFragment is set by setFragmentlyt during onCreate, so it is non-null here.
		if (currentFragment.equals(fragmentHome))
			super.onBackPressed();
		else
			showFragment(fragmentHome);
	}

	/**
	 * Resets all three tabs to the same red background and hides each tab's second child. It then
	 * shows only the selected tab's second child as the marker, so each tab layout needs at least
	 * two children.
	 */
	protected void setselectection(LinearLayout selected) {
		interductionLayout.setBackgroundColor(Color.parseColor("#E74C3C"));
		nosaziLayout.setBackgroundColor(Color.parseColor("#E74C3C"));
		registerLayout.setBackgroundColor(Color.parseColor("#E74C3C"));
		interductionLayout.getChildAt(1).setVisibility(View.GONE);
		nosaziLayout.getChildAt(1).setVisibility(View.GONE);
		registerLayout.getChildAt(1).setVisibility(View.GONE);
		selected.getChildAt(1).setVisibility(View.VISIBLE);

	}
}
