/*
 * Binds a non-empty string key to a default value and an Updater that writes key bytes and a value
 * into a MessageDigest. Options uses an Option both as a lookup key and as a digest source: its
 * a() fills keyBytes on first use, then hands those bytes and the stored value to updater.update.
 */
package app.option;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

/**
 * 一个键值对类，将不可变的字符串键（Key）与可能为null的默认值（Value）绑定，用于在应用中传递配置或元数据
 * 相等性与哈希码只取决于键
 * @param <T> 存储的值的数据类型
 */
public final class Option<T> {
  /**
   * Shared no-op updater. empty() returns this same instance cast to any T, so every Option built
   * by of() leaves a digest unchanged when Options.a runs.
   */
  public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
    @Override
    public final void update(@NonNull byte[] keyBytes, @NonNull Object value,
        @NonNull MessageDigest messageDigest) {
      // Do nothing.
    }
  };

  public final T value;
  public final String key;
  public final Updater<T> updater;

  // 键的字节形式，首次使用时才生成
  public volatile byte[] keyBytes;

/**
 * 静态工厂方法，使用空的更新器创建Option实例
 *
 * @param <T>   值的类型参数
 * @param key   字符串键，不能为null或空（通过验证）
 * @param value 要存储的值，可以为null
 * @return 返回一个新创建的Option实例
 */
  public static <T> Option<T> of(@NonNull String key, @Nullable T value) {
    return new Option<>(key, value, Option.<T>empty());
  }

  public Option(@NonNull String key, @Nullable T value, @NonNull Option.Updater<T> updater) {
    // TextUtils.isEmpty rejects both null and "" before any field is set. value and updater are
    // stored without checks.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> Option.Updater<T> empty() {
    // The empty updater ignores its arguments, so casting it to any type T is safe.

    return (Option.Updater<T>) EMPTY_UPDATER;
  }

  @Override
  public final boolean equals(Object o) {
    // For example, Option.of("size", 1) equals Option.of("size", 2): only the keys are compared,
    // and the values and updaters are ignored.
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return this.key.equals(other.key);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }

  @Override
  public final String toString() {//生成可读字符串表示
    return "Option{" + "key='" + key + '\'' + '}';
  }

  public interface Updater<T> {
    void update(@NonNull byte[] keyBytes, @NonNull T value,
        @NonNull MessageDigest messageDigest);
  }
}
