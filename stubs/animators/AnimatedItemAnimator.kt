// Stand-in for the editor SDK's AnimatedItemAnimator (not served): the item animator of its
// horizontal option lists. Here it is RecyclerView's default animator (fade and move), with the
// durations its caller sets.
package animators

import androidx.recyclerview.widget.DefaultItemAnimator

open class AnimatedItemAnimator : DefaultItemAnimator()
