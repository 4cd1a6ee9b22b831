// Stand-in for the status-bar library's bar-hiding flag (not available); this file is written here from the app's calls.
package f.h.a;

/**
 * The one flag that
 * BaseActivity hands to {@link StatusBarHelper#a(b)}.
 */
public enum b {
    FLAG_HIDE_STATUS_BAR
}
