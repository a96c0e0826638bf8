/*
 * Models the outcome of an API call as one of two immutable value types. Success carries the
 * response code and a typed body. Failure carries the response code with an optional ApiError and
 * an optional Exception. Both compare, hash and print by their fields, so results with equal codes
 * and contents can stand in for each other as keys in sets and maps.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ApiResult<T> {

    public ApiResult() {}

    /**
     * Subclasses pass null here. The marker is ignored and only gives this constructor a signature
     * distinct from the no-argument one.
     */
    public ApiResult(DefaultConstructorMarker marker) {}
    
    public static final class Success<T> extends ApiResult<T> {
        public final int responseCode;
        
        public final T body;
        
        public Success(final int responseCode, T body) {
            super(null);
            this.responseCode = responseCode;
            this.body = body;
        }
        
        @Override
        public final int hashCode() {
            // Uses the usual 31-multiplier combination, with a null body counting as 0. For
            // example, code 200 with a null body hashes to 6200.
            return (this.responseCode * 31) + (this.body == null ? 0 : this.body.hashCode());
        }
        
        @Override
        public final String toString() {
            return "Success(responseCode=" + this.responseCode + ", body=" + this.body + ')';
        }
        
        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof ApiResult.Success)) {
                return false;
            } else {
                final ApiResult.Success it = (ApiResult.Success)o;
                if (this.responseCode != it.responseCode) {
                    return false;
                } else {
                    // areEqual is a null-safe equals, so two successes with the same code and null
                    // bodies are equal.
                    return Intrinsics.areEqual(this.body, it.body);
                }
            }
        }
    }
    
    public static final class Failure extends ApiResult {
        public final int responseCode;
        
        public final ApiError error;
        
        public final Exception exception;
        
        // bit 2 of defaults drops the error, bit 4 drops the exception
        public Failure(int responseCode, final ApiError error, final Exception exception, int defaults) {
            super(null);
            this.responseCode = responseCode;
            // With defaults 6 both bits are set, so only the response code is kept even if an
            // error and an exception were passed. With defaults 0 both are kept.
            this.error = (defaults & 2) != 0 ? null : error;
            this.exception = (defaults & 4) != 0 ? null : exception;
        }
        
        @Override
        public final int hashCode() {
            return (((this.responseCode * 31) + (this.error == null ? 0 : this.error.hashCode())) * 31) + (this.exception == null ? 0 : this.exception.hashCode());
        }
        
        @Override
        public final String toString() {
            return "Failure(responseCode=" + this.responseCode + ", error=" + this.error + ", exception=" + this.exception + ')';
        }
        
        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof ApiResult.Failure)) {
                return false;
            } else {
                final ApiResult.Failure it = (ApiResult.Failure)o;
                if (this.responseCode != it.responseCode) {
                    return false;
                } else if (!Intrinsics.areEqual(this.error, it.error)) {
                    return false;
                } else {
                    // Unless the exception type overrides equals, two failures match here only
                    // when they hold the same exception instance or both hold none.
                    return Intrinsics.areEqual(this.exception, it.exception);
                }
            }
        }
    }
    
}
