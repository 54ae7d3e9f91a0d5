/*
 * Shows saved routes in a list and opens one on ActivityDirectionMap when tapped.
 * DirectionModel.getAllDirection loads the entries and AdapterDirectionHistory renders them.
 */
package me.unique.map.unique.app.activity.direction;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterDirectionHistory;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.model.DirectionModel;

public class ActivityDirectionList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        super.setContentView(this, R.layout.activity_direction_list, R.id.lyt_back_new, R.id.lyt_menu);

        Common.setStatusbarMargin(this);
        ListView lst = (ListView) findViewById(R.id.lst_routes);
        final ArrayList<DirectionModel> models = DirectionModel
                .getAllDirection(getBaseContext());
        // With a null list the screen stays empty, and the lyt_back listener below is never
        // attached either.
        if (models == null)
            return;
        AdapterDirectionHistory adapter = new AdapterDirectionHistory(models, this);
        lst.setAdapter(adapter);
        findViewById(R.id.lyt_back).setOnClickListener(v -> onBackPressed());
        // models is final so the lambda can capture it. The clicked position indexes that same
        // list, which is the adapter's data.
        lst.setOnItemClickListener((parent, view, position, id) -> ActivityDirectionMap.start(ActivityDirectionList.this, models.get(position)));

    }
}
