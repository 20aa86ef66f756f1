package android.databinding;

/**
 * The component that data binding hands to each binding. The app's binding adapters
 * (ImageViewAttrAdapter) are static, so it has no getters.
 */
public interface DataBindingComponent {
}
