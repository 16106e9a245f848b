/*
 * Shows painting styles, each as an image and a label, and marks one picked row. setData replaces
 * the contents and redraws. A tap on a row stores its position in selected, redraws every row so
 * that only that row keeps the highlight background, and then passes the tapped view and its
 * position to the listener set by setOnItemClickListener.
 */
package adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennenia.app_real.R
import com.zennenia.app_real.model.AiPaintingStyleModel

class AiPaintingStyleAdapter : RecyclerView.Adapter<AiPaintingStyleAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.ivStyle)!!
        val label: TextView = view.findViewById<TextView>(R.id.tvStyleName)!!
    }

    private val data = mutableListOf<AiPaintingStyleModel>()
    private var onItemClick: ((View, Int) -> Unit)? = null
    /**
     * Position of the picked row. At -1 no position matches, so no row is highlighted until the
     * first tap.
     */
    private var selected = -1

    fun setData(list: List<AiPaintingStyleModel>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_painting_style, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(data[position].img)
        holder.label.text = data[position].label
        // The picked style is marked with the accent colour.
        holder.itemView.setBackgroundColor(if (position == selected) 0xFFFF9979.toInt() else Color.TRANSPARENT)
        holder.itemView.setOnClickListener {
            selected = position
            // Every row is redrawn, because the previous pick's background has to be cleared as
            // well as the new one set.
            notifyDataSetChanged()
            onItemClick?.invoke(it, position)
        }
    }

    override fun getItemCount() = data.size
}
