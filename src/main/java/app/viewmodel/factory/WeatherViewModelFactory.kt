package app.viewmodel.factory

import app.repository.WeatherRepository
import com.mc.weather.everyday.vm.WeatherViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WeatherViewModelFactory : (Scope, DefinitionParameters) -> WeatherViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): WeatherViewModel {
        // Needs a WeatherRepository definition in the same scope chain, or resolution fails here.
        return WeatherViewModel(scope.get<WeatherRepository>())
    }
}
