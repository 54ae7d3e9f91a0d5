/*
 * Sets the startup layout, applies the app font to its title text and finds the list view. It then
 * builds six sample User entries with placeholder names and mobile numbers and collects them in a
 * local list.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.User;

public class ActivityStartup extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        G.setFont((TextView) findViewById(R.id.txt_startup));

        ListView lst = (ListView) findViewById(R.id.lst_startup);

        ArrayList<User> users = new ArrayList<>();


        User firstUser = new User();
        firstUser.name = "Sample User One";
        firstUser.mobile = "09000000001";

        User secondUser = new User();
        secondUser.name = "Sample User Two";
        secondUser.mobile = "09000000002";

        User thirdUser = new User();
        thirdUser.name = "Sample User Three";
        thirdUser.mobile = "09000000003";

        User fourthUser = new User();
        fourthUser.name = "Sample User Four";
        fourthUser.mobile = "09000000004";

        User fifthUser = new User();
        fifthUser.name = "Sample User Five";
        fifthUser.mobile = "09000000005";

        User sixthUser = new User();
        sixthUser.name = "Sample User Six";
        sixthUser.mobile = "09000000006";


        // Users are added in the order six, four, three, five, two, one, not in numeric order.
        users.add(sixthUser);
        users.add(fourthUser);
        users.add(thirdUser);
        users.add(fifthUser);
        users.add(secondUser);
        users.add(firstUser);


    }
}
