/*
 * Lets the user type or speak a place name, sends it to a search service and lists the matching
 * places. While no results are shown, a history card and a select-from-map card stay visible. The
 * launching intent shapes the screen: the "search_dir_loc" action sets a reference point and may
 * run its query at once, "select in select" sets isSelectMap, and a "key" extra starts a nearby
 * search. The clear button's tag, kept in step with the text by the TextWatcher, decides whether a
 * tap clears the input or starts voice input. Each search parses the JSON reply into Place objects
 * and shows them in resultsList through an AdapterSearchNew.
 */
package me.unique.map.unique.app.activity.direction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterLocHistoryRecyclerView;
import me.unique.map.unique.app.adapter.AdapterSearchNew;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.Constants;
import me.unique.map.unique.app.helper.DatabaseHelper;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.GoogleApiServices;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("FieldCanBeLocal")
public class ActivitySearchPlace extends BaseActivity {
    /**
     * Result code handed back to the caller when the select-from-map card is tapped, so the caller
     * can tell that choice apart from other results.
     */
    private static final int RESULT_CODE_SELECT_FROMMAP = 52;
    /**
     * Voice results are only accepted in onActivityResult when they arrive with this request code.
     */
    private static final int REQUEST_CODE_MICROPHONE = 555;
    //header components
    private ImageView clearButton;
    //search result components
    private ListView resultsList;
    //others
    private AutoCompleteTextView searchInput;
    /**
     * Created by the first text search that returns items and reused afterwards, so later searches
     * replace its data in place. It stays null until then, which clearSearch and searchPlace
     * check.
     */
    private AdapterSearchNew searchAdapter;
    private RecyclerView recyclerView;
    private AdapterLocHistoryRecyclerView historyAdapter;
    protected Runnable cameraChangeRunnable;
    /**
     * Reference point sent with text queries. It is set only on the "search_dir_loc" path and
     * stays null otherwise.
     */
    public LatLng searchLatLng;
    public boolean isSelectDir;
    public boolean isSelectMap;
    /**
     * Set to true by getInitialLatLng only when the intent's "loc" extra parsed to a valid point.
     */
    public boolean validIntentLatlng;

    @SuppressWarnings("NullableProblems")
    @BindView(R.id.card_activity_search_select_frommap)
    public View card_selectFromMap;
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.card_activity_search_history)
    public View card_history;

    /**
     * setResult has to come before onBackPressed so the result code is in place when the activity
     * finishes.
     */
    @OnClick(R.id.card_activity_search_select_frommap)
    public void selectFromMapClick() {
        trackAct(24);
        setResult(RESULT_CODE_SELECT_FROMMAP, new Intent());
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_search);
        trackAct(21);
        // Binding has to follow setContentView, because the bound cards live in the inflated
        // layout and showCards uses them straight away.
        ButterKnife.bind(this);

        ImageView searchButton = (ImageView) findViewById(R.id.btn_search);
        clearButton = (ImageView) findViewById(R.id.img_cancel);
        View backButton = findViewById(R.id.img_activity_search_back);
        searchInput = (AutoCompleteTextView) findViewById(R.id.edt_search);
        resultsList = (ListView) findViewById(R.id.lst_places);
        searchInput.setSingleLine();

        setupHistory();

        G.setFont(searchInput);
        setupTextWatcher();

        // The cards start visible; a search with results, or clearing the input, hides them.
        showCards();


        // Only the "search_dir_loc" and "select in select" actions change state here; any other
        // action, or none, leaves both flags false.
        if (getIntent().getAction() != null) {
            if (getIntent().getAction().equals("search_dir_loc")) {
                Bundle data = getIntent().getExtras();
                // Without extras, the direction setup below is skipped.
                if (data != null) {
                    isSelectDir = true;
                    // Must be set before searchPlace, which sends searchLatLng with the query. On
                    // other paths it stays null and the query is sent without a point.
                    searchLatLng = getInitialLatLng();
                    String query = data.getString("query");
                    if (query != null) {
                        searchInput.setText(query);
                        searchPlace();
                    }
                }
            } else if (getIntent().getAction().equals("select in select")) {
                isSelectMap = true;
            }
        }
        // The "key" check is independent of the action, so a direction query and a nearby search
        // can both start from the same intent.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("key") != null)
            searchNearbyByKey(getIntent().getExtras().getString("key"));


        // the button clears the input, or starts voice input while the input is empty
        clearButton.setTag("mic");
        // The tag is the only thing that tells the two modes apart. It starts as "mic" and the
        // TextWatcher switches it, and a null tag is handled like "close".
        clearButton.setOnClickListener(v -> {
            String tag = (String) clearButton.getTag();
            Common.log("tag : " + tag);
            if (tag == null || tag.equals("close")) {
                searchInput.setText("");
                clearSearch();
            } else if (tag.equals("mic")) {
                Common.askSpeechInput(this);
            }
        });

        backButton.setOnClickListener(v -> onBackPressed());
        searchButton.setOnClickListener(v -> searchPlace());
    }

    private void setupTextWatcher() {
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed span. For example, typing one
                // character sets the cancel icon with tag "close", and deleting it again restores
                // the microphone with tag "mic".
                if (searchInput.getText().toString().isEmpty()) {
                    clearButton.setImageResource(R.drawable.microphone);
                    clearButton.setTag("mic");
                } else {
                    clearButton.setImageResource(R.drawable.cancel);
                    clearButton.setTag("close");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Empties the shown results in place, keeping the adapter for reuse, and also hides the cards.
     */
    private void clearSearch() {
        if (searchAdapter != null) {
            searchAdapter.getData().clear();
            searchAdapter.notifyDataSetChanged();
        }
        hideCards();
    }

    /**
     * Picks the reference point in this order: a valid "loc" extra (which also sets
     * validIntentLatlng), then a valid last saved location, then Constants.LOC.TEHRAN. For
     * example, with no "loc" extra and no saved location, the result is Constants.LOC.TEHRAN.
     */
    private LatLng getInitialLatLng() {
        Bundle extras = getIntent().getExtras();
        LatLng loc = SharedPref.getLastLatLng();
        LatLng initial = null;
        if (extras != null) {
            initial = Common.stringToLatlng(extras.getString("loc"));
        }
        if (extras != null && !extras.isEmpty() && extras.getString("loc") != null && Common.isValidLatLng(initial)) {
            validIntentLatlng = true;
            return initial;
        }
        if (loc != null && Common.isValidLatLng(loc)) return loc;
        else
            return Constants.LOC.TEHRAN;
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec for both dimensions, so the view reports its
     * natural height without a parent's limits.
     */
    private int measureHeight(View view) {
        view.measure(0, 0);
        return view.getMeasuredHeight();

    }

    /**
     * When readRecentSearch returns null, the recycler gets no layout manager or adapter.
     * Otherwise the recycler is sized to one item's natural height plus 10 pixels. A tap on an
     * item searches for its name, and a long press asks for confirmation before deleting it.
     */
    private void setupHistory() {
        final ArrayList<String> recentList = DatabaseHelper.readRecentSearch(this.getBaseContext());
        if (recentList == null) return;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The third argument turns on reverse layout, so items fill the horizontal strip from its
        // end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(G.context, LinearLayoutManager.HORIZONTAL, true);
        final View lyt_adapter = findViewById(R.id.lyt_adapter_loc);
        int height = measureHeight(lyt_adapter);
        // Get current parameters
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Set the height
        params.height = 10 + height;
        // Set the layout parameters back on the view
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(layoutManager);
        historyAdapter = new AdapterLocHistoryRecyclerView(recentList, this, new AdapterLocHistoryRecyclerView.onhistoryClick() {
            @Override
            public void onLongClick(int position) {
                Common.showDialog(ActivitySearchPlace.this, "حذف تاریخچه",
                        "آیا میخواهید این مورد را از تاریخچه خود پاک کنید ؟",
                        "خیر", "بله", (dialog, which) -> {
                        }, (dialog, which) -> {
                            // The entry is deleted from the database before it is removed from the
                            // list, because both steps use the same position in recentList.
                            DatabaseHelper.deleteHistory(ActivitySearchPlace.this.getBaseContext(), recentList.get(position));
                            recentList.remove(position);
                            historyAdapter.notifyDataSetChanged();
                        });
            }

            @Override
            public void onClick(Place place) {
                ActivitySearchPlace.this.trackAct(25);

                // setText fires the TextWatcher, so the button already shows the cancel state when
                // the search starts.
                searchInput.setText(place.name);
                searchPlace();

            }
        });
        recyclerView.setAdapter(historyAdapter);

    }

    /**
     * Runs a text search around searchLatLng (when set). The loading dialog is dismissed on every callback
     * path, and an empty query sends no request.
     */
    protected void searchPlace() {

        final String query = searchInput.getText().toString();
        if (query.isEmpty()) {
            G.log_toast("ابتدا نام مکانی را وارد نمایید");
            return;
        }
        final Dialog loadingDialog = Common.showLoadingDialog(ActivitySearchPlace.this);
        // The callbacks post all view changes and dismissals through runOnUiThread, so they work
        // whichever thread the reply arrives on.
        GoogleApiServices.searchCustomize(this, query, searchLatLng, new ListenerModule() {
            @Override
            public void onOK(final JSONObject jResult) {
                try {
                    // A reply without an "items" array throws here and ends in the catch block's
                    // toast.
                    JSONArray array = jResult.getJSONArray("items");
                    if (array.length() == 0) {
                        Common.log_toast(getBaseContext(), "نتیجه ای در پی نداشت");
                        runOnUiThread(loadingDialog::dismiss);
                        return;
                    } else {
                        ActivitySearchPlace.this.hideCards();
                        // A query is saved to history only when it returned at least one item.
                        DatabaseHelper.addRecentPlace(ActivitySearchPlace.this.getBaseContext(), query);
                        // Parsing happens before anything is posted to the UI, so one malformed
                        // item aborts the whole result set and leads to the catch block.
                        final ArrayList<Place> places = parsePlacesFromArray(array);
                        ActivitySearchPlace.this.runOnUiThread(() -> {
                            if (searchAdapter != null) {
                                searchAdapter.getData().clear();
                                searchAdapter.getData().addAll(places);
                                searchAdapter.notifyDataSetChanged();
                            } else {
                                searchAdapter = new AdapterSearchNew(places, ActivitySearchPlace.this);
                                resultsList.setAdapter(searchAdapter);
                            }

                            loadingDialog.dismiss();
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ActivitySearchPlace.this.runOnUiThread(() -> {
                        G.log_toast("جستجوی شما نتیجه ای در پی نداشت !");
                        loadingDialog.dismiss();
                    });
                }
            }

            @Override
            public void onFail(int errorCode) {
                G.log_toast("متاسفانه جستجوی شما نتیجه ای درپی نداشت");
                ActivitySearchPlace.this.runOnUiThread(loadingDialog::dismiss);
            }

            @Override
            public void onDisconnect() {
                // A lost connection only dismisses the dialog and shows no message.
                ActivitySearchPlace.this.runOnUiThread(loadingDialog::dismiss);
            }
        });
    }

    /**
     * Posting to the UI thread lets search callbacks call this directly.
     */
    private void hideCards() {
        runOnUiThread(() -> {
            card_history.setVisibility(View.GONE);
            card_selectFromMap.setVisibility(View.GONE);
        });
    }

    private void showCards() {
        runOnUiThread(() -> {
            card_history.setVisibility(View.VISIBLE);
            card_selectFromMap.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Passes the key with two fixed numbers and checks "count" before parsing. Unlike searchPlace,
     * it always sets a fresh adapter and leaves searchAdapter untouched, so a later text search
     * finds it null and replaces this list. It neither hides the cards nor saves history.
     */
    private void searchNearbyByKey(String key) {
        final Dialog dialog = Common.showLoadingDialog(ActivitySearchPlace.this);
        GoogleApiServices.searchNearByArea(key, 65.1, 5.1, new ListenerModule() {
            @Override
            public void onOK(JSONObject jResult) {

                try {
                    int count = jResult.getInt("count");
                    if (count == 0) {
                        G.log_toast("جستجوی شما نتیجه ای در پی نداشت");
                        runOnUiThread(dialog::dismiss);
                        return;
                    }
                    final ArrayList<Place> places = ActivitySearchPlace.this.parsePlacesFromResults(jResult);
                    runOnUiThread(() -> {
                        resultsList.setAdapter(new AdapterSearchNew(places, ActivitySearchPlace.this));
                        dialog.dismiss();
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        G.log_toast("جستجوی شما نتیجه ای در پی نداشت !");
                        dialog.dismiss();
                    });
                }

            }

            @Override
            public void onFail(int errorCode) {
                G.log_toast("متاسفانه جستجوی شما نتیجه ای درپی نداشت");
                runOnUiThread(dialog::dismiss);
            }

            @Override
            public void onDisconnect() {
                runOnUiThread(dialog::dismiss);
            }
        });
    }

    /**
     * Maps "title" to name and the location's "x" and "y" to lng and lat. A missing or null
     * "address" or "icon" becomes an empty string, but "title" and "location" are required and
     * throw when absent.
     */
    private ArrayList<Place> parsePlacesFromArray(JSONArray array) throws JSONException {
        ArrayList<Place> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject JO_Current = array.getJSONObject(i);
            Place place = new Place();
            if (!JO_Current.isNull("address")) place.formatted_address = JO_Current.getString("address");
            else place.formatted_address = "";
            place.name = JO_Current.getString("title");
            JSONObject JO_Location = JO_Current.getJSONObject("location");
            place.lng = JO_Location.getString("x");
            place.lat = JO_Location.getString("y");
            if (!JO_Current.isNull("icon")) place.photo = JO_Current.getString("icon");
            else place.photo = "";

            list.add(place);
        }
        return list;
    }

    /**
     * Reads the "results" array. "name", "geometry.location.lat", "geometry.location.lng" and
     * "icon" are all required, so one incomplete entry throws and discards the whole list.
     */
    private ArrayList<Place> parsePlacesFromResults(JSONObject jResult) throws JSONException {
        ArrayList<Place> list = new ArrayList<>();
        JSONArray array_results = jResult.getJSONArray("results");
        for (int i = 0; i < array_results.length(); i++) {
            JSONObject JO_Current = array_results.getJSONObject(i);
            Place place = new Place();
            place.name = JO_Current.getString("name");
            JSONObject JO_Geometry = JO_Current.getJSONObject("geometry");
            JSONObject JO_location = JO_Geometry.getJSONObject("location");
            place.lat = JO_location.getString("lat");
            place.lng = JO_location.getString("lng");
            place.photo = JO_Current.getString("icon");
            list.add(place);
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recognizer orders EXTRA_RESULTS by decreasing confidence, so the first entry is the
        // best guess, and it is searched straight away.
        if (requestCode == REQUEST_CODE_MICROPHONE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null) {
                searchInput.setText(result.get(0));
                searchPlace();
            }
        }
    }


}
