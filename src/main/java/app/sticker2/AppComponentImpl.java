/*
 * Builds the app's Hilt object graph: the application level holds one lazily created, cached
 * provider per shared service, and nested classes supply the retained, activity, view-model,
 * fragment and service levels, each keeping a reference back to this component. All application
 * bindings go through one SwitchingProvider that switches on an integer id and reads its
 * dependencies from this component's provider fields inside get, so databases, repositories,
 * billing and ads are built on first use and then shared. Activities and fragments receive those
 * shared instances through their inject methods, while view models are built anew through
 * ViewModelCBuilder.
 */
package app.sticker2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.velrelia.stickereditor.AppComponent;
import com.velrelia.stickereditor.EditImageActivity;
import com.velrelia.stickereditor.GalleryActivity;
import com.velrelia.stickereditor.LicenseActivity;
import com.velrelia.stickereditor.MyApplication;
import com.velrelia.stickereditor.ShareActivity;
import com.velrelia.stickereditor.ShareActivitySingle;
import com.velrelia.stickereditor.ads.AdsReloader;
import com.velrelia.stickereditor.imgly.database.ImglyDatabase;
import com.velrelia.stickereditor.imgly.sticker.PickStickerActivity;
import com.velrelia.stickereditor.imgly.sticker.StickerActivity;
import com.velrelia.stickereditor.room.CurrencyTokenDatabase;
import com.velrelia.stickereditor.room.DrawableAssetDatabase;
import com.velrelia.stickereditor.room.FeatureDatabase;
import com.velrelia.stickereditor.room.UnlockedStickerDatabase;
import com.velrelia.stickereditor.room.draft.DraftSaveDatabase;
import com.velrelia.stickereditor.viewmodels.EditImageViewModel;
import com.velrelia.stickereditor.viewmodels.StickerBSViewModel;

import app.data.CreateCallback;
import app.data.SchemaCallback;
import app.data.UnlockedStickerCallback;
import app.editor.EditorState;
import app.editor.ImageLoadHolder;
import app.editor.InstallerChecker;
import app.repository.CurrencyTokenStore;
import app.repository.DraftSaveRepository;
import app.repository.DrawableAssetRepository;
import app.sticker.StickerFragment;
import app.sticker.imgly.ImglySourceStore;
import app.view.util.CoroutineHelper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import android.app.Service;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CompletableJob;
import dagger.internal.DoubleCheck;
import kotlinx.coroutines.SupervisorKt;
import imgly.ImglyRepository;
import javax.inject.Provider;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import kotlinx.coroutines.CoroutineDispatcher;
import store.StickerSelectionStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class AppComponentImpl extends AppComponent {
  /**
   * Set by its field initializer before the constructor body runs, so initialize can already hand
   * it to each SwitchingProvider.
   */
  public final AppComponentImpl appComponentImpl = this;

  /**
   * Source of the Context and Application handed to each binding below that needs one, through the
   * ApplicationContextModule factory methods.
   */
  public final ApplicationContextModule applicationContextModule;

  public final CoroutineHelper applicationModule;

  /**
   * Each provider field holds a DoubleCheck wrapper, so its first get builds the instance and
   * later calls return that same object.
   */
  public Provider<CoroutineScope> providesApplicationScopeProvider;

  public Provider<CurrencyTokenDatabase> providesCurrencyTokenDatabaseProvider;

  public Provider<CurrencyTokenStore> providesCurrencyTokenStoreProvider;

  public Provider<SharedBillingManager> sharedBillingManagerProvider;

  public Provider<GoogleAdManager> googleAdManagerProvider;

  public Provider<DrawableAssetDatabase> providesDrawableAssetDatabaseProvider;

  /**
   * Provides the DrawableAssetRepository (id 5), built from the drawable-asset and
   * unlocked-sticker databases.
   */
  public Provider<DrawableAssetRepository> unlockedStickerRepositoryProvider;

  public Provider<FeatureDatabase> featureDatabaseProvider;

  public Provider<InstallerChecker> installerCheckerProvider;

  public Provider<ImglySourceStore> imglySourceStoreProvider;

  /**
   * One SharedPreferences instance, shared by ImglySourceStore (id 10) and ImglyRepository (id
   * 12).
   */
  public Provider<SharedPreferences> providesSharedPreferencesProvider;

  /**
   * Backs both getImglyCacheRepository and getImglyRepository, so the two return the same
   * repository object.
   */
  public Provider<ImglyRepository> imglyCacheRepositoryProvider;

  public Provider<ImglyDatabase> providesImglyDatabaseProvider;

  public Provider<DraftSaveDatabase> provideDraftSaveDatabaseProvider;

  public Provider<DraftSaveRepository> draftSaveRepositoryProvider;

  public Provider<UnlockedStickerDatabase> providesUnlockedStickerDatabaseProvider;

  /**
   * The module fields are stored first; initialize then only wraps providers and builds no
   * service, so nothing is created until a getter or inject method calls get.
   */
  public AppComponentImpl(ApplicationContextModule applicationContextModuleParam,
      CoroutineHelper applicationModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.applicationModule = applicationModuleParam;

    initialize(applicationContextModuleParam, applicationModuleParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final CoroutineHelper applicationModuleParam) {
    // Assignment order differs from both id order and dependency order, for example the draft
    // repository (14) is set before its database (15); this works because a SwitchingProvider
    // reads sibling fields only inside get, after every assignment here has run.
    this.providesApplicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(appComponentImpl, 1));
    this.providesCurrencyTokenDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<CurrencyTokenDatabase>(appComponentImpl, 3));
    this.providesCurrencyTokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<CurrencyTokenStore>(appComponentImpl, 2));
    // Example: the first sharedBillingManagerProvider.get builds id 0, which pulls the scope (1)
    // and the token store (2); the store in turn opens the currency database (3), and all three
    // stay cached for later callers.
    this.sharedBillingManagerProvider = DoubleCheck.provider(new SwitchingProvider<SharedBillingManager>(appComponentImpl, 0));
    this.googleAdManagerProvider = DoubleCheck.provider(new SwitchingProvider<GoogleAdManager>(appComponentImpl, 4));
    this.unlockedStickerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DrawableAssetRepository>(appComponentImpl, 5));
    this.providesDrawableAssetDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<DrawableAssetDatabase>(appComponentImpl, 6));
    this.providesUnlockedStickerDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<UnlockedStickerDatabase>(appComponentImpl, 7));
    this.featureDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<FeatureDatabase>(appComponentImpl, 8));
    this.installerCheckerProvider = DoubleCheck.provider(new SwitchingProvider<InstallerChecker>(appComponentImpl, 9));
    this.imglySourceStoreProvider = DoubleCheck.provider(new SwitchingProvider<ImglySourceStore>(appComponentImpl, 10));
    this.providesSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(appComponentImpl, 11));
    this.imglyCacheRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ImglyRepository>(appComponentImpl, 12));
    this.providesImglyDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<ImglyDatabase>(appComponentImpl, 13));
    this.draftSaveRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DraftSaveRepository>(appComponentImpl, 14));
    this.provideDraftSaveDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<DraftSaveDatabase>(appComponentImpl, 15));
  }

  /**
   * Writes the cached application scope and installer checker into the application's fields, so
   * the application and every later consumer see the same two objects.
   */
  @Override
  public final void injectMyApplication(MyApplication myapplication) {
    myapplication.applicationScope = providesApplicationScopeProvider.get();
    myapplication.installerDetector = installerCheckerProvider.get();
  }

  @Override
  public final FeatureDatabase getFeatureDatabase() {
    return featureDatabaseProvider.get();
  }

  @Override
  public final SharedBillingManager getSharedBillingManager() {
    return sharedBillingManagerProvider.get();
  }

  @Override
  public final ImglyRepository getImglyCacheRepository() {
    return imglyCacheRepositoryProvider.get();
  }

  @Override
  public final CoroutineScope getApplicationScope() {
    return providesApplicationScopeProvider.get();
  }

  @Override
  public final GoogleAdManager getAdsRepository() {
    return googleAdManagerProvider.get();
  }

  @Override
  public final ImglyRepository getImglyRepository() {
    return imglyCacheRepositoryProvider.get();
  }

  /**
   * Returns the shared InstallerChecker, the same instance stored in MyApplication and
   * ShareActivitySingle.
   */
  @Override
  public final InstallerChecker getImageStorage() {
    return installerCheckerProvider.get();
  }

  @Override
  public final DrawableAssetDatabase getDrawableAssetDatabase() {
    return providesDrawableAssetDatabaseProvider.get();
  }

  @Override
  public final UnlockedStickerDatabase getUnlockedStickerDatabase() {
    return providesUnlockedStickerDatabaseProvider.get();
  }

  @Override
  public final DrawableAssetRepository getUnlockedStickerRepository() {
    return unlockedStickerRepositoryProvider.get();
  }

  @Override
  public final ImglySourceStore getImglyCacheManager() {
    return imglySourceStoreProvider.get();
  }

  @Override
  public final CurrencyTokenDatabase getCurrencyTokenDatabase() {
    return providesCurrencyTokenDatabaseProvider.get();
  }

  /**
   * Returns an immutable empty set; callers cannot add to it.
   */
  @Override
  public final Set<Boolean> getEmptySet() {
    return Collections.<Boolean>emptySet();
  }

  /**
   * Not cached: every call builds a new AdsReloader around the one shared GoogleAdManager, so each
   * injected activity gets its own reloader.
   */
  @Override
  public final AdsReloader createAdsReloader() {
    return new AdsReloader(googleAdManagerProvider.get());
  }

  /**
   * Returns a new retained-level builder on each call; each retained component it builds owns its
   * own lifecycle provider.
   */
  @Override
  public final dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(appComponentImpl);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilderImpl(appComponentImpl);
  }

  /**
   * One provider class for all sixteen application bindings; the id picks the case in get, and
   * dependencies come through the component's cached providers so shared services are never built
   * twice.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponentImpl appComponentImpl;

    public final int id;

    public SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
      this.appComponentImpl = appComponentImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Ids 0 to 15 match the numbers given in initialize; any other id reaches the default branch
      // and throws AssertionError with that id.
      switch (id) {
        case 0:
        return (T) new SharedBillingManager(appComponentImpl.providesApplicationScopeProvider.get(), appComponentImpl.providesCurrencyTokenStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

        case 1: {
          // application scope running on the main dispatcher
          CompletableJob parentJob = SupervisorKt.SupervisorJob(null);
          CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
          MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
          // The SupervisorJob parent means a failing child coroutine does not cancel the scope or
          // its other children.
          return (T) CoroutineScopeKt.CoroutineScope(parentJob.plus(mainDispatcher));
        }

        case 2:
        // Depends on the currency database (id 3), so the first store request also opens that
        // database.
        return (T) new CurrencyTokenStore(appComponentImpl.providesCurrencyTokenDatabaseProvider.get());

        case 3: { // com.velrelia.stickereditor.room.CurrencyTokenDatabase
          RoomDatabase.Builder builder = Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), CurrencyTokenDatabase.class,
              "thug-life-currency-database");
          // CreateCallback is registered before build, so it is attached from the start.
          builder.addCallback(new CreateCallback());
          return (T) builder.build();
        }

        case 4:
        // Receives the same application scope instance as the billing manager, plus the
        // application context.
        return (T) new GoogleAdManager(appComponentImpl.providesApplicationScopeProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

        case 5:
        // Building this repository opens the drawable-asset database (id 6), which itself opens
        // the unlocked-sticker database (id 7) for its callback.
        return (T) new DrawableAssetRepository(appComponentImpl.providesDrawableAssetDatabaseProvider.get(), appComponentImpl.providesUnlockedStickerDatabaseProvider.get());

        case 6: { // com.velrelia.stickereditor.room.DrawableAssetDatabase
          CoroutineScope applicationScope = appComponentImpl.providesApplicationScopeProvider.get();
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule);
          // The unlocked-sticker database is resolved before the builder is configured because
          // UnlockedStickerCallback is given that instance.
          UnlockedStickerDatabase unlockedStickerDatabase = appComponentImpl.providesUnlockedStickerDatabaseProvider.get();
          RoomDatabase.Builder builder = Room.databaseBuilder(context, DrawableAssetDatabase.class, "thug-life-database");
          builder.addCallback(new UnlockedStickerCallback(unlockedStickerDatabase));
          // With both destructive fallbacks, an upgrade lacking a migration or a downgrade drops
          // and recreates the tables instead of failing to open.
          builder.fallbackToDestructiveMigration();
          builder.fallbackToDestructiveMigrationOnDowngrade();
          // On first creation the database file is copied from the bundled asset rather than
          // started from an empty schema.
          builder.createFromAsset("database/thug-life-database-initial.db");
          return (T) builder.build();
        }

        case 7: // com.velrelia.stickereditor.room.UnlockedStickerDatabase
        // No callback, migration or fallback is set, so Room refuses to open this database if its
        // schema version changes.
        return (T) Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), UnlockedStickerDatabase.class,
            "thug-life-unlocked-stickers-database").build();

        case 8: { // com.velrelia.stickereditor.room.FeatureDatabase
          RoomDatabase.Builder builder = Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), FeatureDatabase.class, "thug-life-feature-database");
          // SchemaCallback is attached before build, as for the currency database.
          builder.addCallback(new SchemaCallback());
          return (T) builder.build();
        }

        case 9:
        return (T) new InstallerChecker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

        case 10: {
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule);
          // Takes the cached preferences (id 11), the same object ImglyRepository receives.
          SharedPreferences preferences = appComponentImpl.providesSharedPreferencesProvider.get();
          return (T) new ImglySourceStore(context, preferences);
        }

        case 11: { // android.content.SharedPreferences
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule);
          // MODE_PRIVATE keeps the file readable only by this app; the name is fixed, so each
          // request resolves the same preferences file.
          return (T) context.getSharedPreferences("impl-prefs", Context.MODE_PRIVATE);
        }

        case 12: {
          // Pulls the Imgly database (13), the preferences (11) and the source store (10); since
          // 10 also reads 11, both hold one preferences object.
          ImglyDatabase database = appComponentImpl.providesImglyDatabaseProvider.get();
          SharedPreferences preferences = appComponentImpl.providesSharedPreferencesProvider.get();
          ImglySourceStore imglyCacheManager = appComponentImpl.imglySourceStoreProvider.get();
          return (T) new ImglyRepository(database, preferences, imglyCacheManager);
        }

        case 13: { // com.velrelia.stickereditor.imgly.database.ImglyDatabase
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule);
          RoomDatabase.Builder builder = Room.databaseBuilder(context, ImglyDatabase.class, "imply-database");
          // ImglyDatabase.MIGRATION is the only migration registered and there is no destructive
          // fallback, so an upgrade outside its path fails to open.
          builder.addMigrations(ImglyDatabase.MIGRATION);
          return (T) builder.build();
        }

        case 14:
        // Besides its own draft database, it takes the drawable-asset database, so the first draft
        // request also opens ids 6 and 7.
        return (T) new DraftSaveRepository(appComponentImpl.provideDraftSaveDatabaseProvider.get(), appComponentImpl.providesDrawableAssetDatabaseProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

        case 15: { // com.velrelia.stickereditor.room.draft.DraftSaveDatabase
          RoomDatabase.Builder builder = Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), DraftSaveDatabase.class,
              "thug-life-draft-save-database");
          // Room chains these steps, so an upgrade from version 1 to 3 runs both in order; with no
          // destructive fallback, a version outside these steps fails to open.
          builder.addMigrations(DraftSaveDatabase.Companion.getMigration1To2(), DraftSaveDatabase.Companion.getMigration2To3());
          return (T) builder.build();
        }

        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Acts as the activity-retained component: it hands itself to each activity component and owns
   * one cached retained lifecycle.
   */
  public static final class ActivityRetainedComponentBuilder extends FragmentInjectorBase {
    public final ActivityRetainedComponentBuilder builder;

    public final AppComponentImpl appComponentImpl;

    public Provider lifecycleProvider;

    public ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
      // Points to this same object so it can be passed on to the activity builders.
      this.builder = this;
      this.appComponentImpl = appComponentImpl;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck keeps one RetainedLifecycleImpl per retained component, so every activity
      // component built from it reports the same lifecycle.
      this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider<Object>());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new activity builder tied to this retained component.
      return new ActivityCBuilderImpl(appComponentImpl, builder);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Unchecked cast, because lifecycleProvider is a raw Provider.
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    /**
     * Creates a new RetainedLifecycleImpl on every get; the caching comes only from the
     * DoubleCheck wrapper in initialize.
     */
    public static final class ActivityRetainedLifecycleProvider<T> implements Provider<T> {
      @Override
      @SuppressWarnings("unchecked")
      public final T get() { return (T) new RetainedLifecycleImpl(); }
    }
  }

  /**
   * View-model level: a new one is built on each ViewModelCBuilder.build call, and it supplies
   * Hilt with providers for the two view models.
   */
  public static final class ViewModelCImpl extends ViewModelInjectorBase {
    public final AppComponentImpl appComponentImpl;

    public SwitchingProvider<EditImageViewModel> editImageViewModelProvider;

    public SwitchingProvider<StickerBSViewModel> stickerBSViewModelProvider;

    public ViewModelCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentBuilder activityRetainedComponentBuilderParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(activityRetainedComponentBuilderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ActivityRetainedComponentBuilder activityRetainedComponentBuilderParam) {
      // These providers are not wrapped in DoubleCheck, so each get constructs a new view model;
      // the services passed into it still come from the application's cached providers.
      this.editImageViewModelProvider = new SwitchingProvider<EditImageViewModel>(appComponentImpl, this, 0);
      this.stickerBSViewModelProvider = new SwitchingProvider<StickerBSViewModel>(appComponentImpl, this, 1);
    }

    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are the view-model classes and must stay in step with the keys built in
      // ActivityCImpl.getHiltInternalFactoryFactory.
      Map map = new LinkedHashMap<>(3);
      map.put(EditImageViewModel.class, editImageViewModelProvider);
      map.put(StickerBSViewModel.class, stickerBSViewModelProvider);
      // Both entries are always put, so the unmodifiable-map branch is the one taken.
      return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }

    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty: no view model here is registered for assisted creation.
      return Collections.emptyMap();
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      public final AppComponentImpl appComponentImpl;

      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        switch (id) {
          case 0: { // com.velrelia.stickereditor.viewmodels.EditImageViewModel
            // Receives the shared token store, drawable repository and draft repository, plus a
            // new ImageLoadHolder and EditorState created just for this view model.
            EditImageViewModel model = new EditImageViewModel(appComponentImpl.providesCurrencyTokenStoreProvider.get(), appComponentImpl.unlockedStickerRepositoryProvider.get(), appComponentImpl.draftSaveRepositoryProvider.get(), new ImageLoadHolder(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelCImpl.appComponentImpl.applicationContextModule)), new EditorState(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));
            // stickerSelectionStore is set after the constructor returns, so the constructor
            // cannot use it; each view model gets its own new StickerSelectionStore.
            model.stickerSelectionStore = new StickerSelectionStore(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.appComponentImpl.applicationContextModule));
            return (T) model;
          }

          case 1: { // com.velrelia.stickereditor.viewmodels.StickerBSViewModel
            // Same field-after-constructor order as case 0; the drawable repository here is the
            // same instance EditImageViewModel receives.
            StickerBSViewModel model = new StickerBSViewModel(appComponentImpl.unlockedStickerRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));
            model.stickerSelectionStore = new StickerSelectionStore(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.appComponentImpl.applicationContextModule));
            return (T) model;
          }

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity level: injects shared services into each activity type and builds the view-model
   * factory and fragment builders for it.
   */
  public static final class ActivityCImpl extends ActivityInjectorBase {
    /**
     * Passed to fragment builders so fragments can reach this activity's view-model factory.
     */
    public final ActivityCImpl activityCImpl = this;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentBuilder activityRetainedComponentBuilder;

    public ActivityCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentBuilder activityRetainedComponentBuilder) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentBuilder = activityRetainedComponentBuilder;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Same two classes as ViewModelCImpl.getHiltViewModelMap; the keys and the map must list the
      // same view models.
      ArrayList<Class<?>> list = new ArrayList<>(2);
      list.add(EditImageViewModel.class);
      list.add(StickerBSViewModel.class);
      // Every key maps to true, and LinkedHashMap keeps the order of the list above.
      Map<Class<?>, Boolean> set = new LinkedHashMap<>(2);
      for (Class<?> key : list) set.put(key, true);
      // A new ViewModelCBuilder per call; each build on it returns a new ViewModelCImpl.
      ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder(appComponentImpl, activityRetainedComponentBuilder);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, viewModelCBuilder);
    }

    /**
     * Activities receive the same billing manager and ad manager instances held by the application
     * component.
     */
    @Override
    public final void injectShareActivity(ShareActivity shareactivity) {
      shareactivity.sharedBillingManager = appComponentImpl.sharedBillingManagerProvider.get();
      shareactivity.adManager = appComponentImpl.googleAdManagerProvider.get();
    }

    @Override
    public final void injectEditImageActivity(EditImageActivity editimageactivity) {
      editimageactivity.sharedBillingManager = appComponentImpl.sharedBillingManagerProvider.get();
      DrawableAssetDatabase drawableAssetDatabase = appComponentImpl.providesDrawableAssetDatabaseProvider.get();
      editimageactivity.featureDatabase = appComponentImpl.featureDatabaseProvider.get();
      CurrencyTokenDatabase currencyTokenDatabase = appComponentImpl.providesCurrencyTokenDatabaseProvider.get();
      // The ad manager set here and the one inside the new AdsReloader are the same instance,
      // while the reloader itself is new for this activity.
      editimageactivity.adManager = appComponentImpl.googleAdManagerProvider.get();
      editimageactivity.adsReloader = appComponentImpl.createAdsReloader();
    }

    @Override
    public final void injectShareActivitySingle(ShareActivitySingle shareactivitysingle) {
      shareactivitysingle.sharedBillingManager = appComponentImpl.sharedBillingManagerProvider.get();
      shareactivitysingle.adManager = appComponentImpl.googleAdManagerProvider.get();
      // Also receives the shared InstallerChecker, the instance stored in
      // MyApplication.installerDetector.
      shareactivitysingle.installerDetector = appComponentImpl.installerCheckerProvider.get();
    }

    @Override
    public final void injectLicenseActivity(LicenseActivity licenseactivity) {
      licenseactivity.sharedBillingManager = appComponentImpl.sharedBillingManagerProvider.get();
      licenseactivity.adManager = appComponentImpl.googleAdManagerProvider.get();
    }

    @Override
    public final void injectStickerActivity(StickerActivity stickeractivity) {
      stickeractivity.adManager = appComponentImpl.googleAdManagerProvider.get();
    }

    @Override
    public final void injectPickStickerActivity(PickStickerActivity pickstickeractivity) {
      // Gets its own new AdsReloader, built on the shared ad manager.
      pickstickeractivity.adsReloader = appComponentImpl.createAdsReloader();
      SharedBillingManager sharedBillingManager = appComponentImpl.sharedBillingManagerProvider.get();
      GoogleAdManager adManager = appComponentImpl.googleAdManagerProvider.get();
    }

    @Override
    public final void injectGallery(GalleryActivity galleryactivity) {
      galleryactivity.sharedBillingManager = appComponentImpl.sharedBillingManagerProvider.get();
      galleryactivity.adManager = appComponentImpl.googleAdManagerProvider.get();
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
      // The fragment builder carries this activity component, which FragmentCImpl needs to reach
      // the view-model factory.
      return new FragmentCBuilderImpl(appComponentImpl, activityRetainedComponentBuilder, activityCImpl);
    }
  }

  /**
   * Fragment level: fills fields of the sticker fragments from the application's cached providers
   * and defers view-model lookup to its activity.
   */
  public static final class FragmentCImpl extends EditorCallbackBase {
    public final AppComponentImpl appComponentImpl;

    public final ActivityCImpl activityCImpl;

    public FragmentCImpl(AppComponentImpl appComponentImpl, ActivityCImpl activityCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public final void onSelect(StickerBottomSheetFragment stickerbottomsheetfragment) {
      DrawableAssetDatabase drawableAssetDatabase = appComponentImpl.providesDrawableAssetDatabaseProvider.get();
      CurrencyTokenDatabase currencyTokenDatabase = appComponentImpl.providesCurrencyTokenDatabaseProvider.get();
      // The bottom sheet receives the same billing and ad manager instances as the activities.
      stickerbottomsheetfragment.sharedBillingManager = appComponentImpl.sharedBillingManagerProvider.get();
      stickerbottomsheetfragment.adManager = appComponentImpl.googleAdManagerProvider.get();
    }

    @Override
    public final void injectDialogFragment(StickerFragment stickerfragment) {
      stickerfragment.drawableAssetRepository = appComponentImpl.providesDrawableAssetDatabaseProvider.get();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so a fragment sees the same two view-model keys as its host
      // activity; each call still builds a new factory.
      return activityCImpl.getHiltInternalFactoryFactory();
    }
  }

  /**
   * Builder for the view-model level; setters return this for chaining and each build returns a
   * new ViewModelCImpl tied to the same application and retained components.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentBuilder activityRetainedComponentBuilder;

    public ViewModelCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentBuilder activityRetainedComponentBuilder) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentBuilder = activityRetainedComponentBuilder;
    }

    @Override
    public final ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public final ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      return this;
    }

    @Override
    public final ViewModelComponent build() {
      return new ViewModelCImpl(appComponentImpl, activityRetainedComponentBuilder);
    }
  }

  /**
   * Fragment builder; build ties each new FragmentCImpl to the activity component given at
   * construction.
   */
  public static final class FragmentCBuilderImpl implements FragmentComponentBuilder {
    public Fragment fragment;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentBuilder activityRetainedComponentBuilder;

    public final ActivityCImpl activityCImpl;

    public FragmentCBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentBuilder activityRetainedComponentBuilder,
        ActivityCImpl activityCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentBuilder = activityRetainedComponentBuilder;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public final FragmentCBuilderImpl fragment(Fragment fragment) {
      this.fragment = fragment;
      return this;
    }

    @Override
    public final FragmentComponent build() {
      return new FragmentCImpl(appComponentImpl, activityCImpl);
    }
  }

  /**
   * Activity builder; every ActivityCImpl it builds shares the retained component given at
   * construction, and with it one retained lifecycle.
   */
  public static final class ActivityCBuilderImpl implements ActivityComponentBuilder {
    public Activity activity;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentBuilder activityRetainedComponentBuilder;

    public ActivityCBuilderImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentBuilder activityRetainedComponentBuilder) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentBuilder = activityRetainedComponentBuilder;
    }

    @Override
    public final ActivityCBuilderImpl activity(Activity activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public final ActivityComponent build() {
      return new ActivityCImpl(appComponentImpl, activityRetainedComponentBuilder);
    }
  }

  /**
   * Builds the activity-retained level for each activity; the handle holder is not used by any
   * binding.
   */
  public static final class ActivityRetainedCBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      return this;
    }

    @Override
    public final ActivityRetainedComponent build() {
      return new ActivityRetainedComponentBuilder(appComponentImpl);
    }
  }

  /**
   * Service builder: build returns a new ServiceCImpl each time.
   */
  public static final class ServiceCBuilderImpl implements ServiceComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public ServiceCBuilderImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final ServiceCBuilderImpl service(Service service) {
      return this;
    }

    @Override
    public final ServiceComponent build() {
      return new ServiceCImpl();
    }
  }

  /** Service level: no service of the app is injected. */
  public static final class ServiceCImpl implements ServiceComponent, GeneratedComponent {
  }
}
