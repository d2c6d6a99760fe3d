// Stand-in for Firebase Crashlytics' crash report as e6.y_2 names it (nothing reads it).
package g6;

public abstract class v_2 {
}
