/*
 * Queue state: head index, element count, and a backing array of initial capacity 16.
 */
package app.core;

public final class ObjectQueue<T> {
   public int head;
   public Object[] elements;
   public int size;

   public ObjectQueue() {
      this.elements = new Object[16];
   }
}
