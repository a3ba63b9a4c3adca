/*
 * Two-method callback for a primary and a secondary action.
 */
package app.main.support;

public interface ActionCallback {
    void onPrimaryAction();
    void onSecondaryAction();
}
