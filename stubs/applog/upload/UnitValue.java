package applog.upload;

/** Stand-in for the log SDK's UnitValue type, which UploadConfig only holds. */
public class UnitValue {
}
