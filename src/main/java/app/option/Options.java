/*
 * Holds the values set for Option keys. get falls back to the Option's own default when the key is
 * absent. a() feeds every entry into a MessageDigest through that key's updater. Equality and hash
 * code are those of the values container.
 */
package app.option;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * 管理多个Option实例的容器类，基于m3.b_2实现键值对存储
 * 查找或比较某个键（Option实例）时，比较的是Option对象的键（key字段）是否相等，而不是整个Option对象的内存地址
 */
public final class Options implements q2.e {
  public final m3.b_2 values = new m3.b_2<>();

  /**
   * 从其它Options复制所有键值对
   */
  public void putAll(@NonNull Options other){
    values.i(other.values);
  }

  /**
   * 获取配置项的值
   */
  @SuppressWarnings(value = {"unchecked","unused"})
  public <T> T get(@NonNull Option<T> option){
    // containsKey is checked first, so a key explicitly stored as null yields null rather than the
    // default. For example, with a default of 5 and a stored null, the result is null.
    return values.containsKey(option) ? (T)values.getOrDefault(option,null) : option.value;//不存在时返回默认值
  }

  /**
   * 用于将各个Option配置参数的更新逻辑应用到一个指定的MessageDigest（消息摘要）对象上的操作
   */
  @Override
  public void a(@NonNull MessageDigest digest) {
    for (int i = 0; i < values.size(); i++) {
      Option key = (Option) values.h(i);//获取键
      Object value = values.l(i);//获取值
      Option.Updater updater = key.updater;
      // The bytes are computed once with q2.e.a and kept on the Option instance itself. Every
      // later digest reuses them, including digests from other Options objects that share the same
      // Option.
      if (key.keyBytes == null) {
        key.keyBytes = key.key.getBytes(q2.e.a);
      }
      updater.update(key.keyBytes, value, digest);
    }
  }

  @NonNull
  @Override
  public String toString(){
    return "Options{values=" + values + '}';
  }

  @Override
  public boolean equals(Object obj){
    if(obj instanceof Options){
      Options other = (Options) obj;
      return values.equals(other.values);
    }
    return false;
  }

  /**
   * 返回底层映射表的哈希码
   */
  @Override
  public int hashCode(){
    return values.hashCode();
  }

}
