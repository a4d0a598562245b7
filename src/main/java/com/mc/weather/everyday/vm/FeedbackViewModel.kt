package com.mc.weather.everyday.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.FeedbackRepository

/** The server's answer to the last feedback sent (getFeedback) arrives in [client]. */
class FeedbackViewModel(val repository: FeedbackRepository) : ViewModel() {
    val client: LiveData<String> = MutableLiveData()
}
