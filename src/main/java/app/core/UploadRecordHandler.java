/*
 * Defines how upload records are offered through a dispatcher and cleaned out of storage once the
 * outcome is known. processRemoval sends the record data to the dispatcher's requestOffer with a
 * callback. On Success the record is deleted from SessionStorage. On a Failure that the handler
 * judges removable, the whole session is deleted, but only when its index holds no further
 * records. In both branches the result is then passed on to the caller's callback.
 * isPermanentError gives a default rule for which failures count as final.
 */
package app.core;

import text.LogMessages;
import util.ArrayFactory;

public interface UploadRecordHandler {
   SessionRequestHandler getDispatcher();

   UploadStorage getStorage();

   /**
    * processRemoval calls this to decide whether a failed offer may trigger deleting the session.
    */
   boolean isRemovable(ApiResult.Failure failure);

   void process(UploadRecordData data, gd.l_2<? super ApiResult<wc.i_2>, wc.i_2> callback);

   public static final class UploadRecordHandlerDefaults {
      /**
       * getStorage must return a SessionStorage, since both branches cast to it; any other type
       * throws ClassCastException.
       */
      public static void processRemoval(UploadRecordHandler handler, UploadRecordData data, gd.l_2<? super ApiResult<wc.i_2>, wc.i_2> callback) {
         final class ResultCallback extends hd.i_2 implements gd.l_2 {
            @Override
            public final Object invoke(Object o) {
               // A result that is neither Success nor Failure deletes nothing and is not passed to
               // the callback.
               ApiResult result = (ApiResult) o;
               LogLevel level = LogLevel.DEBUG;
               if (result instanceof ApiResult.Success) {
                  Logger logger = Logger.INSTANCE;
                  // Only a mode that maps to case 1 produces a log line; every other mode skips
                  // logging without affecting the deletion that follows.
                  int mode = logger.resolveMode(4194304L, true, level);
                  switch (Logger.WhenMappings.mapping[ArrayFactory.ordinal(mode)]) {
                     case 1:
                        logger.log(4194304L, level, "UploadRecordBase",
                              androidx.activity.h_2.b(4194304L,
                              new StringBuilder()
                              .append(android.support.v4.media.e.b("onSuccess() deleting record with: sessionId = ")
                              .append(data.sessionId).append(", recordIndex = ").append(data.recordIndex).toString())
                              .append(", [logAspect: "), ']'));
                        break;
                     default:
                        break;
                  }
                  ((SessionStorage) handler.getStorage()).deleteRecord(data.sessionId, data.recordIndex);
                  callback.invoke(result);
               } else if (result instanceof ApiResult.Failure) {
                  if (handler.isRemovable((ApiResult.Failure) result)) {
                     String sessionId = data.sessionId;
                     SessionStorage storage = (SessionStorage) handler.getStorage();
                     Logger logger = Logger.INSTANCE;
                     int mode = logger.resolveMode(4194304L, false, level);
                     int[] mapping = Logger.WhenMappings.mapping;
                     switch (mapping[ArrayFactory.ordinal(mode)]) {
                        case 1:
                           logger.log(4194304L, level, "SessionStorage",
                                 LogMessages.build("deleteSessionIfPossible() called with: sessionId = ", sessionId,
                                 new StringBuilder(), ", [logAspect: ", 4194304L, ']'));
                           break;
                        default:
                           break;
                     }
                     // The session is only deleted once its index no longer holds it.
                     if (!((SessionIndex) storage.index).hasRecords(sessionId)) {
                        switch (mapping[ArrayFactory.ordinal(logger.resolveMode(4194304L, false, level))]) {
                           case 1:
                              logger.log(4194304L, level, "SessionStorage",
                                    LogMessages.build("deleteSessionIfPossible() deleting sessionId = ", sessionId,
                                    new StringBuilder(), ", [logAspect: ", 4194304L, ']'));
                              break;
                           default:
                              break;
                        }
                        // Runs only after the hasRecords check; a session that still lists records
                        // is kept.
                        storage.deleteSession(sessionId);
                     }
                  }
                  // Reached for removable and non-removable failures alike.
                  callback.invoke(result);
               }
               return wc.i_2.a;
            }

            public ResultCallback() {
               super(1);
            }
         }
         // The ResultCallback runs when the dispatcher reports the outcome of this offer, carrying
         // data and callback in its closure.
         handler.getDispatcher().requestOffer(data, new ResultCallback());
      }

      // 4xx responses and the code -2 count as permanent errors.
      public static boolean isPermanentError(UploadRecordHandler handler, ApiResult.Failure failure) {
         boolean isClientError;
         // The range is half-open: 400 and 499 qualify, 500 does not, so a 503 returns false while
         // a 404 returns true.
         if (400 <= failure.responseCode && failure.responseCode < 500) {
            isClientError = true;
         } else {
            isClientError = false;
         }

         // A code of -2 is also final even though it lies outside the 4xx range.
         if (isClientError || failure.responseCode == -2) {
            return true;
         }
         return false;
      }
   }
}
