/*
 * Fills the profile screen's version label from an UpdateApp record: a last_version_code of 0
 * leaves it untouched, a code up to 0xbf shows a fixed text, and anything higher shows the latest
 * version name, makes the label clickable and recolors the label and the info card.
 */
package app.profile

import app.image.checkIfFragmentAttached
import me.unique.map.unique.data.database.entity.UpdateApp
import me.unique.map.unique.screen.main.profile.ProfileFragment

internal class UpdateAppHandler(private val fragment: ProfileFragment) : Function1<UpdateApp, Unit> {

    override fun invoke(updateApp: UpdateApp) {
        val lastVersionCode: Int = updateApp.last_version_code
        if (lastVersionCode != 0) {
            // For example, 150 or any negative code takes this branch, while 200 goes to the else.
            if (lastVersionCode <= 0xbf) {
                ProfileFragment.bindingOf(fragment).versionText.text =
                    " \u0646\u0633\u062e\u0647 4.6.17 - \u0648\u06cc \u0631\u0627 \u0628\u0627 \u062f\u06cc\u06af\u0631\u0627\u0646 \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06af \u0628\u06af\u0630\u0627\u0631\u06cc\u062f "
            } else {
                // A newer version exists: show its name, make the text clickable and highlight the card
                val tvVersionText = ProfileFragment.bindingOf(fragment).versionText
                val updateText: String? = updateApp.latest_version_name
                // A null latest_version_name is printed as the text null by the string template.
                tvVersionText.text = " \u0622\u067e\u062f\u06cc\u062a \u062c\u062f\u06cc\u062f $updateText"
                // The color changes are wrapped as Context callbacks and passed to
                // checkIfFragmentAttached instead of being applied directly.
                fragment.checkIfFragmentAttached(SetTextColorWhiteLambda(tvVersionText, fragment))
                tvVersionText.setOnClickListener(ProfileClickListener(fragment, 10))
                fragment.checkIfFragmentAttached(CardColorUpdater(fragment))
            }
        }
    }
}
