/*
 * Builds the app's dependency graph as a chain of nested components: the root component creates
 * retained components, which create activity components, which in turn create fragment and view
 * model components. Each child keeps references to its parents and reads application-wide objects
 * through static accessors on AppComponentImpl, whose providers are memoized so every scope shares
 * one instance of each. SwitchingProvider classes map an integer id to the code that constructs
 * one binding, resolving that binding's dependencies only when get() runs. Each component is made
 * by its builder, with the required argument set before build(), and its inject methods then copy
 * dependencies into framework objects.
 */
package app.di;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import accountmanagement.AccountManagementFragmentInjection;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.advisory.AdvisoryService;
import repository.AdvisoryRepository;
import app.advisorykeys.AdvisoryDetailViewModelFlag;
import app.advisorykeys.AdvisoryDetailViewModelFlagKey;
import app.advisorykeys.AdvisoryDetailViewModelMapKey;
import app.advisorykeys.AdvisoryListViewModelFlag;
import app.advisorykeys.AdvisoryListViewModelFlagKey;
import app.advisorykeys.AdvisoryListViewModelMapKey;
import app.broadcast.NotificationReceiverInjection;
import service.CellService;
import app.database.DatabaseConnector;
import app.di.modules.AccountModule;
import app.di.modules.AnalyticsModule;
import app.di.modules.AppModule;
import app.di.modules.AuthModule;
import app.di.modules.CacheModule;
import app.di.modules.DataSourceModule;
import app.di.modules.DatabaseModule;
import app.di.modules.ForecastModule;
import app.di.modules.NetworkModule;
import app.di.modules.PreferencesModule;
import app.di.modules.ServiceModule;
import app.di.modules.WorkerModule;
import service.ForecastService;
import app.locationlist.LocationCustomNameFragmentInjection;
import app.locationlist.LocationListMapFragmentInjection;
import app.locationlist.LocationSearchViewModelFlag;
import app.locationlist.LocationSearchViewModelFlagKey;
import app.locationlist.LocationSearchViewModelMapKey;
import app.notification.NotificationRefresher;
import app.user.UserRepository;
import app.weather.ForecastRepository;

import retrofit2.Retrofit;

import cell.CellRepository;

import com.braravio.smartweather.application.BaseApplication;
import com.braravio.smartweather.broadcast.NotificationServiceReceiver;
import com.braravio.smartweather.presentation.advisory.AdvisoryDetailFragment;
import com.braravio.smartweather.presentation.advisory.AdvisoryDetailViewModel;
import com.braravio.smartweather.presentation.advisory.AdvisoryListFragment;
import com.braravio.smartweather.presentation.advisory.AdvisoryListViewModel;
import com.braravio.smartweather.presentation.arbitraryhome.ArbitraryHomeFragment;
import com.braravio.smartweather.presentation.dashboard.DashboardActivity;
import com.braravio.smartweather.presentation.dashboard.DashboardPresenterInjector;
import com.braravio.smartweather.presentation.forecast.AirQualityFragment;
import com.braravio.smartweather.presentation.forecast.ForecastFragment;
import com.braravio.smartweather.presentation.history.HistoryFragment;
import com.braravio.smartweather.presentation.home.HomeFragment;
import com.braravio.smartweather.presentation.home.HomeFragmentFieldSetter;
import com.braravio.smartweather.presentation.home.MainActivity;
import com.braravio.smartweather.presentation.home.MainActivityBinder;
import com.braravio.smartweather.presentation.home.MainViewModel;
import com.braravio.smartweather.presentation.home.MainViewModelFlag;
import com.braravio.smartweather.presentation.home.MainViewModelFlagKey;
import com.braravio.smartweather.presentation.home.MainViewModelMapKey;
import com.braravio.smartweather.presentation.home.SwitchLocationsFragment;
import com.braravio.smartweather.presentation.locationlist.LocationCustomNameFragment;
import com.braravio.smartweather.presentation.locationlist.LocationListFragment;
import com.braravio.smartweather.presentation.locationlist.LocationListMapFragment;
import com.braravio.smartweather.presentation.locationlist.LocationSearchFragment;
import com.braravio.smartweather.presentation.locationlist.LocationSearchViewModel;
import com.braravio.smartweather.presentation.settings.AccountManagementFragment;
import com.braravio.smartweather.presentation.settings.SettingsFragment;
import com.braravio.smartweather.presentation.setup.AccountAuthHelper;
import com.braravio.smartweather.presentation.setup.AccountSetupCreateAccountFragment;
import com.braravio.smartweather.presentation.setup.AccountSetupCreateAccountFragmentInjection;
import com.braravio.smartweather.presentation.setup.AccountSetupSignInFragment;
import com.braravio.smartweather.presentation.setup.AccountSetupSignInFragmentInjection;
import com.braravio.smartweather.presentation.setup.DeviceSetupReplaceListFragment;
import com.braravio.smartweather.presentation.setup.HubSetupListFragment;
import com.braravio.smartweather.presentation.setup.HubSetupListFragmentInjection;
import com.braravio.smartweather.presentation.setup.HubSetupLocationFragment;
import com.braravio.smartweather.presentation.setup.HubSetupLocationFragmentInjection;
import com.braravio.smartweather.presentation.setup.SetupActivity;
import com.braravio.smartweather.presentation.shortcuts.ShortcutForecastActivity;
import com.braravio.smartweather.presentation.shortcuts.ShortcutActivityFieldInjector;
import com.braravio.smartweather.presentation.status.StatusActivity;
import com.braravio.smartweather.presentation.status.StatusViewModel;
import com.braravio.smartweather.presentation.status.StatusViewModelFlag;
import com.braravio.smartweather.presentation.status.StatusViewModelFlagKey;
import com.braravio.smartweather.presentation.status.StatusViewModelMapKey;
import com.braravio.smartweather.presentation.widgets.TempestGoogleAssistantWidgetMed;
import com.braravio.smartweather.presentation.widgets.UpdateWidgetWorker;
import com.braravio.smartweather.presentation.widgets.WidgetConfigurationActivity;
import com.braravio.smartweather.presentation.widgets.WidgetConfigurationViewModel;
import com.braravio.smartweather.presentation.widgets.WidgetConfigurationViewModelFlag;
import com.braravio.smartweather.presentation.widgets.WidgetConfigurationViewModelFlagKey;
import com.braravio.smartweather.presentation.widgets.WidgetConfigurationViewModelMapKey;
import com.braravio.smartweather.presentation.widgets.WidgetInjectors;
import com.braravio.smartweather.service.UpdateNotificationWorker;

import id.DeviceLockedStatusApi;
import id.LocationApi;
import id.SettingsRepository;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Holds every component implementation as a nested class; the only public way in is builder(),
 * which starts the root of the graph.
 */
public final class DaggerAppComponent {
   public static Builder builder() {
      return new Builder();
   }

   public static final class Builder {
      /**
       * No setter assigns this field, so build() always creates a new AppModule with its
       * no-argument constructor.
       */
      private AppModule appModule;
      private ApplicationContextModule applicationModuleHolder;

      /**
       * Despite its name, this sets the ApplicationContextModule holder, not the appModule field. build() relies on
       * it having been called first; otherwise a null holder is passed on.
       */
      public Builder appModule(ApplicationContextModule applicationModule) {
         this.applicationModuleHolder = Preconditions.checkNotNull(applicationModule);
         return this;
      }

      /**
       * The resulting AppComponentImpl wires all application-wide providers in its constructor,
       * but no binding is constructed until a provider is first asked for a value.
       */
      public AppComponent build() {
         if (this.appModule == null) {
            this.appModule = new AppModule();
         }

         // Throws IllegalStateException when appModule(...) was never called, so a missing
         // application context fails here rather than at the first injection.
         Preconditions.checkBuilderRequirement(this.applicationModuleHolder, ApplicationContextModule.class);
         return new AppComponentImpl(this.appModule, this.applicationModuleHolder);
      }

      private Builder() {
      }
   }

   /**
    * Collects the SavedStateHandleHolder a retained component requires;
    * AppComponentImpl.retainedComponentBuilder() creates a new one of these for each request.
    */
   private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
      private SavedStateHandleHolder activityComponentHolder;
      private final AppComponentImpl appComponent;

      @Override
      public ActivityRetainedComponent build() {
         Preconditions.checkBuilderRequirement(this.activityComponentHolder, SavedStateHandleHolder.class);
         return new ActivityRetainedCImpl(this.appComponent, this.activityComponentHolder);
      }

      @Override
      public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder activityComponentHolder) {
         // checkNotNull rejects a null holder at once with NullPointerException, before build() is
         // ever reached.
         this.activityComponentHolder = Preconditions.checkNotNull(activityComponentHolder);
         return this;
      }

      private ActivityRetainedCBuilder(AppComponentImpl appComponent) {
         this.appComponent = appComponent;
      }
   }

   /**
    * Component that outlives individual activity instances; it exposes one
    * ActivityRetainedLifecycle and hands out activity component builders that point back to it and
    * to the root component.
    */
   private static final class ActivityRetainedCImpl extends ActivityRetainedComponent {
      private Provider<ActivityRetainedLifecycle> viewModelLifecycleProvider;
      private final ActivityRetainedCImpl self;
      private final AppComponentImpl appComponent;

      private void initialize(SavedStateHandleHolder activityComponentHolder) {
         // DoubleCheck memoizes the lifecycle with locking, so repeated
         // getActivityRetainedLifecycle() calls on this component return the same object, even
         // from different threads.
         this.viewModelLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(this.appComponent, this.self, 0));
      }

      @Override
      public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
         return this.viewModelLifecycleProvider.get();
      }

      @Override
      public ActivityComponentBuilder activityComponentBuilder() {
         // Each call returns a new builder; every activity component built from it shares this
         // retained component through activityRetainedCImpl.
         return new ActivityCBuilder(this.appComponent, this.self);
      }

      private ActivityRetainedCImpl(AppComponentImpl appComponent, SavedStateHandleHolder activityComponentHolder) {
         // self is set before initialize so the SwitchingProvider created there captures this
         // component rather than null.
         this.self = this;
         this.appComponent = appComponent;
         this.initialize(activityComponentHolder);
      }

      private static final class SwitchingProvider<T> implements Provider<T> {
         private final AppComponentImpl appComponent;
         private final ActivityRetainedCImpl activityRetainedCImpl;
         private final int id;

         SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl, int id) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.id = id;
         }

         @Override
         public T get() {
            // Only id 0 is handled in this scope; any other id throws AssertionError, so a new
            // retained binding needs a branch added here.
            if (this.id != 0) {
               throw new AssertionError(this.id);
            }
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
         }
      }
   }

   /**
    * Takes the activity being created and builds an ActivityCImpl tied to the same root and
    * retained components that this builder was given.
    */
   private static final class ActivityCBuilder implements ActivityComponentBuilder {
      private Activity activity;
      private final AppComponentImpl appComponent;
      private final ActivityRetainedCImpl activityRetainedCImpl;

      @Override
      public ActivityCBuilder activity(Activity activity) {
         this.activity = Preconditions.checkNotNull(activity);
         return this;
      }

      @Override
      public ActivityComponent build() {
         // An activity must be supplied through activity(...) first; otherwise
         // IllegalStateException is thrown.
         Preconditions.checkBuilderRequirement(this.activity, Activity.class);
         return new ActivityCImpl(this.appComponent, this.activityRetainedCImpl, this.activity);
      }

      private ActivityCBuilder(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl) {
         this.appComponent = appComponent;
         this.activityRetainedCImpl = activityRetainedCImpl;
      }
   }

   /**
    * Per-activity component: it performs member injection for three activities and supplies the
    * view model factory setup, reading every injected object from the root component's shared
    * providers.
    */
   private static final class ActivityCImpl extends ActivityComponent {
      private final ActivityCImpl self;
      private final AppComponentImpl appComponent;
      private final ActivityRetainedCImpl activityRetainedCImpl;

      private DashboardActivity injectDashboardActivityMembers(DashboardActivity activity) {
         // repositoryProvider is memoized at the root, so every activity, fragment, view model and
         // worker that takes a ForecastRepository gets the same instance; the raw Provider result
         // is cast to the field's declared type.
         DashboardPresenterInjector.injectPresenter(activity, (ForecastRepository) AppComponentImpl.repositoryProviderOf(this.appComponent).get());
         return activity;
      }

      private MainActivity injectMainActivityMembers(MainActivity activity) {
         // The location provider set on MainActivity is the shared SettingsRepository from
         // preferencesProvider, which is id 5 at the root.
         MainActivityBinder.setLocationProvider(activity, (SettingsRepository) AppComponentImpl.preferencesProviderOf(this.appComponent).get());
         return activity;
      }

      private ShortcutForecastActivity injectShortcutForecastActivityMembers(ShortcutForecastActivity activity) {
         // ShortcutForecastActivity gets the shared ForecastRepository from id 1 through a method
         // named injectSettings; the object passed is that repository, not a settings object.
         ShortcutActivityFieldInjector.injectSettings(activity, (ForecastRepository) AppComponentImpl.repositoryProviderOf(this.appComponent).get());
         return activity;
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
         // Each call builds a fresh flag map from i() and a fresh ViewModelCBuilder, which Hilt's
         // factory uses to build view model components under this activity's retained component.
         return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.i(), new ViewModelCBuilder(this.appComponent, this.activityRetainedCImpl));
      }

      @Override
      public void injectDashboardActivity(DashboardActivity activity) {
         this.injectDashboardActivityMembers(activity);
      }

      @Override
      public void injectShortcutForecastActivity(ShortcutForecastActivity activity) {
         this.injectShortcutForecastActivityMembers(activity);
      }

      @Override
      public void injectMainActivity(MainActivity activity) {
         this.injectMainActivityMembers(activity);
      }

      @Override
      public void injectWidgetConfigurationActivity(WidgetConfigurationActivity activity) {
      }

      @Override
      public void injectStatusActivity(StatusActivity activity) {
      }

      @Override
      public void injectSetupActivity(SetupActivity activity) {
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
         return new FragmentCBuilder(this.appComponent, this.activityRetainedCImpl, this.self);
      }

      /**
       * Returns a Boolean flag for each of the six view model classes, keyed by strings that
       * LazyClassKeyMap turns a Class lookup into. The capacity of 6 matches the six entries, and
       * adding a view model means adding an entry both here and in
       * ViewModelCImpl.getHiltViewModelMap().
       */
      public Map<Class<?>, Boolean> i() {
         return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(6).put(AdvisoryDetailViewModelFlagKey.key, AdvisoryDetailViewModelFlag.provide())
               .put(AdvisoryListViewModelFlagKey.key, AdvisoryListViewModelFlag.provide())
               .put(LocationSearchViewModelFlagKey.key, LocationSearchViewModelFlag.provide())
               .put(MainViewModelFlagKey.key, MainViewModelFlag.provide())
               .put(StatusViewModelFlagKey.key, StatusViewModelFlag.provide())
               .put(WidgetConfigurationViewModelFlagKey.key, WidgetConfigurationViewModelFlag.provide()).build());
      }

      private ActivityCImpl(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
         this.self = this;
         this.appComponent = appComponent;
         this.activityRetainedCImpl = activityRetainedCImpl;
      }
   }

   /**
    * Per-view-model component: it holds one unscoped provider per view model class, so each get()
    * constructs a new view model and any per-model repository, while shared services come from the
    * root component.
    */
   private static final class ViewModelCImpl extends ViewModelComponent {
      private final ViewModelCImpl self;
      private final AppComponentImpl appComponent;
      private final ActivityRetainedCImpl activityRetainedCImpl;
      private Provider<AdvisoryDetailViewModel> advisoryDetailViewModelProvider;
      private Provider<AdvisoryListViewModel> advisoryListViewModelProvider;
      private Provider<LocationSearchViewModel> locationSearchViewModelProvider;
      private Provider<MainViewModel> mainViewModelProvider;
      private Provider<StatusViewModel> statusViewModelProvider;
      private Provider<WidgetConfigurationViewModel> widgetConfigurationViewModelProvider;

      @Override
      public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
         // Maps each view model class to its provider through the MapKey strings; a class with no
         // entry here has no provider in this component, so this map and ActivityCImpl.i() must
         // list the same six view models.
         return LazyClassKeyMap.of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(6).put(AdvisoryDetailViewModelMapKey.key, (javax.inject.Provider) this.advisoryDetailViewModelProvider)
               .put(AdvisoryListViewModelMapKey.key, (javax.inject.Provider) this.advisoryListViewModelProvider)
               .put(LocationSearchViewModelMapKey.key, (javax.inject.Provider) this.locationSearchViewModelProvider)
               .put(MainViewModelMapKey.key, (javax.inject.Provider) this.mainViewModelProvider)
               .put(StatusViewModelMapKey.key, (javax.inject.Provider) this.statusViewModelProvider)
               .put(WidgetConfigurationViewModelMapKey.key, (javax.inject.Provider) this.widgetConfigurationViewModelProvider).build());
      }

      @Override
      public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
         // No view model here is bound for assisted creation, so this map is always empty.
         return Collections.emptyMap();
      }

      /**
       * Static bridge so SwitchingProvider can reach the private factory; each call creates a new
       * AdvisoryRepository, so the detail and list view models never share one, though both wrap
       * the single AdvisoryService from authProvider, id 11.
       */
      static AdvisoryRepository advisoryStore(ViewModelCImpl viewModelCImpl) {
         return viewModelCImpl.advisoryRepo();
      }

      private AdvisoryRepository advisoryRepo() {
         return new AdvisoryRepository((AdvisoryService) AppComponentImpl.authProviderOf(this.appComponent).get());
      }

      static CellRepository locationStore(ViewModelCImpl viewModelCImpl) {
         return viewModelCImpl.locationRepo();
      }

      /**
       * Builds a new CellRepository over the shared CellService from accountProvider, id 12, on
       * each call; only MainViewModel uses it.
       */
      private CellRepository locationRepo() {
         return new CellRepository((CellService) AppComponentImpl.accountProviderOf(this.appComponent).get());
      }

      private void initialize(SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelModule) {
         // The ids match the switch branches in SwitchingProvider.get(): 0 advisory detail, 1
         // advisory list, 2 location search, 3 main, 4 status, 5 widget configuration. None is
         // wrapped in DoubleCheck, so each get() returns a new view model.
         this.advisoryDetailViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedCImpl, this.self, 0);
         this.advisoryListViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedCImpl, this.self, 1);
         this.locationSearchViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedCImpl, this.self, 2);
         this.mainViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedCImpl, this.self, 3);
         this.statusViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedCImpl, this.self, 4);
         this.widgetConfigurationViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedCImpl, this.self, 5);
      }

      private ViewModelCImpl(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelModule) {
         // self is assigned first because the providers made in initialize capture it and later
         // pass it to advisoryStore and locationStore.
         this.self = this;
         this.appComponent = appComponent;
         this.activityRetainedCImpl = activityRetainedCImpl;
         this.initialize(savedStateHandle, viewModelModule);
      }

      /**
       * Dispatches on id to construct one view model, reaching repositories through the component
       * references it keeps, at the moment get() is called.
       */
      private static final class SwitchingProvider<T> implements Provider<T> {
         private final AppComponentImpl appComponent;
         private final ActivityRetainedCImpl activityRetainedCImpl;
         private final ViewModelCImpl viewModelCImpl;
         private final int id;

         SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.viewModelCImpl = viewModelCImpl;
            this.id = id;
         }

         @Override
         public T get() {
            switch(this.id) {
            case 0:
               return (T) new AdvisoryDetailViewModel(ViewModelCImpl.advisoryStore(this.viewModelCImpl));
            case 1:
               return (T) new AdvisoryListViewModel(ViewModelCImpl.advisoryStore(this.viewModelCImpl));
            case 2:
               return (T) new LocationSearchViewModel((SettingsRepository) AppComponentImpl.preferencesProviderOf(this.appComponent).get());
            case 3:
               // MainViewModel takes three inputs: the shared ForecastRepository, the shared
               // SettingsRepository and a freshly built CellRepository; asking for the first may
               // construct ids 1, 2 and 3 at the root if none of them exists yet.
               return (T) new MainViewModel((ForecastRepository) AppComponentImpl.repositoryProviderOf(this.appComponent).get(),
                     (SettingsRepository) AppComponentImpl.preferencesProviderOf(this.appComponent).get(),
                     ViewModelCImpl.locationStore(this.viewModelCImpl));
            case 4:
               // StatusViewModel receives the Application wrapped by the ApplicationContextModule
               // that Builder.appModule(...) stored, plus the shared SettingsRepository.
               return (T) new StatusViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.appModuleHolderOf(this.appComponent)),
                     (SettingsRepository) AppComponentImpl.preferencesProviderOf(this.appComponent).get());
            case 5:
               return (T) new WidgetConfigurationViewModel((SettingsRepository) AppComponentImpl.preferencesProviderOf(this.appComponent).get());
            default:
               // Reached only for an id outside 0 to 5, which initialize never assigns as it
               // stands.
               throw new AssertionError(this.id);
            }
         }
      }
   }

   /**
    * Both the SavedStateHandle and the ViewModelLifecycle must be set before build(); a missing
    * one raises IllegalStateException there, and passing null to either setter fails at once with
    * NullPointerException.
    */
   private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
      private SavedStateHandle savedStateHandle;
      private ViewModelLifecycle viewModelModule;
      private final AppComponentImpl appComponent;
      private final ActivityRetainedCImpl activityRetainedCImpl;

      @Override
      public ViewModelComponent build() {
         Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
         Preconditions.checkBuilderRequirement(this.viewModelModule, ViewModelLifecycle.class);
         return new ViewModelCImpl(this.appComponent, this.activityRetainedCImpl, this.savedStateHandle, this.viewModelModule);
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
         this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
         return this;
      }

      @Override
      public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelModule) {
         this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
         return this;
      }

      private ViewModelCBuilder(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl) {
         this.appComponent = appComponent;
         this.activityRetainedCImpl = activityRetainedCImpl;
      }
   }

   /**
    * Per-fragment component: it injects a shared repository or helper into eight fragments, leaves
    * the rest untouched, and defers view model factory setup to the activity component above it.
    */
   private static final class FragmentCImpl extends FragmentComponent {
      private final FragmentCImpl self;
      private final AppComponentImpl appComponent;
      private final ActivityRetainedCImpl activityRetainedCImpl;
      private final ActivityCImpl activityCImpl;

      private LocationCustomNameFragment injectLocationCustomNameFragmentMembers(LocationCustomNameFragment fragment) {
         // Both location list fragments receive the same SettingsRepository from
         // preferencesProvider.
         LocationCustomNameFragmentInjection.inject(fragment, (SettingsRepository) AppComponentImpl.preferencesProviderOf(this.appComponent).get());
         return fragment;
      }

      private LocationListMapFragment injectLocationListMapFragmentMembers(LocationListMapFragment fragment) {
         LocationListMapFragmentInjection.inject(fragment, (SettingsRepository) AppComponentImpl.preferencesProviderOf(this.appComponent).get());
         return fragment;
      }

      private AccountManagementFragment injectAccountManagementFragmentMembers(AccountManagementFragment fragment) {
         // The UserRepository comes from databaseProvider; see the field list on AppComponentImpl.
         AccountManagementFragmentInjection.inject(fragment, (UserRepository) AppComponentImpl.databaseProviderOf(this.appComponent).get());
         return fragment;
      }

      private AccountSetupCreateAccountFragment injectAccountSetupCreateAccountFragmentMembers(AccountSetupCreateAccountFragment fragment) {
         // Both account setup fragments receive the same AccountAuthHelper from analyticsProvider,
         // id 10, whose first use also builds the UserRepository, id 8, and the DatabaseConnector,
         // id 9.
         AccountSetupCreateAccountFragmentInjection.injectAccountActions(fragment, (AccountAuthHelper) AppComponentImpl.analyticsProviderOf(this.appComponent).get());
         return fragment;
      }

      private AccountSetupSignInFragment injectAccountSetupSignInFragmentMembers(AccountSetupSignInFragment fragment) {
         AccountSetupSignInFragmentInjection.injectAccountActions(fragment, (AccountAuthHelper) AppComponentImpl.analyticsProviderOf(this.appComponent).get());
         return fragment;
      }

      private HomeFragment injectHomeFragmentMembers(HomeFragment fragment) {
         // HomeFragment receives the same ForecastRepository instance that MainViewModel and the
         // activities use.
         HomeFragmentFieldSetter.setForecastPresenter(fragment, (ForecastRepository) AppComponentImpl.repositoryProviderOf(this.appComponent).get());
         return fragment;
      }

      private HubSetupListFragment injectHubSetupListFragmentMembers(HubSetupListFragment fragment) {
         // Both hub setup fragments get the same SettingsRepository, built on first use from ids 6
         // and 7.
         HubSetupListFragmentInjection.injectSettingsRepository(fragment, (SettingsRepository) AppComponentImpl.preferencesProviderOf(this.appComponent).get());
         return fragment;
      }

      private HubSetupLocationFragment injectHubSetupLocationFragmentMembers(HubSetupLocationFragment fragment) {
         HubSetupLocationFragmentInjection.injectSettingsRepository(fragment, (SettingsRepository) AppComponentImpl.preferencesProviderOf(this.appComponent).get());
         return fragment;
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
         // Delegating to the activity means a fragment and its activity resolve view models
         // through the same flag map and the same retained component.
         return this.activityCImpl.getHiltInternalFactoryFactory();
      }

      @Override
      public void injectArbitraryHomeFragment(ArbitraryHomeFragment fragment) {
      }

      @Override
      public void injectAccountSetupSignInFragment(AccountSetupSignInFragment fragment) {
         this.injectAccountSetupSignInFragmentMembers(fragment);
      }

      @Override
      public void injectLocationListFragment(LocationListFragment fragment) {
      }

      @Override
      public void injectHomeFragment(HomeFragment fragment) {
         this.injectHomeFragmentMembers(fragment);
      }

      @Override
      public void injectAccountSetupCreateAccountFragment(AccountSetupCreateAccountFragment fragment) {
         this.injectAccountSetupCreateAccountFragmentMembers(fragment);
      }

      @Override
      public void injectSwitchLocationsFragment(SwitchLocationsFragment fragment) {
      }

      @Override
      public void injectAdvisoryListFragment(AdvisoryListFragment fragment) {
      }

      @Override
      public void injectHubSetupLocationFragment(HubSetupLocationFragment fragment) {
         this.injectHubSetupLocationFragmentMembers(fragment);
      }

      @Override
      public void injectLocationListMapFragment(LocationListMapFragment fragment) {
         this.injectLocationListMapFragmentMembers(fragment);
      }

      @Override
      public void injectHistoryFragment(HistoryFragment fragment) {
      }

      @Override
      public void injectSettingsFragment(SettingsFragment fragment) {
      }

      @Override
      public void injectDeviceSetupReplaceListFragment(DeviceSetupReplaceListFragment fragment) {
      }

      @Override
      public void injectLocationCustomNameFragment(LocationCustomNameFragment fragment) {
         this.injectLocationCustomNameFragmentMembers(fragment);
      }

      @Override
      public void injectAdvisoryDetailFragment(AdvisoryDetailFragment fragment) {
      }

      @Override
      public void injectLocationSearchFragment(LocationSearchFragment fragment) {
      }

      @Override
      public void injectAccountManagementFragment(AccountManagementFragment fragment) {
         this.injectAccountManagementFragmentMembers(fragment);
      }

      @Override
      public void injectForecastFragment(ForecastFragment fragment) {
      }

      @Override
      public void injectHubSetupListFragment(HubSetupListFragment fragment) {
         this.injectHubSetupListFragmentMembers(fragment);
      }

      @Override
      public void injectAirQualityFragment(AirQualityFragment fragment) {
      }

      /**
       * Only the parent component references are kept; the fragment argument is not stored.
       */
      private FragmentCImpl(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Fragment fragment) {
         this.self = this;
         this.appComponent = appComponent;
         this.activityRetainedCImpl = activityRetainedCImpl;
         this.activityCImpl = activityCImpl;
      }
   }

   /**
    * Takes the fragment being attached and builds a FragmentCImpl sharing the root, retained and
    * activity components captured when this builder was made.
    */
   private static final class FragmentCBuilder implements FragmentComponentBuilder {
      private Fragment fragment;
      private final AppComponentImpl appComponent;
      private final ActivityRetainedCImpl activityRetainedCImpl;
      private final ActivityCImpl activityCImpl;

      @Override
      public FragmentComponent build() {
         Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
         return new FragmentCImpl(this.appComponent, this.activityRetainedCImpl, this.activityCImpl, this.fragment);
      }

      @Override
      public FragmentCBuilder fragment(Fragment fragment) {
         this.fragment = Preconditions.checkNotNull(fragment);
         return this;
      }

      private FragmentCBuilder(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
         this.appComponent = appComponent;
         this.activityRetainedCImpl = activityRetainedCImpl;
         this.activityCImpl = activityCImpl;
      }
   }

   /**
    * Field names do not follow the types they provide. authProvider yields AdvisoryService,
    * accountProvider yields CellService, and analyticsProvider yields AccountAuthHelper.
    * databaseProvider yields UserRepository, serviceProvider yields DatabaseConnector, and
    * workerFactoryProvider yields Retrofit. Cast by the field's declared type, not by its name.
    */
   private static final class AppComponentImpl extends AppComponent {
      private Provider<Retrofit> workerFactoryProvider;
      private Provider<ForecastService> networkProvider;
      private Provider<ForecastRepository> repositoryProvider;
      /**
       * Typed Object because they hold anonymous WorkerAssistedFactory instances; workerBindings()
       * casts them when building the worker map.
       */
      private Provider<Object> listProvider;
      private Provider<Object> workerListProvider;
      private Provider<LocationApi> dataSourceProvider;
      private Provider<DeviceLockedStatusApi> cacheProvider;
      private Provider<SettingsRepository> preferencesProvider;
      private Provider<DatabaseConnector> serviceProvider;
      private Provider<UserRepository> databaseProvider;
      private Provider<AccountAuthHelper> analyticsProvider;
      private Provider<AdvisoryService> authProvider;
      private Provider<CellService> accountProvider;
      /**
       * Passed to every SwitchingProvider so each get() reads sibling providers when it runs, not
       * when the provider is created.
       */
      private final AppComponentImpl self;
      private final AppModule appModule;
      private final ApplicationContextModule appModuleHolder;

      /**
       * These static accessors let the nested SwitchingProvider and the child components read this
       * component's private state without widening its fields.
       */
      static AppModule appModuleOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.appModule;
      }

      static ApplicationContextModule appModuleHolderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.appModuleHolder;
      }

      /**
       * The ...Of accessors return a raw Provider, so every caller casts the result. A cast that
       * does not match the field's type still compiles and fails only at runtime with a
       * ClassCastException.
       */
      static Provider authProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.authProvider;
      }

      static Provider accountProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.accountProvider;
      }

      static Provider cacheProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.cacheProvider;
      }

      static Provider repositoryProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.repositoryProvider;
      }

      static Provider networkProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.networkProvider;
      }

      static Provider workerFactoryProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.workerFactoryProvider;
      }

      static Provider preferencesProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.preferencesProvider;
      }

      static Provider analyticsProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.analyticsProvider;
      }

      static Provider databaseProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.databaseProvider;
      }

      static Provider serviceProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.serviceProvider;
      }

      static Provider dataSourceProviderOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.dataSourceProvider;
      }

      /**
       * Each call builds a new NotificationRefresher around the shared ForecastRepository;
       * UpdateNotificationWorker takes one through here for every worker its factory creates.
       */
      static NotificationRefresher notificationRefresherOf(AppComponentImpl appComponentImpl) {
         return appComponentImpl.notificationHelper();
      }

      /**
       * A new HiltWorkerFactory is built on each call over the two worker bindings; only
       * injectApplication calls it.
       */
      private HiltWorkerFactory workerFactories() {
         return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(this.workerBindings());
      }

      /**
       * SwitchingProvider reads sibling fields only inside get(), so the order of these
       * assignments does not matter as long as no provider is asked for a value before this method
       * returns; the constructor ensures that by calling it last.
       */
      private void initialize(AppModule appModule, ApplicationContextModule applicationModuleHolder) {
         this.workerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 3));
         this.networkProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 2));
         this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 1));
         // These two hold the worker factories from cases 0 and 4. They are wrapped with SingleCheck.provider,
         // while every other binding here uses DoubleCheck.provider.
         this.listProvider = SingleCheck.provider(new SwitchingProvider<>(this.self, 0));
         this.workerListProvider = SingleCheck.provider(new SwitchingProvider<>(this.self, 4));
         this.dataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 6));
         this.cacheProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 7));
         this.preferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 5));
         this.serviceProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 9));
         this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 8));
         this.analyticsProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 10));
         this.authProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 11));
         this.accountProvider = DoubleCheck.provider(new SwitchingProvider<>(this.self, 12));
      }

      private BaseApplication injectApplication(BaseApplication application) {
         // This runs after the constructor, so listProvider and workerListProvider are already set
         // when workerBindings() places them in the map given to BaseApplication.
         ApplicationInjector.inject(application, this.workerFactories());
         return application;
      }

      private NotificationServiceReceiver injectReceiver(NotificationServiceReceiver receiver) {
         // The receiver gets a newly built NotificationRefresher on every injection.
         NotificationReceiverInjection.inject(receiver, this.notificationHelper());
         return receiver;
      }

      private TempestGoogleAssistantWidgetMed injectWidget(TempestGoogleAssistantWidgetMed med) {
         // Direct field access needs no cast here, unlike the raw accessors used by child
         // components; the widget shares the root ForecastRepository.
         WidgetInjectors.injectSettings(med, this.repositoryProvider.get());
         return med;
      }

      // Worker factories keyed by the worker's class name.
      private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerBindings() {
         // HiltWorkerFactory looks a worker up by its class name, so each key must equal the
         // worker's fully qualified name; a worker class that is renamed or moved without updating
         // its string finds no entry here.
         return MapBuilder.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(2)
               .put("com.braravio.smartweather.service.UpdateNotificationWorker", (javax.inject.Provider) this.listProvider)
               .put("com.braravio.smartweather.presentation.widgets.UpdateWidgetWorker", (javax.inject.Provider) this.workerListProvider).build();
      }

      private NotificationRefresher notificationHelper() {
         return new NotificationRefresher(this.repositoryProvider.get());
      }

      @Override
      public void injectTempestGoogleAssistantWidgetMed(TempestGoogleAssistantWidgetMed med) {
         this.injectWidget(med);
      }

      @Override
      public void injectNotificationServiceReceiver(NotificationServiceReceiver receiver) {
         this.injectReceiver(receiver);
      }

      @Override
      public Set<Boolean> getDisableFragmentGetContextFix() {
         return Collections.emptySet();
      }

      @Override
      public void injectBaseApplication(BaseApplication application) {
         this.injectApplication(application);
      }

      @Override
      public ActivityRetainedComponentBuilder retainedComponentBuilder() {
         // Every call returns a new retained-component builder bound to this root component.
         return new ActivityRetainedCBuilder(this.self);
      }

      private AppComponentImpl(AppModule appModule, ApplicationContextModule applicationModuleHolder) {
         // self is assigned before initialize because each SwitchingProvider created there
         // captures this.self; in the reverse order the providers would hold null and fail with
         // NullPointerException on first get().
         this.self = this;
         this.appModule = appModule;
         this.appModuleHolder = applicationModuleHolder;
         this.initialize(appModule, applicationModuleHolder);
      }

      // Creates each application-wide binding on demand, selected by its index.
      private static final class SwitchingProvider<T> implements Provider<T> {
         private final AppComponentImpl appComponent;
         private final int id;

         SwitchingProvider(AppComponentImpl appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
         }

         /**
          * Lets the anonymous worker factories in cases 0 and 4 reach the root component through
          * SwitchingProvider.this when their create method runs, which can be long after get()
          * returned.
          */
         static AppComponentImpl appComponentOf(SwitchingProvider switchingProvider) {
            return switchingProvider.appComponent;
         }

         @Override
         public T get() {
            // Example chain: id 1 (ForecastRepository) reads networkProvider (id 2), which reads
            // workerFactoryProvider (id 3), which needs only appModule. Ids 2, 6, 7, 9, 11 and 12
            // all take the Retrofit from id 3. Id 5 needs ids 6 and 7. Id 10 needs id 8, which in turn
            // needs id 9. Adding a binding means adding a case, a field, an assignment in
            // initialize and, if scopes below use it, an accessor.
            switch(this.id) {
            case 0:
               // The factory is memoized by SingleCheck, but each create() builds a new
               // UpdateNotificationWorker with its own NotificationRefresher, and the repository
               // behind it is resolved at create time rather than when the factory is made.
               return (T) new WorkerAssistedFactory() {
                  @Override
                  public UpdateNotificationWorker create(Context context, WorkerParameters parameters) {
                     return new UpdateNotificationWorker(context, parameters,
                           AppComponentImpl.notificationRefresherOf(SwitchingProvider.appComponentOf(SwitchingProvider.this)));
                  }
               };
            case 1:
               // Combines AppModule, the application Context and the ForecastService; asking for
               // it can cascade through ids 2 and 3, and DoubleCheck keeps the result for every
               // later call.
               return (T) ForecastModule.provideForecastRepository(AppComponentImpl.appModuleOf(this.appComponent),
                     ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.appModuleHolderOf(this.appComponent)),
                     (ForecastService) AppComponentImpl.networkProviderOf(this.appComponent).get());
            case 2:
               return (T) NetworkModule.provideNetwork(AppComponentImpl.appModuleOf(this.appComponent),
                     (Retrofit) AppComponentImpl.workerFactoryProviderOf(this.appComponent).get());
            case 3:
               // The Retrofit made here needs only AppModule, and DoubleCheck keeps one instance
               // for the lifetime of the component, shared by all the network-backed bindings.
               return (T) WorkerModule.provideWorker(AppComponentImpl.appModuleOf(this.appComponent));
            case 4:
               // Like case 0, this factory resolves the shared ForecastRepository each time
               // create() runs, and each call makes a new UpdateWidgetWorker.
               return (T) new WorkerAssistedFactory() {
                  @Override
                  public UpdateWidgetWorker create(Context context, WorkerParameters parameters) {
                     return new UpdateWidgetWorker(context, parameters,
                           (ForecastRepository) AppComponentImpl.repositoryProviderOf(SwitchingProvider.appComponentOf(SwitchingProvider.this)).get());
                  }
               };
            case 5:
               // SettingsRepository is built from a LocationApi and a DeviceLockedStatusApi, each
               // created from the shared Retrofit if not already present.
               return (T) PreferencesModule.providePreferences(AppComponentImpl.appModuleOf(this.appComponent),
                     (LocationApi) AppComponentImpl.dataSourceProviderOf(this.appComponent).get(),
                     (DeviceLockedStatusApi) AppComponentImpl.cacheProviderOf(this.appComponent).get());
            case 6:
               return (T) DataSourceModule.provideDataSource(AppComponentImpl.appModuleOf(this.appComponent),
                     (Retrofit) AppComponentImpl.workerFactoryProviderOf(this.appComponent).get());
            case 7:
               return (T) CacheModule.provideCache(AppComponentImpl.appModuleOf(this.appComponent),
                     (Retrofit) AppComponentImpl.workerFactoryProviderOf(this.appComponent).get());
            case 8:
               return (T) DatabaseModule.provideDatabase(AppComponentImpl.appModuleOf(this.appComponent),
                     (DatabaseConnector) AppComponentImpl.serviceProviderOf(this.appComponent).get());
            case 9:
               return (T) ServiceModule.provideService(AppComponentImpl.appModuleOf(this.appComponent),
                     (Retrofit) AppComponentImpl.workerFactoryProviderOf(this.appComponent).get());
            case 10:
               return (T) AnalyticsModule.provideAnalytics(AppComponentImpl.appModuleOf(this.appComponent),
                     (UserRepository) AppComponentImpl.databaseProviderOf(this.appComponent).get());
            case 11:
               return (T) AuthModule.provideAuth(AppComponentImpl.appModuleOf(this.appComponent),
                     (Retrofit) AppComponentImpl.workerFactoryProviderOf(this.appComponent).get());
            case 12:
               return (T) AccountModule.provideAccount(AppComponentImpl.appModuleOf(this.appComponent),
                     (Retrofit) AppComponentImpl.workerFactoryProviderOf(this.appComponent).get());
            default:
               // Any id not matched above, for example a mistyped number in initialize, ends here
               // as an AssertionError carrying that id.
               throw new AssertionError(this.id);
            }
         }
      }
   }
}
