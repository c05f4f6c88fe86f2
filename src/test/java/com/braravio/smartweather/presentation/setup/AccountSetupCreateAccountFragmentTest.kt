package com.braravio.smartweather.presentation.setup

import android.app.Application
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.database.DatabaseConnector
import app.user.UserRepository
import app.di.modules.AppModule
import app.di.modules.CacheModule
import app.di.modules.DataSourceModule
import app.di.modules.PreferencesModule
import app.di.modules.WorkerModule
import id.SettingsRepository
import com.braravio.smartweather.R
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The application side of the stand-in Hilt components: Hilt's fragment-context flag, unset.
 */
class AccountTestApplication : Application(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = object : FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }
}

/**
 * A host that gives the account page its injected AccountAuthHelper the way the app's Hilt
 * components do.
 */
class AccountTestHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            override fun build(): FragmentComponent = AccountTestComponent()
        }
    }
}

class AccountTestComponent : FragmentComponent, GeneratedComponent, AccountSetupCreateAccountFragmentInjector,
    AccountSetupSignInFragmentInjector, HubSetupListInjector, HubSetupLocationFragmentInjector {
    override fun inject(fragment: AccountSetupCreateAccountFragment) {
        fragment.accountActions = accountActions()
    }

    override fun inject(fragment: AccountSetupSignInFragment) {
        fragment.accountActions = accountActions()
    }

    override fun inject(fragment: HubSetupListFragment) {
        fragment.settingsRepository = settingsRepository()
    }

    override fun inject(fragment: HubSetupLocationFragment) {
        fragment.settingsRepository = settingsRepository()
    }

    /** The settings repository as the app's modules build it, on the stand-in server. */
    private fun settingsRepository(): SettingsRepository {
        val appModule = AppModule()
        val retrofit = WorkerModule.provideWorker(appModule)
        return PreferencesModule.providePreferences(
            appModule, DataSourceModule.provideDataSource(appModule, retrofit), CacheModule.provideCache(appModule, retrofit)
        )
    }

    private fun accountActions(): AccountAuthHelper {
        val connector = Proxy.newProxyInstance(
            DatabaseConnector::class.java.classLoader, arrayOf(DatabaseConnector::class.java)
        ) { _, _, _ -> null } as DatabaseConnector
        return AccountAuthHelper(UserRepository(connector))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApplication::class)
class AccountSetupCreateAccountFragmentTest {

    @Test
    fun eachBadInputShowsItsAlertAndGoodInputCreatesTheUser() {
        val activity = Robolectric.buildActivity(AccountTestHostActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.accountSetupCreateAccountFragment)
        host.navController.setGraph(graph, null)
        ShadowLooper.idleMainLooper()

        val root = host.requireView()
        val email = root.findViewById<EditText>(R.id.editText)
        val inputs = listOf(R.id.input_field_include1, R.id.input_field_include2)
            .map { root.findViewById<android.view.View>(it).findViewById<EditText>(R.id.editText3) }

        fun submit(mail: String, password: String, again: String): String? {
            email.setText(mail)
            inputs[0].setText(password)
            inputs[1].setText(again)
            // The button ignores taps within 600 ms of the last one.
            ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS)
            root.findViewById<android.view.View>(R.id.primaryButton).performClick()
            ShadowLooper.idleMainLooper()
            val dialog = ShadowDialog.getLatestDialog() ?: return null
            val title = dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
            dialog.dismiss()
            return title
        }

        assertEquals(activity.getString(R.string.pws_error_invalid_email_heading), submit("not-an-email", "abc123", "abc123"))
        assertEquals(activity.getString(R.string.pws_error_invalid_password_heading), submit("ann@example.com", "abc12", "abc12"))
        assertEquals(activity.getString(R.string.pws_error_invalid_password_not_matching_heading), submit("ann@example.com", "abc123", "abc124"))

        submit("ann@example.com", "abc123", "abc123")
        assertEquals("ann@example.com", FirebaseAuth.getInstance().currentUser?.email)
    }
}
