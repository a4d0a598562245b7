/*
 * Builds a WeatherRepository for Koin around a RemoteDataSource resolved from the given scope.
 */
package app.viewmodel.factory

import app.repository.WeatherRepository
import app.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WeatherRepositoryFactory : (Scope, DefinitionParameters) -> WeatherRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): WeatherRepository {
        // Resolution fails here if no RemoteDataSource definition is reachable; params are
        // ignored.
        return WeatherRepository(scope.get<RemoteDataSource>())
    }
}
