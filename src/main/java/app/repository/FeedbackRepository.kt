package app.repository

import app.repository.datasource.FeedbackCoroutine
import app.repository.datasource.RemoteDataSource
import com.mc.weather.everyday.bean.FeedbackBean
import com.mc.weather.everyday.bean.base.ResultData

/** The feedback repository (also named SecondaryViewModel); a failed request comes back as ResultData.Error. */
class FeedbackRepository(private val remoteDataSource: RemoteDataSource) {
    suspend fun fetchFeedback(bean: FeedbackBean): ResultData<String> =
        try { FeedbackCoroutine(remoteDataSource, bean) } catch (e: Exception) { ResultData.Error(e) }
}
