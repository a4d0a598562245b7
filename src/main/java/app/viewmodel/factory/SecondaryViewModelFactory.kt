package app.viewmodel.factory

import app.core.di.module.repository.SecondaryViewModel
import app.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SecondaryViewModelFactory : (Scope, DefinitionParameters) -> SecondaryViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SecondaryViewModel {
        // Same shape as PrimaryViewModelFactory, so both depend on a resolvable RemoteDataSource
        // definition.
        return SecondaryViewModel(scope.get<RemoteDataSource>())
    }
}
