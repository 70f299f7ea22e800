package androidx.databinding;

/**
 * Data binding's component interface, normally generated: the app declares no binding adapters
 * that need instances, so it has no methods.
 */
public interface DataBindingComponent {
}
