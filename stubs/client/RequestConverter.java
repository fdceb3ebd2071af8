package client;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK: turns a request into what an ad client is sent.
 */
public final class RequestConverter {
    public static final RequestConverter INSTANCE = new RequestConverter();

    public Bundle convert(Context context, RequestData data) {
        Bundle request = new Bundle();
        request.putString("package", context.getPackageName());
        return request;
    }
}
