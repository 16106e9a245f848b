/*
 * Routes events by string key to lifecycle-bound callbacks. subscribe adds a Subscriber to the
 * key's list and removes it on ON_DESTROY. post records the key's latest event and delivers it on
 * the main thread, and deliver runs each callback in the owner's lifecycleScope. The latest event
 * survives unsubscribe.
 */
package eventbus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Events by key. A subscriber receives an event only while its owner is at least minState, and is
 * dropped when the owner is destroyed; a sticky subscriber also gets the key's last event.
 */
class EventBus {
    private class Subscriber(
        val owner: LifecycleOwner,
        val minState: Lifecycle.State,
        val dispatcher: CoroutineDispatcher,
        val onReceived: (Any) -> Unit
    )

    /**
     * Copy-on-write lists let post iterate a snapshot while subscribe or ON_DESTROY change the
     * list.
     */
    private val subscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<Subscriber>>()
    private val lastEvents = ConcurrentHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> subscribe(
        owner: LifecycleOwner,
        key: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        sticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        /**
         * The cast is unchecked, so a mismatched event type fails with ClassCastException only
         * when an event arrives.
         */
        val subscriber = Subscriber(owner, minState, dispatcher) { onReceived(it as T) }
        subscribers.getOrPut(key) { CopyOnWriteArrayList() }.add(subscriber)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) subscribers[key]?.remove(subscriber)
            }
        })
        val last = lastEvents[key]
        if (sticky && last != null) {
            // withStateAtLeast waits for minState instead of dropping the event, so an owner that
            // is still starting gets the sticky event.
            owner.lifecycleScope.launch(dispatcher) { owner.lifecycle.withStateAtLeast(minState) { subscriber.onReceived(last) } }
        }
    }

    fun post(key: String, event: Any, delayMs: Long) {
        val send = Runnable {
            lastEvents[key] = event
            subscribers[key]?.forEach { deliver(it, event) }
        }
        // A delay of zero or less on the main thread delivers before post returns; anything else
        // is queued on the main Looper.
        if (delayMs <= 0 && Looper.myLooper() == Looper.getMainLooper()) send.run()
        else Handler(Looper.getMainLooper()).postDelayed(send, delayMs)
    }

    /**
     * Drops all subscribers of the key; the key's last event stays for later sticky subscribers.
     */
    fun unsubscribe(key: String) {
        subscribers.remove(key)
    }

    private fun deliver(subscriber: Subscriber, event: Any) {
        subscriber.owner.lifecycleScope.launch(subscriber.dispatcher) {
            // The state is checked when the coroutine runs; below minState, the event is lost, not
            // queued.
            if (subscriber.owner.lifecycle.currentState.isAtLeast(subscriber.minState)) subscriber.onReceived(event)
        }
    }
}

/** One shared instance per bus class. */
object EventBusHolder {
    /**
     * Each class is built once through its no-arg constructor; a class without one throws.
     */
    private val buses = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: Class<T>): T = buses.getOrPut(type) { type.getDeclaredConstructor().newInstance() } as T
}
