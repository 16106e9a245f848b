/*
 * Lists photo filters as an image with an optional caption; the constructor's mode decides whether
 * captions can show at all. Each item's show flag drives both the selected state and the opacity
 * of its row. submitList swaps in a new list and redraws every row. A tap reports this adapter,
 * the view and the row's current adapter position to the listener, which can then look the row up
 * through getItem.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennenia.app_real.R
import com.zennenia.app_real.model.RealPhotoFilterModel

/** The filter list of the photo filter screens; mode 1 shows the age presets, 2 and 5 the face/hair templates. */
class FilterAdapter(private val mode: Int, list: List<RealPhotoFilterModel>) : RecyclerView.Adapter<FilterAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.ivFilterItem)!!
        val text: TextView = view.findViewById<TextView>(R.id.tvFilterItem)!!
    }

    private var items: List<RealPhotoFilterModel> = list
    private var onItemClick: ((FilterAdapter, View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (FilterAdapter, View, Int) -> Unit) {
        onItemClick = listener
    }

    /**
     * Returns null for any position outside the list, such as NO_POSITION (-1) for a row that is
     * being removed.
     */
    fun getItem(position: Int): RealPhotoFilterModel? = items.getOrNull(position)

    fun submitList(list: List<RealPhotoFilterModel>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_real_filter, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.image.setImageResource(item.img)
        holder.text.text = item.text
        // Captions show only in mode 1, and only when the text is non-empty; in mode 2, for
        // example, every caption is hidden.
        holder.text.visibility = if (mode == 1 && item.text.isNotEmpty()) View.VISIBLE else View.GONE
        holder.itemView.isSelected = item.show
        // Rows whose show flag is clear are dimmed to 60% opacity.
        holder.itemView.alpha = if (item.show) 1f else 0.6f
        holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size
}
