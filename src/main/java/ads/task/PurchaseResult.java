package ads.task;

/**
 * The result a ResultListener receives (nothing reads its contents).
 */
public class PurchaseResult {
}
