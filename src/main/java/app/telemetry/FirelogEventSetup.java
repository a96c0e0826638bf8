/*
 * Constructing an instance sends one LogEventRequest for "common" through the LogTransport held
 * statically in FirelogService and discards the response. All of it runs under the FirelogService
 * class lock, so concurrent constructors cannot create two transports.
 */
package app.telemetry;

import app.telemetry.firelog.FirelogService;
import app.telemetry.firelog.LogEventRequest;
import app.telemetry.firelog.LogEventResponse;
import app.telemetry.firelog.LogTransport;

public final class FirelogEventSetup {

    public FirelogEventSetup() {
        synchronized (FirelogService.class) {
            // Bit 1 stands for enableFirelog and bit 2 for firelogEventType; with both set the
            // value is 3, the check passes and no exception is thrown.
            byte missing = (byte) (1 | 2);
            StringBuilder str;
            if (missing != 3) {
                str = new StringBuilder();
                if ((missing & 1) == 0) {
                    str.append(" enableFirelog");
                }
                if ((missing & 2) == 0) {
                    str.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:" + str);
            }
            LogEventRequest request = new LogEventRequest("common", true, 1);

            // Java locks are re-entrant, so taking the class lock again here while already holding
            // it does not block.
            synchronized (FirelogService.class) {
                // The shared transport is created on first use.
                if (FirelogService.transport == null) {
                    FirelogService.transport = new LogTransport();
                }
                LogEventResponse response = (LogEventResponse) FirelogService.transport.send(request);
            }
        }

    }


}
