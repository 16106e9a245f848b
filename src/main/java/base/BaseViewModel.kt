package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennenia.common.api.base.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.AdLogger

open class BaseViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()

    /**
     * Runs the call off the main thread and delivers its response to liveData; a failed call is
     * only logged, so the screen keeps going.
     */
    fun <T> request(
        block: suspend () -> BaseResponse<T>,
        liveData: MutableLiveData<BaseResponse<T>>,
        showLoading: Boolean = true
    ) {
        viewModelScope.launch {
            if (showLoading) loading.value = true
            try {
                // withContext hands back to the main dispatcher, so observers get the value on the
                // main thread; a thrown call leaves liveData untouched.
                liveData.value = withContext(Dispatchers.IO) { block() }
            } catch (e: Exception) {
                AdLogger.log("request failed: $e")
            } finally {
                // Runs on failure and cancellation too, so the spinner never stays on.
                if (showLoading) loading.value = false
            }
        }
    }
}
