/*
 * Value object for a server address made of an environment code, a region and a host, compared and
 * hashed on all three fields.
 */
package app.core;

import app.assets.values.EnumChecks;
import kotlin.jvm.internal.Intrinsics;
import enums.ArrayFactory;
import regions.Region;

public final class ServerEndpoint {
    public final String host;
    public final int environment;
    public final Region region;

    public ServerEndpoint(int environment, Region region, String host) {
        EnumChecks.checkNotNull(environment, "environment");
        this.environment = environment;
        this.region = region;
        this.host = host;
    }

    @Override
    public final String toString() {
        // Renders the environment code through Environments.name, giving Server(environment=…,
        // region=…, host=…).
        return "Server(environment=" + Environments.name(environment) + ", region=" + region + ", " + "host=" + host + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerEndpoint)) {
            return false;
        }
        ServerEndpoint that = (ServerEndpoint) other;
        // Region is compared with ==, by reference.
        return this.environment == that.environment && this.region == that.region && Intrinsics.f(this.host, that.host);
    }

    @Override
    public final int hashCode() {
        // For example, ordinal 1, region hash 5 and host hash 7 give 31 × (31 × 1 + 5) + 7 = 1123.
        int result = ArrayFactory.ordinal(this.environment);
        // hash = 31 × (31 × ordinal + region hash) + host hash; a null region or host hashes
        // as 0.
        return (31 * ((result * 31) + (this.region == null ? 0 : this.region.hashCode()))) + (this.host == null ? 0 : this.host.hashCode());
    }
}
