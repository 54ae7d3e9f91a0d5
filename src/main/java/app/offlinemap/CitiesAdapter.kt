/*
 * Shows the offline map cities in a RecyclerView, with the list kept in an AsyncListDiffer so that
 * new lists are compared with CityDiffCallback. Each row checks whether the city's map file
 * already exists in the app's external offlineMap folder. If it does, the row shows a delete icon
 * and a fixed message; if not, it shows a download icon and the file size. Row clicks go to
 * onItemClick and icon clicks go to onActionClick, and both report the city and whether its file
 * exists.
 */
package app.offlinemap

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseCityDownloadItemBinding
import app.util.LiveDataEvent
import androidx.databinding.DataBindingUtil
import java.io.File
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity

class CitiesAdapter(
    var onItemClick: (data: CitiesCategoryEntity.CitiesEntity, isExist: Boolean) -> Unit,
    var onActionClick: (isExist: Boolean, city: CitiesCategoryEntity.CitiesEntity) -> Unit,
) : RecyclerView.Adapter<CitiesAdapter.CityViewHolder>() {
    init {
        LiveDataEvent<Pair<Boolean, CitiesCategoryEntity.CitiesEntity>>()
    }

    /**
     * New lists are handed to differ, and both getItemCount and onBindViewHolder read
     * differ.currentList, so the adapter keeps no list of its own.
     */
    val differ = AsyncListDiffer(this, CityDiffCallback())

    /**
     * Set in onCreateViewHolder from the parent, so it is only ready after the first view holder
     * has been created; onBindViewHolder reads it for the icon colors.
     */
    lateinit var context: Context

    inner class CityViewHolder(val binding: BaseCityDownloadItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class CityDiffCallback : DiffUtil.ItemCallback<CitiesCategoryEntity.CitiesEntity>() {
        /**
         * Decides, through equals, whether a row whose item matched by idCity needs to be rebound.
         */
        override fun areContentsTheSame(oldItem: CitiesCategoryEntity.CitiesEntity,
                                        newItem: CitiesCategoryEntity.CitiesEntity): Boolean =
            oldItem == newItem

        /**
         * Two entries are treated as the same row when their idCity values are equal.
         */
        override fun areItemsTheSame(oldItem: CitiesCategoryEntity.CitiesEntity,
                                     newItem: CitiesCategoryEntity.CitiesEntity): Boolean =
            oldItem.idCity == newItem.idCity
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(
        holder: CityViewHolder,
        position: Int,
    ) {
        val data = differ.currentList[position]
        holder.binding.apply {
            addressText.text = data.title
            val dirPath = root.context.getExternalFilesDir("offlineMap")?.absolutePath

            val file = File(dirPath + "/" + data.fileName)
            // Existence is read when the row is bound, so a row only changes after a rebind, such
            // as the notifyDataSetChanged that StateRenderer calls on Idle.
            if (file.exists()) {
                image.setImageResource(R.drawable.ic_baseline_delete_24)
                image.setColorFilter(ContextCompat.getColor(context, R.color.Pink_500))
                titleText.text = "\u0628\u0631\u0627\u06cc \u062f\u06cc\u062f\u0646 \u0646\u0642\u0634\u0647 \u0636\u0631\u0628\u0647 \u0628\u0632\u0646\u06cc\u062f"
            } else {
                titleText.text = data.fileSizeMbText
                image.setImageResource(R.drawable.ic_download_24)
                image.setColorFilter(ContextCompat.getColor(context, R.color.Blue_500))
            }

            // file.exists() is checked again at click time, so a file downloaded or removed after
            // binding is reported as it is now.
            image.setOnClickListener { onActionClick(file.exists(), data) }
            root.setOnClickListener { onItemClick(data, file.exists()) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = DataBindingUtil.inflate<BaseCityDownloadItemBinding>(inflater, R.layout.item_child_city_offline_map, parent, false)
        return CityViewHolder(itemBinding)
    }
}
