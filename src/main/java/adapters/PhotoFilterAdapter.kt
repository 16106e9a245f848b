/*
 * Lists photo styles, each with an image and a caption. Items whose show flag is set get the
 * highlight background colour and all others stay transparent. A tap passes this adapter, the row
 * view and its current adapter position to the listener, which can read the model through getItem.
 */
package adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennenia.app_real.R
import com.zennenia.pelnenix.model.PhotoFilterModel

/**
 * Horizontal style list; the shown item is highlighted.
 */
class PhotoFilterAdapter(private var items: List<PhotoFilterModel>) : RecyclerView.Adapter<PhotoFilterAdapter.Holder>() {
    private var onItemClick: ((PhotoFilterAdapter, View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image = view.findViewById<ImageView>(R.id.iv_filter)!!
        val text = view.findViewById<TextView>(R.id.tv_content)!!
    }

    fun setOnItemClick(listener: (PhotoFilterAdapter, View, Int) -> Unit) {
        onItemClick = listener
    }

    /**
     * A position outside the list, such as NO_POSITION (-1), throws IndexOutOfBoundsException.
     */
    fun getItem(position: Int): PhotoFilterModel = items[position]

    fun submitList(list: List<PhotoFilterModel>) {
        // Only swaps the list reference; no notify call is made here.
        items = list
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo_filter, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.image.setImageResource(item.img)
        holder.text.text = item.text
        holder.itemView.setBackgroundColor(if (item.show) 0xffff9979.toInt() else Color.TRANSPARENT)
        holder.itemView.setOnClickListener { onItemClick?.invoke(this, holder.itemView, holder.bindingAdapterPosition) }
    }
}
