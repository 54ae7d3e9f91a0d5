/*
 * Searches Nasher records in the database and returns the picked one to the caller. Each text
 * change runs DatabaseHelper.getNasher with the current text and replaces the contents of
 * nasherList, which the adapter displays. Tapping a row puts that Nasher into the result intent as
 * the "nasher" extra with RESULT_OK, then finishes.
 */
package me.unique.map.unique.app.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.adapter.AdapterNasheran;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.DatabaseHelper;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.Nasher;

public class ActivitySearchNesher extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_nasher);
		Common.setStatusbarMargin(ActivitySearchNesher.this);

		// The adapter and the click listener share this one list, so searches clear and refill it
		// in place instead of replacing it.
		final ArrayList<Nasher> nasherList = new ArrayList<>();
		ListView listNasher = (ListView) findViewById(R.id.lst_nasheran);
		listNasher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent();
				// Index i matches nasherList because the adapter displays that same list, which
				// stays empty until text is typed.
				Nasher nasher = nasherList.get(i);
				// The cast requires the Nasher instance to be Serializable, or it throws
				// ClassCastException.
				intent.putExtra("nasher", (Serializable) nasher);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		EditText edtSearch = (EditText) findViewById(R.id.edt_book_search);

		final AdapterNasheran adapter = new AdapterNasheran(nasherList, ActivitySearchNesher.this);
		listNasher.setAdapter(adapter);
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {
				// The query is passed to G.h.post rather than run inline, and s is read when the
				// posted task runs.
				G.h.post(new Runnable() {
					@Override
					public void run() {
						// An empty search text is also passed straight to getNasher.
						ArrayList<Nasher> search = DatabaseHelper.getNasher(getBaseContext(), s.toString());
						nasherList.clear();
						nasherList.addAll(search);
						adapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		findViewById(R.id.lyt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

	}
}
