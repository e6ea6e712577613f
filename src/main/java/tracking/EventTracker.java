package tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the events handed to it, in order.
 */
public final class EventTracker {
    public final List<HashMap> events = new ArrayList<>();

    public static void handleEvent(EventTracker tracker, HashMap event) {
        tracker.events.add(event);
    }
}
