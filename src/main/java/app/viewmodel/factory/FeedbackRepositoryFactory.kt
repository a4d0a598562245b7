package app.viewmodel.factory

import app.repository.FeedbackRepository
import app.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedbackRepositoryFactory : (Scope, DefinitionParameters) -> FeedbackRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): FeedbackRepository {
        // Same shape as WeatherRepositoryFactory, so both depend on a resolvable RemoteDataSource
        // definition.
        return FeedbackRepository(scope.get<RemoteDataSource>())
    }
}
