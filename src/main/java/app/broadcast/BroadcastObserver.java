/*
 * Keeps an Android broadcast receiver registered on one context only while something needs it, and
 * passes each state it is given to every registered listener. Subclasses supply onReceive, and
 * updateRegistration hands this observer to a new ReceiverAdapter. After changing listeners or
 * keepAlive, callers call updateRegistration so the registration matches.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Iterator;

import app.sticker.filters.EventDispatcher;

public abstract class BroadcastObserver<StateT>
{

    public final EventDispatcher dispatcher;
    public final IntentFilter filter;
    public final Context context;
    /**
     * Raw set of listeners; notifyListeners casts each element to StateListener, so any other
     * object added here fails there with ClassCastException.
     */
    public final HashSet listeners;
    public ReceiverAdapter receiver;
    public volatile boolean keepAlive;

    public abstract void onReceive(final Context context, final Intent intent);

    public  BroadcastObserver(final EventDispatcher dispatcher,
                              final IntentFilter filter,
                              final Context context)
    {
        listeners = new HashSet();
        receiver = null;
        keepAlive = false;
        this.dispatcher = dispatcher;
        this.filter = filter;
        // The application context is kept when one exists, so registration and unregistration go
        // through the same long-lived context; the caller's context is used only when
        // getApplicationContext returns null.
        final Context _context = context.getApplicationContext();
        if (_context != null)
            this.context = _context;
        else
            this.context = context;
    }

    // Keeps the receiver registered only while it is kept alive or has listeners.
    public final void updateRegistration()
    {
        // The two checks cannot both be true in one call, so a call registers, unregisters or does
        // nothing. Example: keepAlive false, one listener, no receiver yet: a fresh
        // ReceiverAdapter is registered.
        if ((keepAlive || !listeners.isEmpty()) && receiver == null)
        {
            receiver = new ReceiverAdapter(this);
            context.registerReceiver(receiver, filter);
        }
        // Example: keepAlive false and the last listener removed: the receiver is unregistered and
        // set to null, so a later call can register a new one.
        if (!keepAlive && listeners.isEmpty() && receiver != null)
        {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final synchronized void notifyListeners(StateT state)
    {
        // Iterating a copy lets a listener add or remove listeners inside its callback without a
        // ConcurrentModificationException on the live set.
        HashSet snapshot = new HashSet(listeners);
        Iterator iter = snapshot.iterator();
        while (iter.hasNext())
        {
            StateListener listener = (StateListener) iter.next();
            listener.onStateChanged(state);
        }
    }
}
