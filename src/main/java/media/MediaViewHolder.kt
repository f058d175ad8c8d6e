package media

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder of one page of the full-screen album viewer. */
class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view)
