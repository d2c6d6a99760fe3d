package events;

import util.SingleLiveEvent;

/**
 * The name SopaLetrasActivity uses for a new SingleLiveEvent.
 */
public class LiveEvent<T> extends SingleLiveEvent<T> {
}
