/*
 * Shows coupon text: onCreateView looks up the amount and title views and wraps them with the
 * TableLayout root in a ReportLogger. onViewCreated then writes couponText into the view held as
 * tertiary. couponText has to be set before the view is created for it to be shown.
 */
package app.place2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.nav.ReportLogger
import me.unique.map.unique.R

class CouponFragment : Fragment() {

    var couponText: String? = null
    var couponValue: Double? = null

    var binding: ReportLogger? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_place_coupon, container, false)
        // missingId follows the lookups, so the one throw below names the view not found: amount
        // if the first lookup fails, title if the second does.
        var missingId = R.id.amount
        val amount: TextView? = ViewBindings.findChildViewById(view, R.id.amount)
        if (amount != null) {
            missingId = R.id.title
            val title: TextView? = ViewBindings.findChildViewById(view, R.id.title)
            if (title != null) {
                val created = ReportLogger(view as TableLayout, amount, title)
                binding = created
                return created.primary as TableLayout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val text = couponText
        // With null text nothing is written to the view.
        if (text != null) {
            val value = couponValue
            couponText = text
            couponValue = value
            (binding!!.tertiary as TextView).text = text
        }
    }
}
