/*
 * Checks the coin store screen under Robolectric in three cases: billing unavailable, the ad
 * button that gives 100 coins and then counts down, and a bought coin pack that is consumed and
 * credited once. Every test starts from 1,000 stored coins. openStore() lets the screen's start-up
 * work run for 300 ms of looper time. The purchase test swaps in ConsumingClient, so a consume
 * succeeds at once.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import app.callbacks.DialogCompraListener;
import app.state.ScoreFormatter;
import app.ui.BillingHelper;
import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class DialogCompraActivityTest {

    private Application app;

    @Before
    public void setUp() {
        ScoreFormatter.prefix = "pasatiempos-puntuaciones";
        ScoreFormatter.suffix = "pasatiempos-datos";
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(true);
        ScoreFormatter.formatter = format;
        ScoreFormatter.numberFormat = format;
        ScoreFormatter.enabled = false;
        app = RuntimeEnvironment.getApplication();
        // mon and pts rows, starting at 1000 coins
        GameDataStore.updateScores(app, true, 1000, 0);
    }

    private static DialogCompraActivity openStore() {
        DialogCompraActivity store = Robolectric.buildActivity(DialogCompraActivity.class).setup().get();
        // Runs the start-up work that falls due within 300 ms, including the billing answer the
        // first test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return store;
    }

    @Test
    public void withoutBillingTheProductsStayUnavailableAndTheStoreCloses() {
        DialogCompraActivity store = openStore();

        // billing answers unavailable: the progress dialog closes and the store says so
        assertFalse(store.progressDialog.isShowing());
        // With no billing, the toast carries the data error text, and each product button shows
        // the store-unavailable text.
        assertEquals(store.getString(R.string.error_rec_dat_compra), ShadowToast.getTextOfLatestToast());
        Button product = store.findViewById(R.id.btnMonedasOpc1);
        assertEquals(store.getString(R.string.tienda_no_disponible), product.getText().toString());
        // A tap on an unavailable product only shows the purchase-error toast, and the coins stay
        // at 1,000.
        product.performClick();
        assertEquals(store.getString(R.string.error_compra), ShadowToast.getTextOfLatestToast());
        assertEquals(1000, GameDataStore.getMonMaxScore(app));

        // Back finishes the store.
        store.onBackPressed();
        assertTrue(store.isFinishing());
    }

    @Test
    public void watchingAnAdGivesHundredCoinsThenTheButtonCountsDown() {
        DialogCompraActivity store = openStore();
        // The ad reward is expected after one idle of the looper.
        store.findViewById(R.id.btnVerAnuncio).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 1,000 + 100 = 1,100 coins are stored. The store returns RESULT_OK with monedas set to
        // "anuncio" and finishes, so the caller can tell the coins came from an ad.
        assertEquals(1100, GameDataStore.getMonMaxScore(app));
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertEquals("anuncio", shadowOf(store).getResultIntent().getStringExtra("monedas"));
        assertTrue(store.isFinishing());

        // the caller starts the cooldown of slot 1 for the ad just watched
        GameDataStore.saveStartTime(store, 1);
        DialogCompraActivity again = openStore();
        Button watchAd = again.findViewById(R.id.btnVerAnuncio);
        // During the cooldown the button is disabled and shows something other than its normal
        // label. Two seconds later its text has changed again, so the countdown runs while the
        // store is open.
        assertFalse(watchAd.isEnabled());
        String shown = watchAd.getText().toString();
        assertNotEquals(again.getString(R.string.ver_anuncio), shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, watchAd.getText().toString());
    }

    @Test
    public void aBoughtCoinPackIsConsumedAndCreditedOnce() throws Exception {
        DialogCompraActivity store = openStore();
        // The client is replaced before any purchase arrives, so consumeAsync answers OK at once.
        store.billingManager.billingClient = new ConsumingClient();
        // The static purchase callback gets a listener built on this store, whose result the test
        // reads below.
        BillingHelper.purchaseCallbacks = new DialogCompraListener(store);
        // A purchase for product monedas1 with token token1, given an empty signature.
        Purchase purchase = new Purchase("{\"productId\":\"monedas1\",\"purchaseToken\":\"token1\",\"purchaseState\":0}", "");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

        store.billingManager.onPurchasesUpdated(ok, Collections.singletonList(purchase));
        // a repeated report of the same purchase credits nothing more
        store.billingManager.onPurchasesUpdated(ok, Collections.singletonList(purchase));
        shadowOf(Looper.getMainLooper()).idle();

        // 1,000 + 5,000 = 6,000, so monedas1 was credited exactly once; a second credit would
        // leave 11,000.
        assertEquals(6000, GameDataStore.getMonMaxScore(app));
        // The result names the product bought, and the store finishes.
        assertEquals("monedas1", shadowOf(store).getResultIntent().getStringExtra("monedas"));
        assertTrue(store.isFinishing());
    }

    /** A billing client whose only answer is a successful consume, as Play gives for a bought pack. */
    static class ConsumingClient extends BillingClient {
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            // Answers immediately, on the caller's thread, with OK and the purchase's own token.
            listener.onConsumeResponse(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), params.getPurchaseToken());
        }
        /**
         * Always reports a connected and ready client.
         */
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        /**
         * The remaining calls do nothing or return null.
         */
        @Override public BillingResult isFeatureSupported(String feature) { return null; }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return null; }
        @Override public Purchase.PurchasesResult queryPurchases(String type) { return null; }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) { }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) { }
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) { }
        @Override public void startConnection(BillingClientStateListener listener) { }
        @Override public boolean isReady() { return true; }
    }
}
