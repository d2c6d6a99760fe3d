/*
 * Adds a callback setter and disconnect to the play-services Api.Client type.
 */
package gameapi;

import com.google.android.gms.signin.internal.zae;

/**
 * Extends the client type that ClientBuilder returns with a callback setter and disconnect.
 */
public interface SignInApiClient extends com.google.android.gms.common.api.Api.Client {
    void setCallback(zae callback);

    void disconnect();

}
