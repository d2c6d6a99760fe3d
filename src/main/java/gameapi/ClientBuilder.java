package gameapi;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, com.google.android.gms.common.internal.b_2 clientSettings, Object apiOptions, com.google.android.gms.common.api.c_2.a_2 connectionCallbacks, com.google.android.gms.common.api.c_2.b_2 connectionFailedListener) {
        // Options of any other type throw ClassCastException here, so this builder only serves
        // APIs registered with NoOptions.
        NoOptions options = (NoOptions) apiOptions;
        return new o4.a_2(context, looper, true, clientSettings, o4.a_2.I(clientSettings),
                connectionCallbacks, connectionFailedListener);
    }
}
