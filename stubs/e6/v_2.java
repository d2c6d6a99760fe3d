// Stand-in for Firebase Crashlytics' core as e6.w_2 names it: holds the controller (f).
package e6;

public class v_2 {
    public final q_2 f;

    public v_2(q_2 controller) {
        this.f = controller;
    }
}
