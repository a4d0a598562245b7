package app.viewmodel.factory

import app.repository.PrimaryViewModel
import app.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PrimaryViewModelFactory : (Scope, DefinitionParameters) -> PrimaryViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): PrimaryViewModel {
        // Resolved from the caller's scope; Koin throws if no RemoteDataSource definition is
        // registered.
        return PrimaryViewModel(scope.get<RemoteDataSource>())
    }
}
