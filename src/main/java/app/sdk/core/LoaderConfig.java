/*
 * Mutable holder of one int mode and three flags, all set by the constructor and readable or
 * writable directly afterwards.
 */
package app.sdk.core;

public final class LoaderConfig {
    public int mode;
    public boolean enabled;
    public boolean cached;
    public boolean verified;

    public LoaderConfig(int mode, boolean enabled, boolean cached, boolean verified) {
        this.mode = mode;
        this.cached = cached;
        this.enabled = enabled;
        this.verified = verified;
    }
}
