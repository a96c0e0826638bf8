/*
 * Concrete, final form of BaseInputHandler.Stub that declares nothing of its own.
 */
package app.core;

public final class ServiceStub extends BaseInputHandler.Stub {
}
