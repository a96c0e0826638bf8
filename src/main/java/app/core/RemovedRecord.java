/*
 * Wraps an UploadRecord as a removal entry whose text form is Removed[record].
 */
package app.core;

public final class RemovedRecord {
   public final UploadRecord record;

   public RemovedRecord(UploadRecord record) {
      this.record = record;
   }

   @Override
   public final String toString() {
      return "Removed[" + this.record + ']';
   }
}
