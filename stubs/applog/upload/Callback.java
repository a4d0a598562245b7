/** Stand-in for the log SDK's Callback type, which UploadConfig only holds. */
package applog.upload;

public class Callback {
}
