/*
 * Its run calls Q on the menu given at construction; the task holds no other state.
 */
package app.editor2;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuUpdateTask extends ThreadUtils.f_2 {

    public final UiStateMenu menu;

    @Override
    public final void run(){
        menu.Q();
    }

    public MenuUpdateTask(UiStateMenu menu){
        this.menu = menu;
    }
}
