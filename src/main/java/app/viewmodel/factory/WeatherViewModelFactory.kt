package app.viewmodel.factory

import app.repository.PrimaryViewModel
import com.mc.weather.everyday.vm.WeatherViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WeatherViewModelFactory : (Scope, DefinitionParameters) -> WeatherViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): WeatherViewModel {
        // Needs a PrimaryViewModel definition in the same scope chain, or resolution fails here.
        return WeatherViewModel(scope.get<PrimaryViewModel>())
    }
}
