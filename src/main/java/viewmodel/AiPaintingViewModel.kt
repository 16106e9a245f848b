package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import baidu.BaiduApi
import baidu.Txt2ImgResult
import base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** AI painting: startQuery submits the txt2img task, then each timer tick (setCurrentStep) polls it. */
class AiPaintingViewModel : BaseViewModel() {

    val errorMessage = MutableLiveData<String>()
    /** The step the activity's timer runs: STEP_QUERY once a task is submitted. */
    val stepState = MutableLiveData<Int>()
    val queryResult = MutableLiveData<Txt2ImgResult>()
    /**
     * taskId is written on an IO thread and read on the thread of the timer ticks.
     */
    @Volatile
    private var taskId = ""

    fun startQuery(keyword: String, style: String) {
        viewModelScope.launch(Dispatchers.IO) {
            BaiduApi.txt2img(keyword, style, {
                taskId = it
                stepState.postValue(STEP_QUERY)
            }, { errorMessage.postValue(it) })
        }
    }

    fun setCurrentStep(step: Int) {
        // Ticks with another step, or before a task id exists, do nothing.
        if (step != STEP_QUERY || taskId.isEmpty()) return
        // Copied so the request uses the id as it was at this tick.
        val id = taskId
        viewModelScope.launch(Dispatchers.IO) {
            BaiduApi.getImg(id, { queryResult.postValue(it) }, { errorMessage.postValue(it) })
        }
    }

    companion object {
        const val STEP_QUERY = 1
    }
}
