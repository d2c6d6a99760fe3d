// Stand-in for Play Games' GamesClient (the code only obtains it).
package com.google.android.gms.games;

public class GamesClient {
}
