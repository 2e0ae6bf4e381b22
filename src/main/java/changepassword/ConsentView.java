package changepassword;

/**
 * The settings screen that lists the data-sharing consents (SettingsFragment); SettingsActivity
 * keeps its settings fragment under this type.
 */
public interface ConsentView {
}
