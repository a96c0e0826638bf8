/*
 * Stand-in for the photo-editor SDK's textures.ReadableTexture: a texture whose content is filled
 * later (from a canvas or a decoder) and that tells whether it may be drawn yet.
 */
package textures;

public interface ReadableTexture {
    /** True once the texture holds content that may be drawn. */
    boolean isReady();
}
