/*
 * Submits feedback through the given RemoteDataSource and returns its Success or Error result
 * unchanged.
 */
package app.repository.datasource

import com.mc.weather.everyday.bean.FeedbackBean
import com.mc.weather.everyday.bean.base.ResultData

suspend fun loadFeedback(remoteDataSource: RemoteDataSource,bean:FeedbackBean): ResultData<String> {
    return remoteDataSource.requestFeedback(bean)
}
