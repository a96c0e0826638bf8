/*
 * Narrows Glide's RequestBuilder so that loading and option calls return this subclass, letting
 * call chains stay typed as GlideRequestBuilder. Each override delegates to the superclass or to
 * loadGeneric and casts the result back; the casts rely on those calls returning this builder or,
 * for clone, an object of the same class. A few overrides add fixed settings on top: a QUALITY
 * option of 80, a ScaleTransformation with a flag set, and single-argument transforms routed to
 * the two-argument overload.
 */
package app.sticker2;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import bitmap.BitmapOptions;
import bitmap.DownsampleStrategy;
import bitmap.ScaleTransformation;
import engine.DiskCacheStrategy;
import load.Key;
import app.option.Option;
import load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * These four load overloads all funnel into loadGeneric with the model as given, so Uri, File,
     * String and plain Object models take the same path.
     */
    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) loadGeneric(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (GlideRequestBuilder) loadGeneric(file);
    }

    @Override
    public final RequestBuilder load(Object model) {
        return (GlideRequestBuilder) loadGeneric(model);
    }

    @Override
    public final RequestBuilder load(String string) {
        return (GlideRequestBuilder) loadGeneric(string);
    }

    /**
     * Sets BitmapOptions.QUALITY to 80 through this class's own set override, so the result is
     * already a GlideRequestBuilder.
     */
    @Override
    public final BaseRequestOptions h() {
        return (GlideRequestBuilder) set(BitmapOptions.QUALITY, 80);
    }

    @Override
    public final BaseRequestOptions i() {
        // Passes DownsampleStrategy.a and a fresh ScaleTransformation to A, then sets R to true on
        // the options it returns before returning them cast to this class.
        BaseRequestOptions options = A(DownsampleStrategy.a, new ScaleTransformation());
        options.R = true;
        return (GlideRequestBuilder) options;
    }

    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        // Forwards with true as the second argument of the two-argument transform overload.
        return (GlideRequestBuilder) transform(transformation, true);
    }

    @Override
    public final BaseRequestOptions B() {
        return (GlideRequestBuilder) super.B();
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    public final GlideRequestBuilder<TranscodeType> C(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder) super.C(listener);
    }

    public final GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> f() {
        return (GlideRequestBuilder) super.f();
    }

    /**
     * C and J both take a RequestListener typed to this builder's TranscodeType and only delegate
     * and recast.
     */
    public final GlideRequestBuilder<TranscodeType> J(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder) super.J(listener);
    }

    @Override
    public final GlideRequestBuilder l() {
        return (GlideRequestBuilder) super.l();
    }

    /**
     * Calls the superclass w with true directly, bypassing the w override below; both end in the
     * same superclass call.
     */
    public final GlideRequestBuilder withFlagSet() {
        return (GlideRequestBuilder) super.w(true);
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    /**
     * Sets isLocked on this instance and returns it without calling the superclass.
     */
    @Override
    public final BaseRequestOptions lock() {
        isLocked = true;
        return this;
    }

    @Override
    public final BaseRequestOptions m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final BaseRequestOptions n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final BaseRequestOptions o() {
        return (GlideRequestBuilder) super.o();
    }

    /**
     * Width and height go to the superclass unchanged; this override only recasts.
     */
    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public final BaseRequestOptions v() {
        return (GlideRequestBuilder) super.v();
    }

    // The argument is passed through to the superclass.
    @Override
    public final BaseRequestOptions w(boolean flag) {
        return (GlideRequestBuilder) super.w(flag);
    }
}
