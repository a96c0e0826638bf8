/*
 * Supplies a RecyclerView with a fixed row of editing tools, each shown as a label and icon, and
 * reports taps to an OnToolSelectedListener. The tool list is built when the adapter is attached
 * to its RecyclerView, so item count and binding depend on that attach happening first. Binding a
 * row also sets its lock badge: the brush row queries the feature database on an IO coroutine and
 * shows the badge when the current feature record is locked, and every other row hides it. Clicks
 * look up the tool at the holder's current position and pass the listener the tool with the row's
 * views.
 */
package editing.tools

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import dagger.hilt.android.EntryPointAccessors
import androidx.recyclerview.widget.RecyclerView
import app.sticker.filters.ErrorLogger
import com.velrelia.stickereditor.room.FeatureDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import thug.life.photo.sticker.maker.R

/**
 * Receives each row tap from the click listener that ToolViewHolder installs.
 */
class EditingToolsAdapter(
    val mOnItemSelected: OnToolSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled only in onAttachedToRecyclerView, so it is empty and getItemCount returns 0 until the
     * adapter is attached.
     */
    private val items = ArrayList<ToolItem>()
    /**
     * Taken from the RecyclerView on attach and used to resolve the row label strings.
     */
    private var context: Context? = null
    /**
     * Reassigned from the IO coroutine on every brush-row bind.
     */
    private var database: FeatureDatabase? = null

    /**
     * Rebuilds the twelve rows in display order; clearing first keeps a second attach from
     * duplicating them.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
        items.clear()

        items.add(
            ToolItem(
                context!!.getString(R.string.save_picture),
                R.drawable.ic_file_download,
                EditingTool.IMAGE_SAVE
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_sticker),
                R.drawable.ic_instasquare,
                EditingTool.STICKER
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_emoji),
                R.drawable.ic_bost_sticker,
                EditingTool.EMOJI
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_rotate),
                R.drawable.ic_bost_rotate,
                EditingTool.ROTATE
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_zoom),
                R.drawable.ic_zoom,
                EditingTool.ZOOM
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_lock_main_image),
                R.drawable.ic_lock,
                EditingTool.IMAGE_LOCK
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_background),
                R.drawable.ic_bost_background,
                EditingTool.BACKGROUND
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_overlay),
                R.drawable.ic_bost_overlay,
                EditingTool.OVERLAY
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_text),
                R.drawable.ic_bost_text,
                EditingTool.TEXT
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_filter),
                R.drawable.ic_photo_filter,
                EditingTool.FILTER
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_brush),
                R.drawable.ic_brush,
                EditingTool.BRUSH
            )
        )

        items.add(
            ToolItem(
                context!!.getString(R.string.label_change_image),
                R.drawable.ic_bost_main_image,
                EditingTool.IMAGE_CHANGE
            )
        )
    }

    /**
     * The cast holds because onCreateViewHolder creates no other holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as ToolViewHolder)

        val item = items[position]

        viewHolder.title.text = item.label
        try {
            viewHolder.icon.setImageResource(item.iconRes)
        } catch (e: Resources.NotFoundException) {
            ErrorLogger.logException(e)
            ErrorLogger.logMessage(item.label)
        }

        if (item.tool == EditingTool.BRUSH) {
            // The brush lock state is read from the database off the main thread
            CoroutineScope(Dispatchers.IO).launch {
                // The database is fetched through the Hilt entry point on each brush bind.
                database = EntryPointAccessors.fromApplication(
                    viewHolder.itemView.context,
                    DatabaseProvider::class.java
                ).getDatabase()
                // A null current feature counts as unlocked, and only locked == 1 counts as
                // locked, so 0 or 2 both hide the badge.
                val isBrushLocked =
                    database!!.featureDao().getCurrent()?.let { it.locked == 1 } ?: false

                CoroutineScope(Dispatchers.Main).launch {
                    viewHolder.lockIcon.post {
                        // The holder may be recycled for another row while the query runs;
                        // re-checking keeps a brush result off, say, the TEXT row at position 8,
                        // and a detached holder at -1 is left unchanged.
                        if (items.getOrNull(viewHolder.adapterPosition)?.tool == EditingTool.BRUSH) {
                            viewHolder.lockIcon.visibility =
                                if (isBrushLocked) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        } else {
            // A recycled holder may still show the brush badge, so every non-brush bind hides it.
            viewHolder.lockIcon.post {
                viewHolder.lockIcon.visibility = View.GONE
            }
        }
    }

    /**
     * There is one view type, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_editing_tools, parent, false)

        return ToolViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Describes one row: its label text, drawable resource and the tool reported on click.
     */
    inner class ToolItem(
        val label: String,
        val iconRes: Int,
        val tool: EditingTool
    )

    /**
     * The three views are looked up once at creation and reused on every bind.
     */
    inner class ToolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txtTool)
        val icon: ImageView = itemView.findViewById(R.id.imgToolIcon)
        val lockIcon: ImageView = itemView.findViewById(R.id.imgToolIconLock)

        init {
            // The tool is read at click time from the current position, so it follows rebinds, and
            // the views are passed so the listener can restyle the tapped row.
            itemView.setOnClickListener {
                mOnItemSelected.onToolSelected(
                    items[adapterPosition].tool,
                    icon,
                    lockIcon,
                    title
                )
            }
        }
    }

    /**
     * The host implements this to react when a tool row is tapped.
     */
    interface OnToolSelectedListener {
        fun onToolSelected(
            tool: EditingTool,
            icon: ImageView,
            lockIcon: ImageView,
            title: TextView
        )
    }

    /**
     * onBindViewHolder uses this entry point to obtain the FeatureDatabase from the application's
     * Hilt component.
     */
    interface DatabaseProvider {
        fun getDatabase(): FeatureDatabase
    }
}
