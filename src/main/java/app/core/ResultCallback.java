/*
 * Callback that receives either an int code or a BinaryHeap result; implementors handle each case.
 */
package app.core;

public interface ResultCallback {
    void onCode(int code);

    void onResult(BinaryHeap<?> binaryHeap);
}
