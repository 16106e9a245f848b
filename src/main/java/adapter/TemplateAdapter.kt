/*
 * Shows template pictures, one ImageView per drawable resource id. setData replaces the whole list
 * and redraws, and a tap hands the tapped view and its position to the listener set by
 * setOnItemClick.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zennenia.app_real.R

class TemplateAdapter : RecyclerView.Adapter<TemplateAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    private val data = mutableListOf<Int>()
    private var onItemClick: ((View, Int) -> Unit)? = null

    fun setData(list: List<Int>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (View, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_real_template, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(data[position])
        holder.image.setOnClickListener { onItemClick?.invoke(it, position) }
    }

    override fun getItemCount() = data.size
}
