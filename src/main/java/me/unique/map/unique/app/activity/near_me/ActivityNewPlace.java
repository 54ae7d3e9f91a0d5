/*
 * A form screen for adding a place. It loads the category tree asynchronously, fills a
 * main-category spinner, and refills a dependent spinner with the sub-category names of whichever
 * main category is selected. The location is picked in ActivitySetLocationPlace, and its result is
 * parsed into selectedLatLng.
 */
package me.unique.map.unique.app.activity.near_me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.Category;
import me.unique.map.unique.app.model.ListenerOkFail;

public class ActivityNewPlace extends BaseActivity {

    /**
     * Filled in by the generated binding class, which assigns these fields directly, so they
     * cannot be private.
     */
    @BindView(R.id.spinner_cat_main) public Spinner spinner_cat_main;
    @BindView(R.id.spinner_cat_zir) public Spinner spinner_cat_zir;
    private LatLng selectedLatLng;

    @OnClick(R.id.btn_set_location_place)
    public void setLocation(){
        ActivitySetLocationPlace.start(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(this,R.layout.activity_new_place);
        ButterKnife.bind(this);
        loadCategories();
    }

    @SuppressLint("UseSparseArrays")
    private void loadCategories() {
        // Category.setCats hands the list back through ok; fail does nothing, so the spinners stay
        // empty.
        Category.setCats(new ListenerOkFail() {
            @Override
            public void ok(Object obj) {
                ArrayList<Category> categories = (ArrayList<Category>) obj;
                populateSpinners(categories);
            }

            @Override
            public void fail() {

            }

            public void populateSpinners(ArrayList<Category> categories) {

                // The spinner setup is wrapped in a Runnable posted to G.h rather than run inside
                // the callback.
                G.h.post(new Runnable() {
                    @Override
                    public void run() {

                        ArrayList<String> catNames = new ArrayList<>();
                        // Keyed by each category's index in the list, which is also its position
                        // in the main spinner. For example, with categories [A{x,y}, B{z}], key 0
                        // maps to [x,y] and key 1 maps to [z].
                        HashMap<Integer, ArrayList<String>> dependentCats = new HashMap<>();
                        for (int i=0; i<categories.size(); i++) {
                            Category cat = categories.get(i);
                            catNames.add(cat.name);
                            dependentCats.put(i, extractCategoryNames(cat.nodes));
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityNewPlace.this, R.layout.simple_txt, catNames);
                        spinner_cat_main.setAdapter(adapter);
                        // The sub spinner starts with the first category's children, matching the
                        // main spinner's initial selection.
                        ArrayAdapter<String> catsAdapter = new ArrayAdapter<String>(ActivityNewPlace.this, R.layout.simple_txt, dependentCats.get(0));
                        spinner_cat_zir.setAdapter(catsAdapter);
                        spinner_cat_main.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {

                                // Each main selection replaces the sub spinner's adapter with the
                                // names stored for that position.
                                ArrayAdapter<String> catsAdapter = new ArrayAdapter<String>(ActivityNewPlace.this, R.layout.simple_txt, dependentCats.get(position));
                                spinner_cat_zir.setAdapter(catsAdapter);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {

                            }
                        });
                    }
                });


            }
        });
    }

    /**
     * Copies the names of the given categories in their original order.
     */
    private ArrayList<String> extractCategoryNames(ArrayList<Category> cats) {
        ArrayList<String> names = new ArrayList<>();
        for (Category cat: cats) {
            names.add(cat.name);
        }

        return names;
    }

    public static void start(ActivityCategory activityCategory) {
        Intent intent = new Intent(activityCategory,ActivityNewPlace.class);
        activityCategory.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10 is read. The "latlng" string extra is
        // parsed into selectedLatLng; any other result leaves it unchanged.
        if (requestCode== 10 && resultCode==RESULT_OK){
            String locationLatLng = data.getExtras().getString("latlng");
            selectedLatLng = Common.stringToLatlng(locationLatLng);
        }
    }

}
