/** Stand-in for the log SDK's UnitValue type, which UploadConfig only holds. */
package applog.upload;

public class UnitValue {
}
