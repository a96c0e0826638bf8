/*
 * Binds ObjectEncoder's context type to ObjectEncoderContext, leaving the encoded type open.
 */
package app.fielddescriptor;

public interface Encoder<T> extends ObjectEncoder<T, ObjectEncoderContext> {
}
