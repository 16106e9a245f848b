/*
 * Feeds a pager with one page per drawable resource id in pages. Each page is a plain ImageView
 * created in code that fills its parent and centre-crops its picture, so no layout file is
 * inflated.
 */
package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** One full-page picture per guide page. */
class ProcessPagerAdapter(private val context: Context, private val pages: List<Int>) :
    RecyclerView.Adapter<ProcessPagerAdapter.PageHolder>() {

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            /**
             * Centre-crop fills the whole page and trims the edges when the picture's ratio
             * differs from the page's.
             */
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.image.setImageResource(pages[position])
    }

    override fun getItemCount(): Int = pages.size
}
