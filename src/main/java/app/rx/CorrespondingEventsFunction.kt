package app.rx

import androidx.lifecycle.Lifecycle
import com.quanoto.modules.brick.base.lifecycle.OutsideLifecycleException
import io.reactivex.functions.Function

/**
 * Maps the lifecycle event a stream was bound at to the event that ends it: create to destroy,
 * start to stop, resume to pause, pause to stop, stop to destroy. Binding after destroy (or on any
 * other event) throws OutsideLifecycleException, which bindUntilDestroy treats as ended.
 */
object CorrespondingEventsFunction : Function<Lifecycle.Event, Lifecycle.Event> {
    override fun apply(lastEvent: Lifecycle.Event): Lifecycle.Event {
        return when (lastEvent) {
            Lifecycle.Event.ON_CREATE -> Lifecycle.Event.ON_DESTROY
            Lifecycle.Event.ON_START -> Lifecycle.Event.ON_STOP
            Lifecycle.Event.ON_RESUME -> Lifecycle.Event.ON_PAUSE
            Lifecycle.Event.ON_PAUSE -> Lifecycle.Event.ON_STOP
            Lifecycle.Event.ON_STOP -> Lifecycle.Event.ON_DESTROY
            else -> throw OutsideLifecycleException("Cannot bind to lifecycle when outside of it: $lastEvent")
        }
    }
}
