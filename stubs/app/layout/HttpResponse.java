// Stand-in for Firebase Crashlytics' HttpResponse (status code and body) that app.net.HttpGetRequest
// returns.
package app.layout;

public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
