package app.ui;

/**
 * LocaleHelper under the name MainActivity2.attachBaseContext uses (wrapContext applies the stored
 * language).
 */
public class ContextUtils extends LocaleHelper {
}
