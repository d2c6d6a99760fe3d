package dispatch;

import app.layout.DispatchCallback;

import runtime.RowWriter;
import runtime.TextFormatter;

/**
 * Hands formatter, row writer and callback to one dispatch run.
 */
public interface Dispatcher {
    void dispatch(TextFormatter textWriter, RowWriter rowWriter, DispatchCallback config);
}
