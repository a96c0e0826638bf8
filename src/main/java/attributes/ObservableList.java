/*
 * Wraps a list and forwards every operation to it, calling the listener's onChanged with each
 * element that is inserted or set. Removing, retaining and clearing change the delegate without
 * calling onChanged. The iterator from iterator() walks by index through get and remove(int),
 * while listIterator and subList hand out the delegate's own views, so changes made through those
 * views reach the delegate directly and never call the listener.
 */
package attributes;

import app.view.util.ViewUtils;

import markers.CollectionMarker;
import markers.IteratorMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import collections.CollectionUtils;

public final class ObservableList<E> implements List<E>, CollectionMarker {
  public final List<E> delegate;

  public final ChangeListener<E> listener;

  @Override // java.util.List, java.util.Collection
  public final boolean addAll(int i, Collection<? extends E> collection) {
    List Q;
    if (collection.size() > 1) {
      Q = CollectionUtils.toMutableList(collection);
      Collections.reverse(Q);
    } else {
      Q = CollectionUtils.toList(collection);
    }
    Iterator it = Q.iterator();
    while (it.hasNext()) {
      add(i, (E) it.next());
    }
    return !collection.isEmpty();
  }

  @Override // java.util.List, java.util.Collection
  public final E remove(int i) {
    E remove = this.delegate.remove(i);
    this.listener.getClass();
    return remove;
  }

  @Override // java.util.List, java.util.Collection
  public final boolean retainAll(Collection<? extends Object> collection) {
    boolean z = false;
    int i = 0;
    // The index advances only when an element is kept, because a removal shifts the next element
    // into the same slot. Retaining {y} in [x, y, x]: x at 0 is removed giving [y, x], y at 0 is
    // kept, x at 1 is removed giving [y], and the loop stops at size 1.
    while (i != size()) {
      int i2 = i + 1;
      if (!collection.contains(get(i))) {
        remove(i2 - 1);
        this.listener.getClass();
        z = true;
      } else {
        i = i2;
      }
    }
    return z;
  }

  public ObservableList(List<E> list, ChangeListener<E> changeListener) {
    this.delegate = list;
    this.listener = changeListener;
  }

  @Override // java.util.List, java.util.Collection
  public final void add(int i, E e) {
    this.delegate.add(i, e);
    // onChanged runs after the delegate has accepted the element.
    this.listener.onChanged(e);
  }

  @Override // java.util.List, java.util.Collection
  public final boolean add(E e) {
    boolean add = this.delegate.add(e);
    this.listener.onChanged(e);
    return add;
  }

  @Override // java.util.List, java.util.Collection
  public final boolean addAll(Collection<? extends E> collection) {
    Iterator<? extends E> iterator = collection.iterator();
    while (iterator.hasNext()) {
      add(iterator.next());
    }
    return !collection.isEmpty();
  }

  @Override // java.util.List, java.util.Collection
  public final void clear() {
    // A snapshot is taken before the delegate is cleared; onChanged is not called for the removed
    // elements.
    Iterator it = new ArrayList(this).iterator();
    this.delegate.clear();
    while (it.hasNext()) {
      it.next();
      this.listener.getClass();
    }
  }

  @Override // java.util.List, java.util.Collection
  public final boolean contains(Object obj) {
    return this.delegate.contains(obj);
  }

  @Override // java.util.List, java.util.Collection
  public final boolean containsAll(Collection<? extends Object> collection) {
    return this.delegate.containsAll(collection);
  }

  @Override // java.util.List
  public final E get(int i) {
    return this.delegate.get(i);
  }

  @Override // java.util.List
  public final int indexOf(Object obj) {
    return this.delegate.indexOf(obj);
  }

  @Override // java.util.List, java.util.Collection
  public final boolean isEmpty() {
    return this.delegate.isEmpty();
  }

  @Override // java.util.List
  public final Iterator<E> iterator() {
    // Reads size() on every hasNext, so elements added during iteration are visited and no
    // concurrent-modification check is made.
    final class ObservableIterator implements Iterator<E>, IteratorMarker {
      /**
       * This field stores the index of the element
       * that can be returned by the {@link #next} method.
       *
       * It equals 0 (zero) initially and it is set
       * to `index + 1` by the {@link #next} method.
       */
      public int index;

      @Override
      public final boolean hasNext() {
        return this.index != ObservableList.this.size();
      }

      @Override
      public final E next() {
        ObservableList<E> observableList = ObservableList.this;

        return observableList.get(this.index++);
      }

      @Override
      public final void remove() {
        // Decrementing first removes the element last returned by next, and the element that
        // shifts into its slot is returned by the following next.
        ObservableList.this.remove(--this.index);
      }
    }
    return new ObservableIterator();
  }

  @Override // java.util.List
  public final int lastIndexOf(Object obj) {
    return this.delegate.lastIndexOf(obj);
  }

  @Override // java.util.List
  public final ListIterator<E> listIterator() {
    // The delegate's iterator is returned, so set or add through it does not call onChanged.
    return this.delegate.listIterator();
  }

  @Override // java.util.List
  public final ListIterator<E> listIterator(int i) {
    return this.delegate.listIterator(i);
  }

  @Override // java.util.List, java.util.Collection
  public final boolean remove(Object obj) {
    if (!this.delegate.remove(obj)) {
      return false;
    }
    this.listener.getClass();
    return true;
  }

  @Override // java.util.List, java.util.Collection
  public final boolean removeAll(Collection<? extends Object> collection) {
    Iterator<? extends Object> it = collection.iterator();
    boolean z = false;
    while (it.hasNext()) {
      // Each element of the input removes every occurrence of it in this list.
      Object obj = it.next();
      // remove(Object) drops one occurrence per call, so this loop runs until none is left.
      while (remove(obj)) {
        this.listener.getClass();
        z = true;
      }
    }
    return z;
  }

  @Override // java.util.List
  public final E set(int i, E e) {
    // The replaced element is returned, while onChanged receives the new one.
    E e2 = this.delegate.set(i, e);
    this.listener.getClass();
    this.listener.onChanged(e);
    return e2;
  }

  @Override // java.util.List, java.util.Collection
  public final int size() {
    return this.delegate.size();
  }

  @Override // java.util.List
  public final List<E> subList(int i, int i2) {
    // The view belongs to the delegate, so changes through it are not reported.
    return this.delegate.subList(i, i2);
  }

  @Override // java.util.List, java.util.Collection
  public final Object[] toArray() {
    return ViewUtils.toObjectArray(this);
  }

  @Override // java.util.List, java.util.Collection
  public final <T> T[] toArray(T[] tArr) {
    return (T[]) ViewUtils.copyToArray(this, tArr);
  }

  /**
   * Callback that receives each element inserted into or set in the list.
   */
  public static abstract class ChangeListener<E> {
    public abstract void onChanged(E e);
  }
}
