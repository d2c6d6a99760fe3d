package app.ui;

/**
 * LocaleHelper under the name BaseActivity.attachBaseContext uses (wrapContext applies the stored
 * language).
 */
public class ContextUtils extends LocaleHelper {
}
