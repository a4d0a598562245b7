/** Stand-in for the log SDK's request type: what an upload request must give its sender. */
package applog.upload;

import java.util.Map;

public abstract class BaseRequest {
    public abstract String getUrl();

    public abstract byte[] getBody();

    public abstract Map<String, String> getParams();

    public abstract Map<String, String> getHeaders();
}
