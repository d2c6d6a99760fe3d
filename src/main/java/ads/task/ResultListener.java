/*
 * Callback pair: onResult delivers a PurchaseResult, while onError signals failure without
 * details.
 */
package ads.task;

public interface ResultListener {
    void onResult(PurchaseResult result);

    void onError();
}
