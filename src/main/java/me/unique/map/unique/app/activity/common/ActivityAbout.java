/*
 * Shows the about screen, putting the about string in a text view with tappable links and the app
 * font.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;

public class ActivityAbout extends BaseActivity  {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(this, R.layout.activity_about, R.id.lyt_back, R.id.lyt_menu__list);
    TextView txt=(TextView) findViewById(R.id.txt_adapter_question);
    txt.setText(getResources().getString(R.string.about));
    // Without this movement method, links in the text display but do not respond to taps.
    txt.setMovementMethod(LinkMovementMethod.getInstance());
    G.setFont(txt);
  }


}
