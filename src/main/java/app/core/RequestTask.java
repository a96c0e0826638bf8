/*
 * Runnable that sends one HTTPS request on whichever thread runs it and reports the outcome
 * through a callback. It builds the URL, logs it at debug level, configures the client, opens a
 * connection with the request headers, writes the request and passes the read response to
 * onSuccess; any exception is logged at warn level and sent to onFailure. Once opened, the
 * connection is disconnected by the finally block whether the request succeeded or not.
 */
package app.core;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import com.cyvazo.HttpClient;

import kotlin.jvm.internal.Intrinsics;
import app.enums.EnumOrdinals;
import app.log.LogAspects;

public final class RequestTask implements Runnable {
    public final LabeledResult request;
    public final HttpClient.ResponseCallback callback;
    public final HttpClient client;
    
    @Override
    public final void run() {
        // Declared outside the try so the finally block can reach it; it stays null if the failure
        // happens before openConnection, and then nothing is disconnected.
        HttpsURLConnection connection = null;
        
        try {
            try {
                // Build the request URL
                URL url = PrefsStore.buildUrl(request);
                Logger logger = Logger.INSTANCE;
                LogLevel debugLevel = LogLevel.DEBUG;
                int logState = logger.logState(1L, false, debugLevel);
                // Only the log state that maps to 1 writes the line; every other state skips
                // logging.
                switch (Logger.StateMappings.mapping[EnumOrdinals.ordinal(logState)]) {
                    case 1:
                        logger.log(1L, debugLevel, "HttpClient",
                                Intrinsics.stringPlus("[POST] ", url) + ", [logAspect: " + LogAspects.describe(1L) + "]");
                        break;
                    default:
                        break;
                }
                
                // Create and configure POST connection
                client.configure(request.options);
                connection = client.openConnection(url, request.headers);
                
                // Write the request to the connection
                client.writeRequest(connection, request);
                
                // Get response and invoke success callback
                callback.onSuccess(client.readResponse(connection));
                
            } catch (Exception e) {
                // Log error with exception details
                Logger logger = Logger.INSTANCE;
                LogLevel warnLevel = LogLevel.WARN;
                int logState = logger.logState(1L, false, warnLevel);
                switch (Logger.StateMappings.mapping[EnumOrdinals.ordinal(logState)]) {
                    case 1:
                        logger.log(1L, warnLevel, "HttpClient",
                                Intrinsics.stringPlus("Rest failed! exception = ", DebugFormatKt.toDebugString(e))
                                + ", [logAspect: " + LogAspects.describe(1L) + "]");
                        break;
                    default:
                        break;
                }
                // Exceptions thrown inside onSuccess are caught here too, so onFailure can follow
                // an onSuccess call for the same request.
                callback.onFailure(e);
            }
        } finally {
            // Ensure connection is closed
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    
    public RequestTask(HttpClient client, LabeledResult request, HttpClient.ResponseCallback callback) {
        this.client = client;
        this.request = request;
        this.callback = callback;
    }
}
