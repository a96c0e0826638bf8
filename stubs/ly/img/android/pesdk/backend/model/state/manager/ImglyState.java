/*
 * Stand-in for the photo-editor SDK's ImglyState: a state of one editor session (not parcelled, not
 * in the history), created by the StateHandler on first use.
 */
package ly.img.android.pesdk.backend.model.state.manager;

public abstract class ImglyState extends StateObservable<Object> {
    public ImglyState() {
    }
}
