/*
 * Lists two metric kinds, each holding a lowercase string value.
 */
package app.core;

public enum MetricType {
   INCREMENT("increment"),
   GAUGE("gauge");

   public final String value;

   private MetricType(String value) {
      this.value = value;
   }
}
