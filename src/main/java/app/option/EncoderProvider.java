package app.option;

import androidx.annotation.NonNull;

import s2.v_2;

/**
 * 对资源进行编码的接口
 * @param <T> 可编码的资源类型
 */
public interface EncoderProvider<T> extends q2.d_2<v_2<T>> {
  /**
   * 根据提供的选项确定编码策略
   */
  @NonNull
  q2.c_2 getEncodeStrategy(@NonNull Options options);
}
