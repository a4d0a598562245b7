package applog.upload;

/** Stand-in for the log SDK's Session type, which UploadConfig only holds. */
public class Session {
}
