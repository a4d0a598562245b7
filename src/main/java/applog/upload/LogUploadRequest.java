/*
 * Builds an HTTP upload request for a log payload. The constructor copies the bytes, getBody
 * returns them and getHeaders reports their length. getUrl fills a format string with a hex digest
 * signature over a prefix of the payload.
 */
package applog.upload;

import common.security.HashUtil;

import java.util.HashMap;
import java.util.Map;

public final class LogUploadRequest extends BaseRequest {
    public byte[] data;
    public String type = "1";

    @Override
    public final String getUrl() {
        String product = AppInfo.product;
        String urlFormat = Crypto.decode("IaHR0cDovL2xvZ3MuYW1hcC5jb20vd3MvbG9nL3VwbG9hZD9wcm9kdWN0PSVzJnR5cGU9JXMmcGxhdGZvcm09JXMmY2hhbm5lbD0lcyZzaWduPSVz");
        String platform = AppInfo.platform;
        // The signature is a digest over the first 50 bytes of the body followed by the salt
        byte[] salt = Crypto.toBytes("SIGN_SALT_PLACEHOLDER");
        // Requires a body of at least 50 bytes; the salt is appended starting at offset 50.
        byte[] signInput = new byte[salt.length + 50];
        System.arraycopy(data, 0, signInput, 0, 50);
        System.arraycopy(salt, 0, signInput, 50, salt.length);
        byte[] digest = HashUtil.digest(signInput, Crypto.decode("ETUQ1"));
        String sign;
        try {
            sign = Crypto.toHex(digest);
        } catch (Throwable e) {
            ErrorLog.log(e, "ut", "h2s");
            // If hex conversion fails, the error is logged and String.format writes the text null
            // into the signature slot.
            sign = null;
        }
        return String.format(urlFormat, "1", type, "1", "open", sign);
    }

    public LogUploadRequest(byte[] data, String type) {
        // Cloning keeps later changes to the caller's array out of the body and the signed prefix.
        this.data = data.clone();
        this.type = type;
    }

    @Override
    public final byte[] getBody() {
        return data;
    }

    @Override
    public final Map<String, String> getParams() {
        return null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/zip");
        headers.put("Content-Length", String.valueOf(data.length));
        return headers;
    }
}
