/*
 * Makes Glide's RequestManager hand out GlideRequestBuilder instances and keep its default options
 * as ImageRequestBuilder. The as override is where builders are created; the casts in asDrawable,
 * g and the load overloads rely on the superclass creating its builders through it.
 */
package app.sticker2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        // Goes through asDrawable, so Uri loads produce Drawable requests on a
        // GlideRequestBuilder.
        return (GlideRequestBuilder) this.asDrawable().load(uri);
    }

    @Override
    public final void setRequestOptions(RequestOptions requestOptions) {
        // Options that are not already an ImageRequestBuilder are first passed to applyOptions on
        // a new ImageRequestBuilder, whose result is stored instead.
        if (requestOptions instanceof ImageRequestBuilder) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions((new ImageRequestBuilder()).applyOptions(requestOptions));
        }
    }

    @Override
    public final RequestBuilder as(Class resourceClass) {
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public final RequestBuilder g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }
}
