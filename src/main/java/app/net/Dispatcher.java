/*
 * Keeps registered sequences in registration order; registering one twice stores it twice.
 */
package app.net;

import java.util.ArrayList;
import java.util.List;

public class Dispatcher {
    private final List<SequenceBase> sequences = new ArrayList<>();

    public void register(SequenceBase sequence) {
        sequences.add(sequence);
    }
}
