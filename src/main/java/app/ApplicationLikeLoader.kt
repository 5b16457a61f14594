/*
 * Loads a fixed list of class names by reflection, keeps an instance of each one that implements
 * ApplicationLike, and passes the application's lifecycle on to those instances. The list is
 * filled once during construction through a synchronous RxJava chain, so the application must
 * create this loader and then forward attachBaseContext and onCreate to it. onCreate also
 * registers activity callbacks so that every loaded instance hears when a MainActivity is created.
 */
package app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.api.ApplicationLike
import io.reactivex.Observable
import io.dormetro.chat.main.MainActivity

class ApplicationLikeLoader(val application: Application) {

    companion object {
        /**
         * Fully qualified names, tried in order; each entry that loads and passes the filter adds
         * one instance, so list order sets the call order for every forwarded event.
         */
        private val likeClassNames = listOf("io.zenvivo.utils.LibUtilsApplication")

        /**
         * Class.forName with initialize set to true runs the class's static initializers, using
         * the current thread's context class loader.
         */
        private fun loadClass(name: String): Observable<out Class<*>> = 
        Observable.just(Class.forName(name, true, Thread.currentThread().contextClassLoader))

        /**
         * Only interfaces the class declares directly are checked, so a class that gets
         * ApplicationLike through a superclass or a subinterface is dropped by the filter.
         */
        private fun implementsLike(it: Class<*>): Boolean = it.interfaces.contains(ApplicationLike::class.java)

        /**
         * newInstance needs an accessible no-argument constructor; the cast matches what
         * implementsLike has just checked.
         */
        private fun instantiate(it: Class<*>): ApplicationLike = it.newInstance() as ApplicationLike

        private fun addApplicationLike(loader: ApplicationLikeLoader, like: ApplicationLike) {
            loader.applicationLikes.add(like)
        }
    }

    /**
     * Filled only during construction, then read in insertion order by each forwarding method;
     * with an empty list every forward does nothing.
     */
    private val applicationLikes = ArrayList<ApplicationLike>()

    /**
     * Loading happens at construction, before attachBaseContext or onCreate can be called.
     */
    init {
        loadApplicationLikes()
    }

    /**
     * 通过反射加载并实例化实现了ApplicationLike的类
     */
    @SuppressLint("CheckResult")
    private fun loadApplicationLikes() {
        // No scheduler is given, so the whole chain runs synchronously on the constructing thread
        // and the list is complete when init returns.
        Observable.fromIterable(likeClassNames)
            .flatMap { loadClass(it) }
            .filter { implementsLike(it) }
            .map { instantiate(it) }
            .subscribe { addApplicationLike(this, it) }
    }

    fun attachBaseContext(base: Context) {
        applicationLikes.forEach { it.attachBaseContext(base) }
    }

    fun onCreate() {
        applicationLikes.forEach { it.onCreate() }
        // Only MainActivity instances created after onCreate reach onMainActivityCreated.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Called for every activity the application creates; only MainActivity is passed on,
            // to each loaded instance in list order.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is MainActivity) {
                    applicationLikes.forEach {
                        it.onMainActivityCreated(activity)
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }

        })
    }
}
