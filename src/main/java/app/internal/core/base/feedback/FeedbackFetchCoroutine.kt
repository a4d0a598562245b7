/*
 * Fetches feedback on the IO dispatcher and, on success, publishes the returned string to the view
 * model's client LiveData.
 */
package app.internal.core.base.feedback

import androidx.lifecycle.MutableLiveData
import com.mc.weather.everyday.bean.FeedbackBean
import com.mc.weather.everyday.bean.base.ResultData
import com.mc.weather.everyday.vm.FeedbackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeedbackViewModel.getFeedback(bean: FeedbackBean) {
    val r = withContext(Dispatchers.IO) { repository.fetchFeedback(bean) }
    // Other results are ignored and client keeps its old value; setting value requires the
    // caller's coroutine to run on the main thread.
    if (r is ResultData.Success) {
        (client as MutableLiveData<String>).value = r.data
    }
}
