/*
 * One stateless class serves three callback interfaces. h() occasionally makes two calls on a
 * cb.d_2, a() advances a Cursor, and c() delegates JSON reading to n9.a_2.d.
 */
package app.sticker2;

import android.database.Cursor;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Random;

public final class AnalyticsSampler implements x8.c_2, c5.w_2.a_2, n9.a_2.a_3{
    public static final AnalyticsSampler sampler = new AnalyticsSampler();
    public static final AnalyticsSampler parser = new AnalyticsSampler();

    @Override
    public void h(Object obj) {
        // 条件满足时只以 1/200 的概率执行
        if (((m8.a_2) obj).o() == 1 && new Random().nextInt(200) == 0) {
            // Both calls take the object from bb.n1_2.c when bb.n1_2.d is non-null, and from b_5
            // otherwise.
            bb.n1_2 instance = bb.n1_2.a_5;
            (bb.n1_2.d != null ? (cb.d_2) bb.n1_2.c.getValue() : (cb.d_2) bb.n1_2.b_5.getValue()).b.a.b_6();
            (bb.n1_2.d != null ? (cb.d_2) bb.n1_2.c.getValue() : (cb.d_2) bb.n1_2.b_5.getValue()).a.b();
        }

    }

    @Override
    public Object a(Object obj) {
        // Returns moveToNext's boolean boxed, which is false once the cursor is past its last row.
        return ((Cursor)obj).moveToNext();
    }

    @Override
    public Object c(JsonReader jsonReader) throws IOException {
        return n9.a_2.d(jsonReader);
    }
}
