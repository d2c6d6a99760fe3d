/*
 * Builds the Google Play services sign-in client, returning a SignInClientImpl bound to the given
 * looper, client settings and connection callbacks.
 */
package gameapi;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.signin.SignInOptions;

public final class ClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object apiOptions, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options of any other type throw ClassCastException here, so this builder only serves
        // APIs registered with SignInOptions.
        SignInOptions options = (SignInOptions) apiOptions;
        // The client settings go in twice: as they are, and turned into a Bundle by the
        // implementation's own helper.
        return new com.google.android.gms.signin.internal.SignInClientImpl(context, looper, true, clientSettings, com.google.android.gms.signin.internal.SignInClientImpl.createBundleFromClientSettings(clientSettings),
                connectionCallbacks, connectionFailedListener);
    }
}
