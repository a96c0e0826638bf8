/*
 * Holds two values in final fields; equals compares both slots with ObjectUtils.equal and accepts
 * any Pair whatever its type parameters.
 */
package app.util2;

public final class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(F f , S s){
        this.first = f;
        this.second = s;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret;

        if (!(o instanceof Pair)) {
            ret = false;
        } else {
            Pair<?, ?> p = (Pair<?, ?>) o;
            ret = ObjectUtils.equal(p.first, this.first) && ObjectUtils.equal(p.second, this.second);
        }
        return ret;
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

    @Override
    public int hashCode() {
        // XOR makes Pair(a, b) and Pair(b, a) hash alike, and Pair(x, x) hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }
}
