/*
 * Transforms a resource to a requested output size; implementers also supply q2.e's
 * a(MessageDigest).
 */
package app.option;

import android.content.Context;

import androidx.annotation.NonNull;

import s2.v_2;

/**
 * 对资源进行转换的接口，按给定的输出尺寸返回转换后的资源
 * @param <T> 可转换的资源类型
 */
public interface Transformation2<T> extends q2.e {
  @NonNull
  v_2<T> transform(@NonNull Context context, @NonNull v_2<T> resource, int outWidth,
      int outHeight);
}
