/*
 * Backs a RecyclerView list of options in which folder entries can open to show their children
 * inline. ItemStore holds the raw list and a cached flat list of visible rows, rebuilt whenever
 * its dirty flag is set; adapter positions index that flat list. Change callbacks on the raw list
 * reach ItemStoreObserver, which turns raw indexes into flat positions and forwards them to the
 * adapter, which passes the matching notify calls to ThreadUtils.runOnMainThread. Binding picks a
 * layout and a cached ItemViewHolder for each row, then queues the row with ItemLoader, whose
 * background thread builds optional async data and returns it through a main-looper Handler,
 * dropping results from an older generation.
 */
package app.flavor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.glue.EditorContext;

import app.options.AbstractOption;
import app.options.BaseOption;
import app.options.FillSpaceOption;
import app.options.FolderItem;

import app.tasks.ResetScrollTask;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.k_2;
import ly.img.android.pesdk.utils.k_2;

public final class FlavorListAdapter extends RecyclerView.Adapter implements k_2.a_2 {

    /**
     * Owns the background loader; applyItems bumps its generation so that results computed for the
     * previous data set are discarded.
     */
    public final ItemLoader asyncLoader = new ItemLoader(this);
    public final ItemStore itemStore = new ItemStore<>();
    public RecyclerView recyclerView;
    public boolean vertical = false;
    /**
     * Starts one above Integer.MIN_VALUE, and onCreateViewHolder increments before use, so the
     * first holder gets MIN_VALUE + 2.
     */
    public int nextHolderId = Integer.MIN_VALUE + 1;
    /**
     * Maps holder ids to weak references so ItemLoader.handleMessage can find a holder from the id
     * stored with a queued key without keeping recycled holders alive.
     */
    public SparseArray<WeakReference<ItemHolder>> holders = new SparseArray<>(40);
    /**
     * True while the list fills its parent along its scroll axis; onViewAttachedToWindow clears it
     * once every item is attached as a child.
     */
    public boolean matchParent = true;
    public FlavorItem selectedItem;
    public ItemClickListener itemClickListener;

    /**
     * Integer.MIN_VALUE is never produced, because MAX_VALUE + 2 wraps to MIN_VALUE + 1; this
     * keeps MIN_VALUE free as the "no holder" default that handleMessage reads from holderKeys.
     */
    private static int incrementHolderId(int currentId) {
        // wraps past Integer.MIN_VALUE on overflow
        return currentId + (currentId == Integer.MAX_VALUE ? 2 : 1);
    }

    /**
     * Marking the item dirty forces bindHolder to run a full rebind even when the holder already
     * shows this same item.
     */
    public final void selectItem(@NonNull FlavorItem item) {
        if (itemStore == null) {
            return;
        }

        item.setDirty(true);
        notifyItemChanged(itemStore.flatIndexOf(item));
    }

    /**
     * Shared by both onBindViewHolder overloads; a non-empty payload list means only the selection
     * state changed, so the view is not rebound.
     */
    public final void bindHolder(@NonNull ItemHolder holder, int adapterPosition, List<Object> payloads) {

        boolean isSelected;

        // setSelectedItem sends a fresh Object as payload, which lands here and skips layout
        // selection and the async reload.
        if (payloads != null && payloads.size() > 0) {

            isSelected = getSelectedPosition() == adapterPosition;
        } else {
            final FlavorItem item = getItemAt(adapterPosition);
            if (item == null) {
                return;
            }
            // Chooses between the list key and the folder-subitem key. An opened folder earlier in
            // the flat list whose child count is at least the distance to this row switches to the
            // subitem key; a smaller one shrinks the loop bound by its child count. Example:
            // adapterPosition 3 with an opened five-child folder at flat 1 gives 5 not less than
            // 2, so the subitem key is used.
            String key = "FLAVOR_OPTION_LIST";
            int position = adapterPosition;
            for (int pos = 0; pos < position; pos++) {
                BaseOption opt = itemStore.getFlatItem(pos);
                if (opt instanceof FolderItem) {
                    FolderItem folderItem = (FolderItem) opt;
                    if (folderItem.opened) {
                        int folderSize = folderItem.children.size();
                        if (folderSize < position - pos) {
                            position -= folderSize;
                        } else {
                            key = "FLAVOR_OPTION_LIST_FOLDER_SUBITEM";
                            position -= 1;
                        }
                    }
                }
            }

            isSelected = getSelectedPosition() == adapterPosition;
            // Must be set before getViewHolder, which reads flavorKey to ask the item for its
            // layout.
            holder.flavorKey = key;

            final ItemViewHolder viewHolder = holder.getViewHolder(item);
            viewHolder.onAttached();
            holder.receiveTouches = viewHolder.receiveTouches;

            // Rebinds only for a new item or one flagged dirty, so rebinding the same clean item
            // keeps its current view and async data.
            if (!item.equals(holder.item) || item.isDirty()) {
                item.setDirty(false);
                holder.item = item;
                viewHolder.bindData(item);
                item.onViewBound(viewHolder.itemView);

                // The holder's own selfRef is queued, so repeated binds of one holder reuse a
                // single loader key.
                this.asyncLoader.enqueue(holder.selfRef);
            }
        }

        // Reached from both the payload path and the full bind, so selection is always refreshed
        // last.
        holder.applySelection(isSelected);
    }

    /**
     * Clearing pending keys and bumping the generation comes first, so in-flight loader work for
     * old items is neither continued nor delivered. A new list is installed only when it is a
     * different object.
     */
    public final void applyItems(List newItems, boolean flatten) {
        this.asyncLoader.pending.clear();
        this.asyncLoader.generation.incrementAndGet();
        if (itemStore.items != newItems) {
            itemStore.setData(newItems, flatten);
            resetItemStates();
        }
    }

    /**
     * Notifies the old selected row and then the new one, each with a payload, so both take
     * bindHolder's selection-only path.
     */
    public final void setSelectedItem(@Nullable FlavorItem item) {
        if (itemStore == null) {
            return;
        }

        notifyItemChanged(getSelectedPosition(), new Object());
        selectedItem = item;
        notifyItemChanged(getSelectedPosition(), new Object());
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Every full data-set change resets the cached size and offset of each FillSpaceOption row
        // to 1, 1 and 0.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                for (int i = 0; i < itemStore.getFlatCount(); i++) {
                    BaseOption item = itemStore.getFlatItem(i);
                    if (item instanceof FillSpaceOption) {
                        // reset item states
                        FillSpaceOption spaceItem = (FillSpaceOption) item;
                        spaceItem.cachedWidth = 1;
                        spaceItem.cachedHeight = 1;
                        spaceItem.cachedOffset = 0;
                    }
                }
            }
        });
        this.recyclerView = recyclerView;
        // Android's MATCH_PARENT is -1, so this is true only for a non-grid layout whose height
        // (vertical) or width (horizontal) matches its parent.
        matchParent = !(recyclerView.getLayoutManager() instanceof GridLayoutManager) && -1 == (vertical ? this.recyclerView.getLayoutParams().height : this.recyclerView.getLayoutParams().width);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position, null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The id is assigned before the map entry is made, so the key in holders always equals the
        // holder's holderId.
        ItemHolder itemHolder = new ItemHolder(parent.getContext(), nextHolderId = incrementHolderId(nextHolderId));
        this.holders.put(nextHolderId, new WeakReference<>(itemHolder));
        return itemHolder;
    }

    /**
     * Detaches every live view holder, then drops all holder and loader mappings; resetting the
     * counter to MIN_VALUE makes the next new holder's id MIN_VALUE + 1.
     */
    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        for (int h = 0; h < holders.size(); h++) {
            int index = holders.keyAt(h);
            WeakReference<ItemHolder> holderRef = holders.get(index);
            ItemHolder holder = holderRef != null ? holderRef.get() : null;
            if (holder != null) {
                for (ItemViewHolder viewHolder : holder.viewHolders.values()) {
                    viewHolder.onDetached();
                }
            }
        }

        this.holders.clear();
        this.asyncLoader.clear();
        this.nextHolderId = Integer.MIN_VALUE;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // Once all items are attached as children at the same time, matchParent is cleared and a
        // ResetScrollTask is posted; clearing first keeps this to a single post.
        if (matchParent && recyclerView != null) {
            if (recyclerView.getChildCount() == getItemCount()) {
                matchParent = false;
                recyclerView.post(new ResetScrollTask(this, 2));
            }
        }

        for (ItemViewHolder vh : holder.viewHolders.values()) {
            vh.onAttached();
        }
    }

    /**
     * A whole-list change: selection is dropped, since the selected item may no longer exist, and
     * all rows are refreshed.
     */
    @Override
    public final void r(List observableList) {
        selectedItem = null;
        resetItemStates();
    }

    /**
     * Same FillSpaceOption reset as the registered observer, followed by a full refresh that also
     * reaches that observer.
     */
    public final void resetItemStates() {
        for (int i = 0; i < itemStore.getFlatCount(); i++) {
            BaseOption item = itemStore.getFlatItem(i);
            if (item instanceof FillSpaceOption) {
                // reset item states
                FillSpaceOption spaceItem = (FillSpaceOption) item;
                spaceItem.cachedWidth = 1;
                spaceItem.cachedHeight = 1;
                spaceItem.cachedOffset = 0;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A folder click toggles it open or closed and marks it dirty for rebinding; the listener is
     * then called for every click, folders included.
     */
    public final void onItemClicked(FlavorItem item) {
        if (item instanceof FolderItem) {
            FolderItem folderItem = (FolderItem) item;
            if (folderItem.opened) {
                itemStore.collapseFolder(folderItem);
            } else {
                itemStore.expandFolder(folderItem);
            }
            selectItem(folderItem);
        }

        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    @Override
    public final int getItemCount() {
        if (itemStore == null) {
            return 0;
        }
        return itemStore.getFlatCount();
    }

    @Override
    public final long getItemId(int position) {
        // Always -1, which is RecyclerView.NO_ID, so rows carry no stable ids.
        return -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((ItemHolder) holder, position, payloads);
    }

    /**
     * Receives a flat position from ItemStoreObserver and posts a single-row insert notification.
     */
    @Override
    public final void A(final List observableList, final int index) {
        ThreadUtils.runOnMainThread(new ItemInsertedTask(this, index));
    }

    /**
     * Left empty; the store observer only records the flat range here and y later sends the
     * removal.
     */
    @Override
    public final void C(List observableList, int remPos, int addPos) {
    }

    @Override
    public final void E(List observableList, int startIndex, int endIndex) {
        // Range callbacks carry start and end, while RecyclerView wants a count: start 4 and end 7
        // insert 3 rows at 4.
        final int count = endIndex - startIndex;
        ThreadUtils.runOnMainThread(new ThreadUtils.f_2() {
            @Override
            public void run() {
                FlavorListAdapter.this.notifyItemRangeInserted(startIndex, count);
            }
        });
    }

    @Override
    public final void h(List remLast, int position) {
    }

    @Override
    public final void p(final List observableList, final int index) {
        ThreadUtils.runOnMainThread(new ItemChangedTask(this, index));
    }

    @Override
    public final void w(final List observableList, final int index) {
        ThreadUtils.runOnMainThread(new ItemRemovedTask(this, index));
    }

    @Override
    public final void y(final List observableList, int remPos, int addPos) {
        // Converts the start and end pair to a count; remPos 1 and addPos 4 remove 3 rows starting
        // at flat 1.
        final int count = addPos - remPos;
        ThreadUtils.runOnMainThread(new ThreadUtils.f_2() {
            @Override
            public void run() {
                FlavorListAdapter.this.notifyItemRangeRemoved(remPos, count);
            }
        });
    }

    @SuppressWarnings("unused")
    public final void setItems(@NonNull List<? extends FlavorItem> items) {
        applyItems(items, true);
    }

    public final FlavorItem getItemAt(int position) {
        // Returns null for any position at or past the flat count, which bindHolder treats as
        // nothing to bind.
        return itemStore != null && itemStore.getFlatCount() > position ? itemStore.getFlatItem(position) : null;
    }

    public final int indexOfItem(@NonNull FlavorItem item) {
        return itemStore.flatIndexOf(item);
    }

    public final int getSelectedPosition() {
        return itemStore.flatIndexOf(selectedItem);
    }

    /**
     * Outer row holder: its ItemContainer keeps one inflated view per layout and it caches one
     * ItemViewHolder per view-holder class and layout pair, swapping between them as the bound
     * item's layout changes.
     */
    public final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelectionListener, View.OnTouchListener {

        public final HashMap<String, ItemViewHolder> viewHolders = new HashMap<String, ItemViewHolder>();
        public final ItemContainer container;
        public final int holderId;
        public String flavorKey = "FLAVOR_OPTION_LIST";
        public FlavorItem item;
        /**
         * Created once per holder, so ItemLoader can match repeated enqueues of the same holder by
         * reference.
         */
        public WeakReference<ItemHolder> selfRef = new WeakReference<>(this);
        public boolean receiveTouches = false;
        /**
         * Fair read/write lock guarding viewHolders; getViewHolder also runs on the loader thread
         * through getCurrentViewHolder.
         */
        public final ReentrantReadWriteLock viewLock = new ReentrantReadWriteLock(true);
        private final FlavorListAdapter adapter = FlavorListAdapter.this;

        @SuppressLint("ClickableViewAccessibility")
        public ItemHolder(Context context, final int holderId) {
            super(new ItemContainer(context));
            container = (ItemContainer) itemView;
            container.setOnTouchListener(this);
            this.holderId = holderId;
        }

        /**
         * The view-holder class must have a public constructor taking a single View; every
         * reflection failure is printed and then turned into the RuntimeException below.
         */
        public final <VIEW_HOLDER extends ItemViewHolder> VIEW_HOLDER createViewHolder(View view, Class<VIEW_HOLDER> viewHolderClass) {
            try {
                VIEW_HOLDER viewholder = viewHolderClass.getConstructor(View.class).newInstance(view);
                viewholder.setInVerticalLayout(vertical);
                return viewholder;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (NoSuchMethodException e3) {
                e3.printStackTrace();
            } catch (InvocationTargetException e4) {
                e4.printStackTrace();
            }
            throw new RuntimeException("Exception while creating ViewHolder{" + viewHolderClass + "}, please look above.");
        }

        public final ItemViewHolder getViewHolder(@NonNull FlavorItem item) {

            // Only the view for the current layout stays VISIBLE; views inflated for other layouts
            // are set to GONE but kept for reuse.
            final int layout = item.getLayout(flavorKey);

            ItemContainer container = this.container;
            // Change active visible state
            int size = container.views.size();
            for (int i = 0; i < size; i++) {
                int key = container.views.keyAt(i);
                View value = container.views.get(key);
                if (key != layout) {
                    value.setVisibility(View.GONE);
                } else {
                    value.setVisibility(View.VISIBLE);
                }
            }
            // inflate or get view
            View view;
            // Each layout id is inflated at most once per container and then looked up by id.
            if (container.views.indexOfKey(layout) < 0) {
                view = container.inflater.inflate(layout, container, false);
                container.addView(view);
                container.views.put(layout, view);
            } else {
                view = container.views.get(layout);
            }

            Class<? extends ItemViewHolder> viewHolderClass = (Class<? extends ItemViewHolder>) item.getViewHolderClass();
            // Keyed by class and layout, so one class used with two layouts gets two separate view
            // holders.
            String key = viewHolderClass.toString() + "-" + layout;

            ItemViewHolder viewHolder;

            viewLock.readLock().lock();
            try {
                viewHolder = viewHolders.get(key);
            } finally {
                viewLock.readLock().unlock();
            }

            // Double-checked: the map is read again under the write lock so two threads cannot
            // both create and register a view holder for one key.
            if (viewHolder == null) {

                this.viewLock.writeLock().lock();
                try {
                    viewHolder = viewHolders.get(key);
                    if (viewHolder == null) {
                        viewHolder = createViewHolder(view, viewHolderClass);
                        viewHolder.setOnClickListener(this);
                        viewHolder.setOnSelectionListener(this);
                        viewHolders.put(key, viewHolder);
                    }
                } finally {
                    this.viewLock.writeLock().unlock();
                }
            }
            return viewHolder;
        }

        /**
         * this can be called with selection state
         *
         * @param selected the selected state of the holder;
         */
        public final void applySelection(boolean selected) {
            // A row shows as selected only when it is the selected position and its item also
            // reports itself selectable.
            selected = selected && item.isSelectable();
            if (item != null) {
                getCurrentViewHolder().setSelectedState(selected);
                this.container.setSelected(selected);
            }
        }

        @Override
        public final void onClick(View v) {
            onItemClicked(this.item);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouch(View v, MotionEvent event) {
            // Returns false so the touch is never consumed; the event time is only recorded when
            // the current view holder does not take touches.
            if (!receiveTouches) {
                HorizontalListView.lastTouchTime = event.getEventTime();
            }
            return false;
        }

        public final ItemViewHolder getCurrentViewHolder() {
            return this.getViewHolder(this.item);
        }
    }

    /**
     * Holds the raw option list and derives the flat list the adapter shows; every flat query goes
     * through getFlatItems, which rebuilds only when dirty is set.
     */
    public final class ItemStore<T extends AbstractOption> {

        public List<T> items = new ArrayList<>();
        /**
         * Last built flat list; valid only while dirty is false.
         */
        public ArrayList<BaseOption> cachedItems;
        public boolean flatten = true;
        /**
         * Starts true so the first flat query builds the cache.
         */
        public AtomicBoolean dirty = new AtomicBoolean(true);
        public final ReentrantLock cacheLock = new ReentrantLock(true);
        public ItemStoreObserver listener = new ItemStoreObserver();
        public final ReentrantLock itemsLock = new ReentrantLock(true);

        /**
         * Collapse a given Folder
         *
         * @param folder FolderItem to collapse
         */
        @SuppressWarnings("SuspiciousMethodCalls")
        public final void collapseFolder(FolderItem folder) {
            // The range starts just after the folder's index in the raw list and spans its child
            // count: a folder at 2 with 3 children reports 3 to 6.
            final int pos = this.items.indexOf(folder);
            FlavorListAdapter.this.y(this.items, pos + 1, pos + 1 + folder.childCount());
            folder.opened = false;
            dirty.set(true);
        }

        /**
         * Expand a given Folder
         *
         * @param folderItem FolderItem to expand
         */
        public final void expandFolder(FolderItem folderItem) {

            // collapse all opened options
            int size = this.items.size();
            // Every other opened folder is collapsed first, so after this call the given folder is
            // the only open one.
            for (int i = 0; i < size; i++) {
                if (items.get(i) instanceof FolderItem) {
                    FolderItem folder = (FolderItem) items.get(i);
                    if (folder.opened && !folderItem.equals(folder)) {
                        collapseFolder(folder);
                    }
                }
            }

            if (FlavorListAdapter.this.recyclerView instanceof HorizontalListView) {
                ((HorizontalListView) FlavorListAdapter.this.recyclerView).scrollToEntity(folderItem);
            }

            // Its index is taken after the other folders are collapsed; the inserted range is then
            // the next childCount rows after it.
            final int position = this.items.indexOf(folderItem);

            // open the folder and notify its inserted children
            folderItem.opened = true;
            dirty.set(true);
            FlavorListAdapter.this.E(this.items, position + 1, position + 1 + folderItem.childCount());
        }

        /**
         * Return the list of abstracted option items
         *
         * @return List of FlavorItems
         */
        public final ArrayList<BaseOption> getFlatItems() {
            // The lock plus compareAndSet ensures one rebuild per dirty mark when several threads
            // query at once.
            this.cacheLock.lock();
            try {
                if (this.dirty.compareAndSet(true, false)) {
                    ArrayList<BaseOption> cachedItems = new ArrayList<BaseOption>();

                    int count = this.items.size();
                    for (int index = 0; index < count; index++) {
                        BaseOption o = this.items.get(index);
                        if (o instanceof FolderItem) {
                            FolderItem folderItem = (FolderItem) o;
                            // With flatten, a folder row is kept and its children follow only
                            // while it is open; without it, folder rows are dropped and all
                            // children are always listed. Example: [A, F(open: c1, c2), B] gives
                            // [A, F, c1, c2, B] or [A, c1, c2, B].
                            if (this.flatten) {
                                cachedItems.add(o);
                            }

                            if (folderItem.opened || !this.flatten) {
                                for (int i = 0; i < folderItem.childCount(); i++) {
                                    cachedItems.add(folderItem.children.get(i));
                                }
                            }
                        } else {
                            cachedItems.add(o);
                        }
                    }

                    this.cachedItems = cachedItems;
                    return cachedItems;
                }
                return this.cachedItems;
            } finally {
                cacheLock.unlock();
            }
        }

        /**
         * Return the item at the given index of the abstracted item list
         *
         * @param index the FLAT index of the item
         * @return the item at that index
         */
        public final BaseOption getFlatItem(int index) {
            return getFlatItems().get(index);
        }


        /**
         * @param item child FlavorItem of an Option
         * @return the FLAT index of the item
         */
        public final int flatIndexOf(FlavorItem item) {
            return getFlatItems().indexOf(item);
        }

        /**
         * The count of all visible items in the list
         *
         * @return count size
         */
        public final int getFlatCount() {
            return getFlatItems().size();
        }

        /**
         * Translate a raw option position to flat position.
         *
         * @param position the position to be translated
         * @return the translated position on flat list
         */
        public final int toFlatPosition(int position) {
            // A raw position equal to the list size maps to the end of the flat list, so appends
            // get a valid insert position.
            if (this.items.size() == position) {
                return getFlatItems().size();
            }
            return flatIndexOf(this.items.get(position));
        }

        /**
         * flatten is stored even when the list itself is unchanged; either way dirty is set so the
         * next query rebuilds the cache.
         */
        public final void setData(@Nullable List<T> items, boolean flatten) {
            this.flatten = flatten;
            if (this.items != items) {
                itemsLock.lock();
                try {
                    if (this.items != items) {

                        // The store's observer is passed to the old list's g and the new list's j
                        // only when those lists are k_2 instances.
                        if (this.items instanceof k_2) {
                            ((k_2) this.items).g(listener);
                        }
                        this.items = items;
                        this.dirty.set(true);

                        if (items instanceof k_2) {
                            ((k_2) items).j(listener);
                        }
                    }
                } finally {
                    itemsLock.unlock();
                }
            } else {
                itemsLock.lock();
                this.dirty.set(true);
                itemsLock.unlock();
            }
        }

        @SuppressWarnings("WeakerAccess")
        class ItemStoreObserver implements k_2.a_2 {

            /**
             * Hold state between paired callbacks: the single flat index for a plain removal, or
             * the flat range for a folder or a range change.
             */
            public int pendingIndex = -1;
            public boolean pendingFolder = false;
            public final int[] pendingRange = new int[2];

            @Override
            public void A(List observableList, int index) {
                ItemStore.this.dirty.set(true);
                // dirty is set before converting, so toFlatPosition reads a flat list rebuilt from
                // the changed raw list.
                FlavorListAdapter.this.A(observableList, toFlatPosition(index));
            }

            @Override
            public void C(List observableList, int fromIndex, int toIndex) {
                // Records the flat range only, without setting dirty; y later forwards this
                // recorded range rather than its own arguments.
                pendingFolder = false;

                pendingRange[0] = toFlatPosition(fromIndex);
                pendingRange[1] = toFlatPosition(toIndex);

                FlavorListAdapter.this.C(observableList, pendingRange[0], pendingRange[1]);
            }

            @Override
            public void E(List observableList, int startIndex, int endIndex) {
                ItemStore.this.dirty.set(true);
                FlavorListAdapter.this.E(observableList, toFlatPosition(startIndex), toFlatPosition(endIndex));
            }

            @Override
            public void h(List remLast, int index) {
                // Runs before the removal, so items.get(index) still returns the item. Example:
                // removing an open two-child folder at raw 1 from [A, F, B] records flat range 1
                // to 4.
                pendingFolder = items.get(index) instanceof FolderItem;
                if (pendingFolder) {
                    pendingRange[0] = toFlatPosition(index);
                    pendingRange[1] = toFlatPosition(index + 1);
                    FlavorListAdapter.this.h(remLast, pendingRange[0]);
                } else {
                    pendingIndex = toFlatPosition(index);
                    FlavorListAdapter.this.h(remLast, pendingIndex);

                }
            }

            @Override
            public void p(List observableList, int index) {
                ItemStore.this.dirty.set(true);
                FlavorListAdapter.this.p(observableList, toFlatPosition(index));
            }

            @Override
            public void r(List observableList) {
                ItemStore.this.dirty.set(true);
                FlavorListAdapter.this.r(observableList);
            }

            @Override
            public void w(List observableList, int index) {
                ItemStore.this.dirty.set(true);
                // Uses what h recorded: a folder removes its whole recorded range in one call,
                // anything else a single row.
                if (pendingFolder) {
                    FlavorListAdapter.this.y(observableList, pendingRange[0], pendingRange[1]);
                } else {
                    FlavorListAdapter.this.w(observableList, pendingIndex);
                }
            }

            @Override
            public void y(List observableList, int fromIndex, int toIndex) {
                ItemStore.this.dirty.set(true);

                // Forwards pendingRange as recorded by C or h, not the fromIndex and toIndex given
                // here.
                FlavorListAdapter.this.y(observableList, pendingRange[0], pendingRange[1]);
            }
        }

    }

    /**
     * Row root view; views maps layout resource ids to the views inflated into this container.
     */
    public static final class ItemContainer extends RelativeLayout {
        public final SparseArray<View> views;
        public final LayoutInflater inflater;

        @SuppressLint("UseSparseArrays")
        public ItemContainer(Context context) {
            super(context);
            // Uses the EditorContext base inflater when the context is one, otherwise the standard
            // inflater for the context.
            inflater = getContext() instanceof EditorContext ? ((EditorContext) getContext()).getBaseInflater() : LayoutInflater.from(getContext());
            views = new SparseArray<>();
        }
    }

    public interface SelectionListener {
    }

    /**
     * Builds per-row async data on a single background thread and delivers it on the main looper.
     * Keys identify queued holders; holderKeys maps each key to its holder id, which is resolved
     * through the adapter's holders map.
     */
    public static final class ItemLoader implements Handler.Callback {
        public Handler handler;
        /**
         * Results are tagged with the generation read before their work started; applyItems
         * increments it, so older results are ignored.
         */
        public AtomicInteger generation = new AtomicInteger(Integer.MIN_VALUE);
        public FlavorListAdapter adapter;

        public final ReentrantLock lock = new ReentrantLock(true);
        public LoaderThread worker = null;
        public int nextKey = 0;
        public final SparseArray<WeakReference<ItemHolder>> holderRefs = new SparseArray<>();
        public final SparseIntArray holderKeys = new SparseIntArray();
        public ConcurrentLinkedQueue<Integer> pending = new ConcurrentLinkedQueue<>();

        public ItemLoader(@NonNull FlavorListAdapter adapter) {
            this.adapter = adapter;
            this.handler = new Handler(Looper.getMainLooper(), this);
        }

        /**
         * Reuses the key already mapped to this exact reference, so a holder bound many times
         * keeps one key, though it may be queued more than once.
         */
        private void enqueue(@NonNull WeakReference<ItemHolder> selfRef) {

            this.lock.lock();
            final int existingIndex = holderRefs.indexOfValue(selfRef);
            int key = existingIndex < 0 ? nextKey++ : holderRefs.keyAt(existingIndex);
            if (existingIndex < 0) {
                holderRefs.put(key, selfRef);
            }

            pending.add(key);
            this.lock.unlock();

            // A holder already collected has its key mapping removed; the key stays in pending and
            // the loader thread later skips it.
            ItemHolder holder = selfRef.get();
            if (holder != null) {
                holderKeys.put(key, holder.holderId);
            } else {
                this.lock.lock();
                holderRefs.remove(key);
                this.lock.unlock();
            }
            startWorker();
        }

        /**
         * Starts a thread only if none is running and work is pending; synchronized so two callers
         * cannot both start one.
         */
        public final synchronized void startWorker() {
            this.lock.lock();
            boolean pendingIsEmpty = this.pending.isEmpty();
            if (this.worker == null && !pendingIsEmpty) {
                this.lock.unlock();
                this.worker = new LoaderThread();
                this.worker.start();
            } else {
                this.lock.unlock();
            }

        }

        private void clear() {
            this.lock.lock();
            holderRefs.clear();
            this.lock.unlock();
            holderKeys.clear();
        }

        /**
         * Runs on the main looper. Results from an older generation are dropped; a key resolves to
         * a holder id, then to the holder, and a collected holder's entry is removed.
         */
        @Override
        public final boolean handleMessage(Message msg) {
            if (msg.arg2 == this.generation.get()) {
                final Object data = msg.obj;
                int holderId = holderKeys.get(msg.arg1, Integer.MIN_VALUE);
                // A key missing from holderKeys yields MIN_VALUE, which no holder id ever takes.
                WeakReference<ItemHolder> holderRef = adapter.holders.get(holderId);
                ItemHolder holder = holderRef != null ? holderRef.get() : null;
                if (holder == null) {
                    adapter.holders.remove(holderId);
                }
                if (holder != null && data != null) {
                    holder.getCurrentViewHolder().bindData(holder.item, data);
                }
            }
            return false;
        }

        /**
         * Drains pending at minimum priority, computes each holder's async data and posts it to
         * handler.
         */
        public final class LoaderThread extends Thread {

            @Override
            @SuppressWarnings("unchecked")
            public final void run() {
                currentThread().setPriority(Thread.MIN_PRIORITY);

                while (!pending.isEmpty() && !Thread.interrupted() && !this.isInterrupted()) {
                    // The generation is read before the work so that a reset during
                    // createAsyncData suppresses the message.
                    final int gen = generation.get();
                    Integer key = pending.poll();
                    ItemLoader.this.lock.lock();
                    WeakReference<ItemHolder> holderRef = key == null ? null : holderRefs.get(key);
                    ItemLoader.this.lock.unlock();
                    ItemHolder holder = holderRef != null ? holderRef.get() : null;
                    if (holder != null) {
                        Object data = holder.getCurrentViewHolder().createAsyncData(holder.item);
                        if (gen == generation.get()) {
                            final Message msg = Message.obtain();
                            msg.arg1 = key;
                            msg.arg2 = gen;
                            msg.obj = data;
                            handler.sendMessage(msg);
                        }
                    } else {
                        if (key != null) {
                            ItemLoader.this.lock.lock();
                            holderRefs.remove(key);
                            ItemLoader.this.lock.unlock();
                        }
                    }
                }

                // After the queue empties, the worker field is cleared and startWorker rechecks
                // pending, so keys added during the last pass still get a thread.
                try {
                    Thread.sleep(1);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                worker = null;
                ItemLoader.this.startWorker();
            }
        }
    }

    public interface ItemClickListener<T extends FlavorItem> {

        void onItemClick(T item);
    }

    /**
     * View holder that uses the context's StateHandler; a missing handler makes construction fail
     * with a RuntimeException.
     */
    public static abstract class StatefulItemViewHolder<ITEM, ASYNC_DATA> extends ItemViewHolder<ITEM, ASYNC_DATA> {
        public final StateHandler stateHandler;

        public StatefulItemViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                this.stateHandler = StateHandler.i(itemView.getContext());
            } catch (StateHandler.StateHandlerNotFoundException e) {
                e.printStackTrace();
                throw new RuntimeException("No StateHandler found, this list is only usable with ImgLyActivity or similar");
            }
        }

        @NonNull
        public StateHandler getStateHandler() {
            return stateHandler;
        }

        @Override
        public final void onAttached() {
            // The isAttached flag makes repeated attach and detach calls no-ops, so the handler's
            // o and y calls and the list hooks run once per transition.
            if (!isAttached) {
                isAttached = true;
                stateHandler.o(this);
                onAttachedToList();
            }
        }

        @Override
        public final void onDetached() {
            if (isAttached) {
                isAttached = false;
                stateHandler.y(this);
                onDetachedFromList();
            }
        }
    }

    /**
     * Base for row views. bindData(item) fills the view synchronously; an optional createAsyncData
     * result from the loader thread is later passed to bindData(item, data).
     */
    public static abstract class ItemViewHolder<ITEM, ASYNC_DATA> extends RecyclerView.ViewHolder {

        public float uiDensity;
        public View.OnClickListener clickListener;
        public SelectionListener selectionListener;
        public boolean isInVerticalLayout;
        public boolean receiveTouches = true;
        public boolean isAttached = false;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.uiDensity = itemView.getResources().getDisplayMetrics().density;
        }

        public abstract void bindData(ITEM item);

        /**
         * Runs on the loader thread; returning null means handleMessage skips the second bind.
         */
        public ASYNC_DATA createAsyncData(ITEM item) {
            return null;
        }

        @SuppressWarnings("unchecked")
        public void bindData(ITEM item, ASYNC_DATA asyncData) {
            this.bindData(item);
        }

        private void setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        private void setOnSelectionListener(SelectionListener selectionListener) {
            this.selectionListener = selectionListener;
        }

        /**
         * The ViewHolder is still in a vertical list layout.
         *
         * @param isInVerticalLayout {@code true} if it is still in a vertical layout, otherwise
         *                           {@code false}
         */
        public void setInVerticalLayout(boolean isInVerticalLayout) {
            this.isInVerticalLayout = isInVerticalLayout;
        }

        public boolean isInVerticalLayout() {
            return this.isInVerticalLayout;
        }

        /**
         * The state of selection for the current item in the list is changed.
         *
         * @param selected State of selection. If {@code true} then this item is currently selected
         *                 in the list.
         */
        public void setSelectedState(boolean selected) {
        }

        /**
         * Marks the holder's item dirty and notifies its row, making bindHolder rebind it fully.
         */
        public void dispatchInvalidate() {
            if (this.selectionListener != null) {
                ItemHolder itemHolder = (ItemHolder) this.selectionListener;
                itemHolder.adapter.selectItem(itemHolder.item);
            }
        }

        /**
         * Makes this holder's item the adapter's selection, refreshing the old and new selected
         * rows.
         */
        public void dispatchSelection() {
            if (this.selectionListener != null) {
                ItemHolder itemHolder = (ItemHolder) this.selectionListener;
                itemHolder.adapter.setSelectedItem(itemHolder.item);
            }
        }

        /**
         * The click listener is the owning ItemHolder, so this ends in onItemClicked for the bound
         * item.
         */
        public void dispatchOnItemClick() {
            if (this.clickListener != null) {
                clickListener.onClick(itemView);
            }
        }

        /**
         * Guarded by isAttached so onAttachedToList runs once until onDetached resets the flag.
         */
        public void onAttached() {
            if (!isAttached) {
                isAttached = true;
                onAttachedToList();
            }
        }

        public void onAttachedToList() {
        }

        public void onDetached() {
            if (isAttached) {
                isAttached = false;
                onDetachedFromList();
            }
        }

        public void onDetachedFromList() {
        }
    }
}
