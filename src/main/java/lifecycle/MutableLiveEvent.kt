package lifecycle

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicInteger

/**
 * LiveData for a stream of screen updates: every posted value reaches the observers, in order.
 * (MutableLiveData.postValue keeps only the last value posted before the main thread runs.)
 */
class MutableLiveEvent<T> : MutableLiveData<T>() {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val pending = AtomicInteger(0)

    fun post(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper() && pending.get() == 0) {
            setValue(value)
        } else {
            pending.incrementAndGet()
            mainHandler.post {
                pending.decrementAndGet()
                setValue(value)
            }
        }
    }
}
