// Stand-in for the Google Mobile Ads event callback that app.layout.ExecutorConfig pairs with an
// executor.
package app.layout;

public interface TaskCallback {
}
