package thug.life.photo.sticker.maker;

import com.bumptech.glide.p.a_2;

public final class ThugAppGlideModule extends a_2 {
    public ThugAppGlideModule() {
    }

}
