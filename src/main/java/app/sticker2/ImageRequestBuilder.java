/*
 * Subclass of i3.i_2 whose overrides mostly call the parent method and cast its result to
 * ImageRequestBuilder. If the parent ever returns another type, that call fails with
 * ClassCastException. The exceptions are y, which goes through z, and k, which sets a flag itself.
 * clone shares c_5's result. applyOptions is the only method declared to return
 * ImageRequestBuilder, so chaining through it needs no cast.
 */
package app.sticker2;

import app.option.Option;
import app.option.Transformation2;

/**
 * i3.i_2 的子类：覆盖父类的方法，把返回值转换为本类型，便于链式调用
 */
public final class ImageRequestBuilder extends i3.i_2 {
    @Override
    public i3.a_2 y(Transformation2 transformation) {
        // Calls z with true as its second argument instead of the parent's y.
        return (ImageRequestBuilder) z(transformation, true);
    }
    @Override
    public i3.a_2 B() {
        return (ImageRequestBuilder)super.B();
    }
    /**
     * Same work as a(options), but the declared return type lets callers chain without a cast.
     */
    public ImageRequestBuilder applyOptions(i3.a_2<?> options){
        return (ImageRequestBuilder)super.a(options);
    }
    @Override
    public i3.a_2 a(i3.a_2 options){
        return (ImageRequestBuilder)super.a(options);
    }
    @Override
    public i3.a_2 b() {
        return (ImageRequestBuilder)super.b();
    }

    @Override
    public Object clone(){
        // clone() and c_5() both return the result of the parent's c_5.
        return (ImageRequestBuilder)super.c_5();
    }
    @Override
    public i3.a_2 c_5() {
        return (ImageRequestBuilder)super.c_5();
    }
    @Override
    public i3.a_2 d(Class type) {
        return (ImageRequestBuilder)super.d(type);
    }
    @Override
    public i3.a_2 e(s2.l_2 value) {
        return (ImageRequestBuilder)super.e(value);
    }
    @Override
    public i3.a_2 g(z2.j_2 value) {
        return (ImageRequestBuilder)super.g(value);
    }
    @Override
    public i3.a_2 k() {
        // Unlike the other overrides, this does not call the parent; it only sets the inherited
        // field M and returns this.
        this.M = true;
        return this;
    }
    @Override
    public i3.a_2 l() {
        return (ImageRequestBuilder)super.l();
    }
    @Override
    public i3.a_2 m() {
        return (ImageRequestBuilder)super.m();
    }
    @Override
    public i3.a_2 n() {
        return (ImageRequestBuilder)super.n();
    }
    @Override
    public i3.a_2 o() {
        return (ImageRequestBuilder)super.o();
    }
    @Override
    public i3.a_2 q(int i, int i2) {
        return (ImageRequestBuilder)super.q(i, i2);
    }
    @Override
    public i3.a_2 r() {
        return (ImageRequestBuilder)super.r();
    }
    @Override
    public i3.a_2 t(Option option, Object obj) {
        return (ImageRequestBuilder)super.t(option, obj);
    }
    @Override
    public i3.a_2 u(q2.e value) {
        return (ImageRequestBuilder)super.u(value);
    }
    @Override
    public i3.a_2 v() {
        return (ImageRequestBuilder)super.v();
    }

    // 将参数原样传给父类
    @Override
    public i3.a_2 w(boolean z) {
        return (ImageRequestBuilder)super.w(z);
    }
}
