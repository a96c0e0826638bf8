package app.core;

import java.util.LinkedList;

/**
 * Holds at most four elements, oldest first; only add(E) enforces the limit, so other insert
 * methods can exceed it.
 */
public final class BoundedList<E> extends LinkedList<E> {
   public final int maxSize;

   public BoundedList() {
      this.maxSize = 4;
   }

   // Drops the oldest element once the size limit is exceeded.
   @Override
   public final boolean add(E element) {
      super.add(element);
      if (super.size() > this.maxSize) {
         this.remove();
      }

      return true;
   }
}
