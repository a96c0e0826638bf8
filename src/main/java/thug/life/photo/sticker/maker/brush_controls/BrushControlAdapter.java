/*
 * Shows a fixed row of brush controls in a RecyclerView and reports which one the user taps. The
 * control list starts empty and is filled only in onAttachedToRecyclerView, using labels read from
 * the RecyclerView's context, so getItemCount returns 0 until the adapter is attached.
 * onCreateViewHolder inflates each row and onBindViewHolder copies a ControlModel's label and icon
 * into it. Each ViewHolder's click listener looks up the model at its current layout position and
 * passes that model's BrushControlType to the OnItemSelected listener given to the constructor.
 */
package thug.life.photo.sticker.maker.brush_controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.v.d.l;

import thug.life.photo.sticker.maker.R;

public final class BrushControlAdapter extends RecyclerView.Adapter<BrushControlAdapter.ViewHolder> {
  /**
   * Null until onAttachedToRecyclerView sets it from the RecyclerView, and only used there to load
   * the control labels.
   */
  private Context context;
  private final OnItemSelected mOnItemSelected;
  /**
   * The list order is both the display order and the index a tap is resolved through, so position
   * 0 is always the first control added on attach.
   */
  private final List<ControlModel> mControlList;

  /** Creates the adapter with the listener notified when a control is selected. */
  public BrushControlAdapter(OnItemSelected mOnItemSelected) {
    super();
    l.d(mOnItemSelected, "mOnItemSelected");
    this.mOnItemSelected = mOnItemSelected;
    this.mControlList = new ArrayList<>();
  }

  /** Returns the number of controls */
  @Override
  public int getItemCount() {
    return this.mControlList.size();
  }

  /** Called when the adapter is attached to the recyclerview, add the available controls to the adapter. */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    l.d(recyclerView, "recyclerView");
    super.onAttachedToRecyclerView(recyclerView);
    this.context = recyclerView.getContext();
    // Cleared first so that attaching the adapter to a RecyclerView again rebuilds the same five
    // entries instead of appending a second copy of each.
    this.mControlList.clear();
    // Entries are added in a fixed order (colour, size, opacity, eraser, exit), so after attach
    // position 0 maps to COLOR and position 4 to EXIT.
    List<BrushControlAdapter.ControlModel> controls = this.mControlList;
    Context ctx = this.context;
    l.b(ctx);
    String name = ctx.getString(R.string.brush_color);
    l.c(name, "context!!.getString(R.string.brush_color)");
    BrushControlType type = BrushControlType.COLOR;
    controls.add(new BrushControlAdapter.ControlModel(name, R.drawable.ic_brush_color_icon, type));
    controls = this.mControlList;
    ctx = this.context;
    l.b(ctx);
    name = ctx.getString(R.string.brush_size);
    l.c(name, "context!!.getString(R.string.brush_size)");
    type = BrushControlType.SIZE;
    controls.add(new BrushControlAdapter.ControlModel(name, R.drawable.ic_brush_size, type));
    controls = this.mControlList;
    ctx = this.context;
    l.b(ctx);
    name = ctx.getString(R.string.brush_opacity);
    l.c(name, "context!!.getString(R.string.brush_opacity)");
    type = BrushControlType.OPACITY;
    controls.add(new BrushControlAdapter.ControlModel(name, R.drawable.ic_brush_opacity_icon, type));
    controls = this.mControlList;
    ctx = this.context;
    l.b(ctx);
    name = ctx.getString(R.string.label_eraser);
    l.c(name, "context!!.getString(R.string.label_eraser)");
    type = BrushControlType.ERASER;
    controls.add(new BrushControlAdapter.ControlModel(name, R.drawable.ic_eraser, type));
    controls = this.mControlList;
    ctx = this.context;
    l.b(ctx);
    name = ctx.getString(R.string.exit_brush_mode);
    l.c(name, "context!!.getString(R.string.exit_brush_mode)");
    type = BrushControlType.EXIT;
    controls.add(new BrushControlAdapter.ControlModel(name, R.drawable.ic_unselect, type));
  }

  /** Binds the control name and icon to the holder. */
  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    l.d(holder, "holder");
    // position indexes mControlList directly and must lie in 0 to getItemCount() - 1, which is the
    // range RecyclerView binds.
    ControlModel item = this.mControlList.get(position);
    holder.getTxtControl().setText(item.getMControlName());
    holder.getImgControlIcon().setImageResource(item.getMControlIcon());
  }

  /** Inflates the view for a brush control item. */
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    l.d(parent, "parent");
    // attachToRoot is false because RecyclerView adds the row to itself, while parent still
    // supplies the layout params.
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.brush_control_tools, parent, false);
    l.c(view, "view");
    return new ViewHolder(view);
  }

  /**
   * Receives the type of the tapped control on every tap, including repeated taps on the same row,
   * so the receiver decides what a repeat means.
   */
  public interface OnItemSelected {
    void onBrushControlSelected(BrushControlType type);
  }


  /** Data model for the controls. */
  public final class ControlModel {
    private final String mControlName;
    private final int mControlIcon;
    private final BrushControlType mControlType;

    public ControlModel(String controlName, int controlIcon,
        BrushControlType controlType) {
      l.d(controlName, "mControlName");
      l.d(controlType, "mControlType");
      this.mControlName = controlName;
      this.mControlIcon = controlIcon;
      this.mControlType = controlType;
    }

    public final String getMControlName() {
      return this.mControlName;
    }

    public final int getMControlIcon() {
      return this.mControlIcon;
    }

    public final BrushControlType getMControlType() {
      return this.mControlType;
    }
  }

  /**
   * Looks up the icon and label views once when the holder is created, so binding only sets their
   * contents.
   */
  public final class ViewHolder extends RecyclerView.ViewHolder {
    private ImageView imgControlIcon;
    private TextView txtControl;

    public ViewHolder(final View itemView) {
      super(itemView);
      l.d(itemView, "itemView");
      View view = itemView.findViewById(R.id.imgControlIcon);
      l.c(view, "itemView.findViewById(R.id.imgControlIcon)");
      this.imgControlIcon = (ImageView) view;
      view = itemView.findViewById(R.id.txtControl);
      l.c(view, "itemView.findViewById(R.id.txtControl)");
      this.txtControl = (TextView) view;

      // The model is fetched at tap time through getLayoutPosition rather than a position captured
      // here, so a recycled holder reports the control it currently shows, e.g. a holder rebound
      // from row 1 to row 3 reports OPACITY.
      itemView.setOnClickListener((v) -> {
        BrushControlAdapter.this.mOnItemSelected.onBrushControlSelected(BrushControlAdapter.this.mControlList.get(this.getLayoutPosition()).getMControlType());
        });
    }

    public final ImageView getImgControlIcon() {
      return this.imgControlIcon;
    }

    public final TextView getTxtControl() {
      return this.txtControl;
    }

    public final void setImgControlIcon(ImageView imgControlIcon) {
      l.d(imgControlIcon, "<set-?>");
      this.imgControlIcon = imgControlIcon;
    }

    public final void setTxtControl(TextView txtControl) {
      l.d(txtControl, "<set-?>");
      this.txtControl = txtControl;
    }
  }
}
