/*
 * Supplies the sticker edit-control bar: a RecyclerView adapter with three rows for delete,
 * unselect and horizontal flip, each reporting a ControlType when tapped. Rows are built from
 * resources in onAttachedToRecyclerView. onCreateViewHolder reads the same stored context, so the
 * adapter must be attached before any holders are created. Each ViewHolder's click listener maps
 * its layout position back into mControlList and forwards that entry's type to the OnItemSelected
 * callback given in the constructor.
 */
package thug.life.photo.sticker.maker.sticker_controls;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import thug.life.photo.sticker.maker.R;

class StickerControlAdapter(mOnItemSelected: OnItemSelected) : RecyclerView.Adapter<StickerControlAdapter.ViewHolder>() {
    interface OnItemSelected {
        fun onControlSelected(controlType: ControlType)
    }

    private val mControlList: MutableList<ControlModel> = ArrayList()
    private val mOnItemSelected: OnItemSelected
    /**
     * Set on attach. onAttachedToRecyclerView reads it for resource strings, and
     * onCreateViewHolder casts it to Activity.
     */
    private var context: Context? = null
    override fun getItemCount(): Int {
        return mControlList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
        // Clearing first stops a repeated attach from duplicating the three rows.
        mControlList.clear()
        // The display order is DELETE, UNSELECT, MIRROR, which differs from the order in which
        // ControlType declares them.
        mControlList.add(
            ControlModel(
                context!!.getString(R.string.label_delete),
                R.drawable.ic_remove, ControlType.DELETE
            )
        )
        mControlList.add(
            ControlModel(
                context!!.getString(R.string.label_unselect),
                R.drawable.ic_unselect, ControlType.UNSELECT
            )
        )
        mControlList.add(
            ControlModel(
                context!!.getString(R.string.label_flip_h),
                R.drawable.ic_flip, ControlType.MIRROR
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val control = mControlList[position]
        holder.txtControl.text = control.mControlName
        holder.imgControlIcon.setImageResource(control.mControlIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.sticker_control_tools, parent, false)
        // Stretch the control bar to the full screen width
        val metrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(metrics)
        // The metrics come from the attach-time context cast to Activity. The width is written on
        // the parent RecyclerView's layout params, not on the row, and is set again each time a
        // row is created.
        parent.layoutParams.width = metrics.widthPixels
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgControlIcon: ImageView
        var txtControl: TextView

        init {
            imgControlIcon = itemView.findViewById(R.id.imgControlIcon)
            txtControl = itemView.findViewById(R.id.txtControl)
            itemView.setOnClickListener {
                // layoutPosition indexes mControlList, so tapping the third row (position 2)
                // reports MIRROR.
                mOnItemSelected.onControlSelected(mControlList[layoutPosition].mControlType)
            }
        }
    }

    /**
     * Holds one row's label text, its drawable resource id and the control type reported on click.
     */
    inner class ControlModel(
        val mControlName: String,
        val mControlIcon: Int,
        val mControlType: ControlType
    )

    /**
     * Stores the constructor's callback in the field that every ViewHolder's click listener reads.
     */
    init {
        this.mOnItemSelected = mOnItemSelected
    }
}
