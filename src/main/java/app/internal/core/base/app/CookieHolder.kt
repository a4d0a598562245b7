package app.internal.core.base.app

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.mc.weather.everyday.app.MyApplication

/**
 * Both properties are created on first access, so MyApplication.instance must already be set by
 * then. Cookies persist in SharedPreferences across restarts.
 */
object CookieHolder {

    /** SharedPreferences-backed cookie persistor */
    val persistor = SharedPrefsCookiePersistor(MyApplication.instance)
    /** OkHttp cookie jar with an in-memory cache over [persistor] */
    val cookieJar = PersistentCookieJar(SetCookieCache(), persistor)
}
