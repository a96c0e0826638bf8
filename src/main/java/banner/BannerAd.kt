package banner

/** The home screen's name for the banner that GoogleAdManager loads. */
typealias BannerAd = com.google.android.gms.ads.AdView
