/** Stand-in for the log SDK's Session type, which UploadConfig only holds. */
package applog.upload;

public class Session {
}
