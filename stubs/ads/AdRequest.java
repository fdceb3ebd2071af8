package ads;

import client.RequestData;

/**
 * Stand-in for the ad SDK: an ad request, built from its builder.
 */
public class AdRequest {
    public final RequestData data;

    public AdRequest(Builder builder) {
        data = new RequestData();
    }

    public static final class Builder {
    }
}
