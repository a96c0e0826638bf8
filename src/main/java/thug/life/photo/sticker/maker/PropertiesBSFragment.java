package thug.life.photo.sticker.maker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.v.d.l;

public final class PropertiesBSFragment extends EditImageBottomDialogFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private Properties mProperties;

    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);

        void onBrushModeExit();

        void onEraserSelect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sbSize: {
                if (mProperties != null) {
                    mProperties.onBrushSizeChanged(progress);
                }
                break;
            }
            case R.id.sbOpacity: {
                if (mProperties != null) {
                    mProperties.onOpacityChanged(progress);
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvColor = view.findViewById(R.id.rvColors);
        SeekBar sbOpacity = view.findViewById(R.id.sbOpacity);
        SeekBar brushSize = view.findViewById(R.id.sbSize);
        ConstraintLayout buUnselect = view.findViewById(R.id.brushUnselect);
        ConstraintLayout buEraser = view.findViewById(R.id.brushEraser);

        sbOpacity.setOnSeekBarChangeListener(this);
        brushSize.setOnSeekBarChangeListener(this);
        buUnselect.setOnClickListener(this);
        buEraser.setOnClickListener(this);

        //color code
        rvColor.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvColor.setHasFixedSize(true);
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(getLifecycleActivity());
        colorAdapter.setOnColorPickerClickListener(colorCode -> {
            if (mProperties != null) {
                dismiss();
                mProperties.onColorChanged(colorCode);
            }
        });
        rvColor.setAdapter(colorAdapter);
    }

    public final void setPropertiesChangeListener(Properties properties) {
        mProperties = properties;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.brushUnselect) {
            if (mProperties != null) {
                dismiss();
                mProperties.onBrushModeExit();
            }
        } else if (viewId == R.id.brushEraser) {
            if (mProperties != null) {
                dismiss();
                mProperties.onEraserSelect();
            }
        }
    }
}
