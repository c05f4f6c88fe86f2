package G1

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * LiveData for a stream of screen updates: every posted value reaches the observers, in order.
 * (MutableLiveData.postValue keeps only the last value posted before the main thread runs.)
 */
class MutableLiveEvent<T> : MutableLiveData<T>() {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun post(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            mainHandler.post { setValue(value) }
        }
    }
}
