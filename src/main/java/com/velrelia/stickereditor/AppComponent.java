/*
 * Each final method meets an interface method by calling exactly one abstract method, so
 * AppComponentImpl only has to supply the abstract ones, and the entry-point names stay apart from
 * the binding names. In two cases two interface methods share one method: applicationScope and
 * scope both return getApplicationScope, and appRepository and repository both return
 * getImglyRepository. getImageLoader instead returns getImglyCacheRepository, a separate abstract
 * method of the same ImglyRepository type.
 */
package com.velrelia.stickereditor;

import analytics.AnalyticsEntryPoint;
import app.editor.InstallerChecker;
import app.repository.DrawableAssetRepository;
import app.sticker.imgly.ImglySourceStore;
import app.sticker2.AppInjector;
import app.sticker2.GoogleAdManager;
import app.sticker2.SharedBillingManager;
import com.velrelia.stickereditor.ads.AdsReloader;
import com.velrelia.stickereditor.imgly.sticker.StickerUnlockEntryPoint;
import com.velrelia.stickereditor.room.CurrencyTokenDatabase;
import com.velrelia.stickereditor.room.DrawableAssetDatabase;
import com.velrelia.stickereditor.room.FeatureDatabase;
import com.velrelia.stickereditor.room.UnlockedStickerDatabase;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import events.EventReporter;
import imgly.ImglyRepository;
import java.util.Set;
import kotlinx.coroutines.CoroutineScope;

/**
 * The application's singleton component. AppComponentImpl builds the bindings; this class joins
 * them to the injector and the entry points that the rest of the app looks up through
 * EntryPointAccessors, whose method names differ from the component's.
 */
public abstract class AppComponent implements SingletonComponent, GeneratedComponent, AppInjector,
    MainActivity.MainEntryPoint, AnalyticsEntryPoint.Provider, EventReporter.ScopeProvider,
    tracking.ViewTracker.TrackerEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    z3.AppComponent, app.di.AppEntryPoint, StickerUnlockEntryPoint,
    editing.tools.EditingToolsAdapter.DatabaseProvider {

  /**
   * The inject override below forwards here, so injecting through the AppInjector interface and
   * through this method fill MyApplication the same way.
   */
  public abstract void injectMyApplication(MyApplication myapplication);

  public abstract FeatureDatabase getFeatureDatabase();

  public abstract SharedBillingManager getSharedBillingManager();

  /**
   * This is a separate method from getImglyRepository even though both return ImglyRepository.
   * Among the overrides here, only getImageLoader reads this one.
   */
  public abstract ImglyRepository getImglyCacheRepository();

  public abstract CoroutineScope getApplicationScope();

  public abstract GoogleAdManager getAdsRepository();

  public abstract ImglyRepository getImglyRepository();

  public abstract InstallerChecker getImageStorage();

  public abstract DrawableAssetDatabase getDrawableAssetDatabase();

  public abstract UnlockedStickerDatabase getUnlockedStickerDatabase();

  public abstract DrawableAssetRepository getUnlockedStickerRepository();

  public abstract ImglySourceStore getImglyCacheManager();

  public abstract CurrencyTokenDatabase getCurrencyTokenDatabase();

  /** FragmentGetContextFix: an empty set keeps Hilt's default. */
  public abstract Set<Boolean> getEmptySet();

  public abstract AdsReloader createAdsReloader();

  /**
   * This method has no renamed override here; it serves ServiceComponentManager's builder entry
   * point under its own name.
   */
  public abstract ServiceComponentBuilder serviceComponentBuilder();

  @Override
  public final void inject(MyApplication application) {
    injectMyApplication(application);
  }

  @Override
  public final FeatureDatabase getDatabase() {
    return getFeatureDatabase();
  }

  @Override
  public final SharedBillingManager getBillingManager() {
    return getSharedBillingManager();
  }

  @Override
  public final GoogleAdManager getAdManager() {
    return getAdsRepository();
  }

  /**
   * Callers that ask for the image loader get the cache repository, not the one that appRepository
   * and repository return.
   */
  @Override
  public final ImglyRepository getImageLoader() {
    return getImglyCacheRepository();
  }

  /**
   * The installer detector is whatever getImageStorage provides. The names differ, but the
   * InstallerChecker type is the same.
   */
  @Override
  public final InstallerChecker getInstallerDetector() {
    return getImageStorage();
  }

  /**
   * The drawable asset repository is supplied by getUnlockedStickerRepository, under a different
   * name but with the same type.
   */
  @Override
  public final DrawableAssetRepository getDrawableAssetRepository() {
    return getUnlockedStickerRepository();
  }

  @Override
  public final ImglySourceStore imglyCacheManager() {
    return getImglyCacheManager();
  }

  @Override
  public final AdsReloader adsReloader() {
    return createAdsReloader();
  }

  @Override
  public final CoroutineScope applicationScope() {
    return getApplicationScope();
  }

  /**
   * The set comes from getEmptySet, and FragmentGetContextFix reads it under this name.
   */
  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    return getEmptySet();
  }

  @Override
  public final CoroutineScope scope() {
    return getApplicationScope();
  }

  @Override
  public final ImglyRepository appRepository() {
    return getImglyRepository();
  }

  @Override
  public final DrawableAssetDatabase drawableDatabase() {
    return getDrawableAssetDatabase();
  }

  @Override
  public final ImglyRepository repository() {
    return getImglyRepository();
  }
}
