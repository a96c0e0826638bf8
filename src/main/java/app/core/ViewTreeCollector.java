/*
 * Walks a view hierarchy depth-first and appends one RenderingItem for each recorded view to a
 * list supplied by the caller, returning the deepest depth reached. A view and its whole subtree
 * are skipped when it is GONE or when its screen bounds miss the current clip rectangle. The
 * children of a group are first sorted into layers by how they overlap, then visited layer by
 * layer, so each layer is recorded after, and deeper than, the layers below it. Ids, the enclosing
 * scroll container and RecyclerView adapter positions are carried down through the recursion.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import app.view.util.ViewChildren;
import app.view.util.ViewUtils;
import collections.CollectionSizes;
import collections.EmptyLists;
import kotlin.collections.IntIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ViewTreeCollector {

    /**
     * When parentClipsChildren is true, this view's children are clipped to this view's visible
     * part; otherwise they inherit clipRect unchanged. The depth passed in becomes this view's
     * recorded depth.
     */
    public final int collectViews(List<RenderingItem> items, View view, Rect clipRect, String parentId, boolean parentClipsChildren, int depth, Integer adapterPosition, String scrollContainerId, boolean inRecyclerView) {


        String viewId;
        if (view.getVisibility() == View.GONE) {
            // The depth it was given is returned, so a skipped child still counts as one level
            // below its parent in the caller's maximum.
            return depth;
        } else {
            if (adapterPosition == null) {
                viewId = String.valueOf(view.hashCode());
            } else {
                // Inside RecyclerView items the id becomes the hash code with the adapter position
                // appended, for example "12345_3", so one view object shown at different positions
                // gets different ids.
                viewId = view.hashCode() + "_" + adapterPosition;
            }

            Rect screenBounds = ViewUtils.getScreenBounds(view);

            Rect math_rect_is_visible = RectUtils.intersectRects(screenBounds, clipRect);


            // A null intersection means the view lies wholly outside the clip, so neither it nor
            // its subtree is recorded.
            if (math_rect_is_visible == null) {
                return depth;
            } else {
                boolean isRecyclerView = view instanceof RecyclerView;
                // Scrolling containers hand their own id down to their descendants
                if (isRecyclerView || (view instanceof ScrollView) || (view instanceof HorizontalScrollView)) {
                    scrollContainerId = viewId;
                }

                // The item is added before its children, so every parent comes before its
                // descendants in the list; a missing scroll container is stored as an empty
                // string.
                items.add(new RenderingItem(screenBounds, math_rect_is_visible, depth, view, viewId, parentId, scrollContainerId == null ? "" : scrollContainerId, inRecyclerView));

                int leafWidget;
                // These widgets are recorded themselves, but their children are never walked.
                if ((view instanceof WebView) || (view instanceof DatePicker) || (view instanceof TimePicker) || (view instanceof CalendarView)) {
                    leafWidget = 1;
                } else {
                    leafWidget = 0;
                }


                if (view instanceof ViewGroup && leafWidget == 0) {

                    int depthFromOverlappingChildren = depth;

                    Rect childClipRect = clipRect;

                    if (parentClipsChildren) {
                        childClipRect = math_rect_is_visible;
                    }

                    ViewGroup viewGroup = (ViewGroup) view;

                    List<List<Integer>> overlappingChildIndexList;

                    // The child count picks how layers are built: no layers for no children, a
                    // single layer holding index 0 for one child, and overlap layering for more.
                    int child_count = ViewChildren.collectChildren(viewGroup, true).size();
                    if (child_count == 0) {
                        // With no layers the loop below does nothing, and depth is returned
                        // unchanged.
                        overlappingChildIndexList = EmptyLists.INSTANCE;
                    } else {
                        if (child_count != 1) {
                            List<View> visibleChilds = ViewChildren.collectChildren(viewGroup, true);


                            // Screen bounds of each child, at the same indices as the children
                            // list.
                            List<Rect> listRects = new ArrayList(CollectionSizes.sizeOrDefault(visibleChilds));
                            for (View child : visibleChilds) {
                                listRects.add(ViewUtils.getScreenBounds(child));
                            }

                            // Children are sorted into layers: a child joins the layer above the topmost layer holding a
                            // child it overlaps (opening a new layer above the last one), otherwise the first layer
                            List<List<Integer>> list = new ArrayList<>();

                            List<Integer> firstGroup = new ArrayList<>();

                            // Child 0 always opens layer 0.
                            firstGroup.add(0);
                            list.add(firstGroup);

                            // Each remaining child index, starting from 1, is placed in turn
                            // against the layers built so far.
                            IntIterator iterator = ViewUtils.until(1, listRects.size()).iterator();
                            while (iterator.hasNext()) {
                                int childIndex = iterator.nextInt();
                                Rect childRect = listRects.get(childIndex);
                                List<List<Integer>> layers = list;
                                boolean added = false;
                                int lastIndex = androidx.lifecycle.l0_2.n(layers);
                                if (lastIndex >= 0) {
                                    int layerIndex = lastIndex;
                                    // Layers are scanned from the top layer downward, stopping at
                                    // the first one that holds a child this one overlaps.
                                    while (true) {
                                        int previousLayerIndex = layerIndex - 1;

                                        Iterable iterable = (Iterable) layers.get(layerIndex);
                                        boolean overlapsWithAnyOtherChild = false;
                                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                            Iterator indexIterator = iterable.iterator();

                                            while (true) {
                                                if (!indexIterator.hasNext()) {
                                                    break;
                                                }

                                                Rect intersectsWith = listRects.get(((Number) indexIterator.next()).intValue());

                                                int two_dp = RectUtils.TWO_DP;
                                                int two_dp0 = RectUtils.TWO_DP;
                                                // Shrink the other child's bounds so that merely touching edges do not count
                                                Rect intersection = new Rect(intersectsWith);
                                                intersection.left += two_dp0;
                                                intersection.top += two_dp0;
                                                intersection.right -= two_dp0;
                                                intersection.bottom -= two_dp0;

                                                // For example, with a 2 px inset the other child
                                                // (0,0,100,100) shrinks to (2,2,98,98), so a child
                                                // at (98,0,200,100) that only touches its edge no
                                                // longer intersects.
                                                if (android.graphics.Rect.intersects(childRect, intersection)) {
                                                    overlapsWithAnyOtherChild = true;
                                                    break;
                                                }
                                            }
                                        }

                                        if (overlapsWithAnyOtherChild) {
                                            // Only an overlap with the last layer opens a new
                                            // layer. An overlap with a lower layer joins the layer
                                            // above it.
                                            if (lastIndex == layerIndex) {
                                                List<Integer> newList = new ArrayList<Integer>();
                                                newList.add(childIndex);

                                                layers.add(newList);
                                            } else {
                                                // Example: with layers [[0],[1]], a child 2 that
                                                // overlaps only child 0 misses layer 1, hits layer 0
                                                // and joins layer 1, giving [[0],[1,2]].
                                                layers.get(layerIndex + 1).add(childIndex);
                                            }
                                            added = true;
                                            break;
                                        }

                                        if (previousLayerIndex < 0) {
                                            break;
                                        }
                                        layerIndex = previousLayerIndex;
                                    }
                                }
                                if (!added) {
                                    // A child that overlaps nothing goes into layer 0, even when
                                    // higher layers exist.
                                    layers.get(0).add(childIndex);
                                }
                            }
                            overlappingChildIndexList = list;


                        } else {
                            List<List<Integer>> singleChildLayers = new ArrayList<>();

                            List<Integer> zeroIndex = Collections.singletonList(0);

                            List<Integer> onlyGroup = new ArrayList<>();
                            onlyGroup.addAll(zeroIndex);

                            singleChildLayers.add(onlyGroup);
                            // A single child needs no overlap check and forms the only layer.
                            overlappingChildIndexList = singleChildLayers;

                        }
                    }

                    // The children are fetched again here, and the layer indices refer to this
                    // list.
                    List<View> visibleChilds = ViewChildren.collectChildren(viewGroup, true);

                    Iterator<List<Integer>> overlappingChildIndexListIterator = overlappingChildIndexList.iterator();
                    int layerPosition = 0;

                    while (overlappingChildIndexListIterator.hasNext()) {

                        List<Integer> childs_intersect_indexes = overlappingChildIndexListIterator.next();
                        int nextLayerPosition = layerPosition + 1;

                        if (layerPosition < 0) {
                            androidx.lifecycle.l0_2.x();
                            throw null;
                        } else {

                            // Every child in this layer is recorded one level below the deepest
                            // depth reached by the earlier layers. For example, depth 3 with
                            // layer-0 subtrees reaching 5 puts the layer-1 children at depth 6.
                            int maxDepthFromChildren = depthFromOverlappingChildren + 1;

                            Iterator<Integer> childIndexIterator = childs_intersect_indexes.iterator();
                            while (childIndexIterator.hasNext()) {
                                View childView = visibleChilds.get(((Number) childIndexIterator.next()).intValue());
                                Integer Option_adapterPosition = null;
                                // Direct children of a RecyclerView take the adapter position from
                                // their ViewHolder, or -1 when none is returned. Deeper
                                // descendants inherit the position passed in, and views outside
                                // any RecyclerView get none.
                                if (isRecyclerView) {
                                    RecyclerView.ViewHolder viewHolder = androidx.recyclerview.widget.RecyclerView.L(childView);

                                    if (viewHolder != null) {
                                        Option_adapterPosition = viewHolder.getAbsoluteAdapterPosition();

                                    } else {
                                        Option_adapterPosition = -1;
                                    }

                                } else if (adapterPosition != null) {
                                    Option_adapterPosition = adapterPosition;
                                }

                                // This group's id and its own clipChildren flag become the child's
                                // parentId and parentClipsChildren. inRecyclerView is true only
                                // for direct children of a RecyclerView.
                                depthFromOverlappingChildren = Math.max(depthFromOverlappingChildren, collectViews(items, childView, childClipRect, viewId, viewGroup.getClipChildren(), maxDepthFromChildren, Option_adapterPosition, scrollContainerId, isRecyclerView));
                            }
                            layerPosition = nextLayerPosition;
                        }
                    }

                    // Any child, even a skipped one, counts as at least depth+1, so only a group
                    // with no children returns its own depth.
                    return depthFromOverlappingChildren;


                } else {
                    return depth;
                }
            }

        }
    }
}
