package gameapi;

import o4.f_2;

/**
 * Extends the client type that ClientBuilder returns with a callback setter and disconnect.
 */
public interface GameOptions extends com.google.android.gms.common.api.a_2.f_2 {
    void setCallback(f_2 callback);

    void disconnect();

}
