/*
 * Stand-in for an obfuscated touch wrapper of the photo-editor SDK (utils.v0_2): a motion event of
 * the editor stage, as handed to layers. (The tree's readable copy of this role is
 * ly.img.android.pesdk.utils.TouchPointer.)
 */
package ly.img.android.pesdk.utils;

import android.view.MotionEvent;

public class v0_2 {
    public MotionEvent event;

    public v0_2() {
    }

    public v0_2(MotionEvent event) {
        this.event = event;
    }
}
