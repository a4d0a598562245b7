/*
 * Holds upload settings as mutable public fields, with no behaviour of its own.
 */
package applog.upload;

public final class UploadConfig {
    public String endpoint;
    public String platform;
    public String signature;
    public Session session;
    public Callback callback;
    public int retryCount, timeout;
    public UnitValue unitValue;
    public long timestamp;
}
