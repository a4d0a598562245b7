package applog.upload;

/** Stand-in for the log SDK's Callback type, which UploadConfig only holds. */
public class Callback {
}
