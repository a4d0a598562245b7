package app.core.di.module.repository

typealias SecondaryViewModel = app.repository.FeedbackRepository
