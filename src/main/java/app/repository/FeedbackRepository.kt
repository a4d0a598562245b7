package app.repository

import app.repository.datasource.loadFeedback
import app.repository.datasource.RemoteDataSource
import com.mc.weather.everyday.bean.FeedbackBean
import com.mc.weather.everyday.bean.base.ResultData

/** The feedback repository; a failed request comes back as ResultData.Error. */
class FeedbackRepository(private val remoteDataSource: RemoteDataSource) {
    suspend fun fetchFeedback(bean: FeedbackBean): ResultData<String> =
        try { loadFeedback(remoteDataSource, bean) } catch (e: Exception) { ResultData.Error(e) }
}
