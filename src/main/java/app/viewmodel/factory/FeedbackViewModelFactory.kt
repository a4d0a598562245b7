/*
 * Builds a FeedbackViewModel for Koin around a FeedbackRepository resolved from the given scope.
 */
package app.viewmodel.factory

import app.repository.FeedbackRepository
import com.mc.weather.everyday.vm.FeedbackViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedbackViewModelFactory : (Scope, DefinitionParameters) -> FeedbackViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): FeedbackViewModel {
        // Each call constructs a new view model; params are ignored.
        return FeedbackViewModel(scope.get<FeedbackRepository>())
    }
}
